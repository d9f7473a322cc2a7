/*
 * Fetch time in epoch seconds plus countdown snapshots; -1 marks no value.
 */
package com.netease.caipiao.common.context;

public class PeriodTiming {

    public long lastFetchTime;
    public long secsRemaining;
    public long nextPeriodTime;
}
