// Stand-in for the IM SDK's customisation points.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
	CHATTING_FRAGMENT_UI_POINTCUT
}
