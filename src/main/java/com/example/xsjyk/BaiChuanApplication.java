/*
 * Application setup for the instant-messaging SDK. Outside the TCMS service process it initialises
 * YWAPI with the app key and binds ChattingUICustomSample to the chatting fragment UI pointcut.
 */
package com.example.xsjyk;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;

public class BaiChuanApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SysUtil.setApplication(this);

        // 不在TCMS服务进程中初始化
        if(!SysUtil.isTCMSServiceProcess(this)){
            YWAPI.init(this, "YOUR_APP_KEY");
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
        }
    }
}
