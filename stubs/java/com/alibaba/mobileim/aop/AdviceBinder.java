// Stand-in for the IM SDK's AdviceBinder: keeps the customisation class bound to each point.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;

public class AdviceBinder {
	private static final EnumMap<PointCutEnum, Class<?>> advices = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

	public static void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
		advices.put(pointcut, adviceClass);
	}

	public static Class<?> getAdvice(PointCutEnum pointcut) {
		return advices.get(pointcut);
	}
}
