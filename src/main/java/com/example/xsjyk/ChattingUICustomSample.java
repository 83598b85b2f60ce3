/*
 * Customizes the IM chat page through three boolean overrides: the voice and emoji input controls
 * are hidden while the reply bar itself stays visible.
 */
package com.example.xsjyk;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

public class ChattingUICustomSample extends IMChattingPageUI{
    public ChattingUICustomSample(Pointcut pointcut) { 
        super(pointcut);
    }
    
    /**
     * 返回true则隐藏语音按钮
     */
    public boolean needHideVoiceView() {
        return true;
    }
    
    /**
     * 返回true则隐藏表情
     */
    public boolean needHideFaceView() {
        return true;
    }
    
    /**
     * 返回true则隐藏整个输入框区间
     */
    public boolean needHideChattingReplyBar(){
    	
        return false;
    }
}
