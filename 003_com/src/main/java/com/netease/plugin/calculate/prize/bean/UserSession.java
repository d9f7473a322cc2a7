/*
 * Defines only three int login-state constants, 0, 1 and 2.
 */
package com.netease.plugin.calculate.prize.bean;

public class UserSession {

    public static final int LOG_OUT = 0x0;
    public static final int LOG_IN = 0x1;
    public static final int LOG_ING = 0x2;

}
