// Stand-in for the IM SDK's Pointcut, handed to a customisation class.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
