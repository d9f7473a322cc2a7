/*
 * Five public fields with no accessors, so callers read and write them directly.
 */
package com.netease.caipiao.common.types;

public class LotteryEvent {
    public long st;
    public long et;
    public String n;
    public String p;
    public String d;
}
