/*
 * Callback that takes a period to show; BettingTimerPanel passes the current one.
 */
package com.netease.caipiao.szc.countdown;

import com.netease.caipiao.common.types.PeriodInfo;

public interface PeriodListener {
    
    public void showPeriod(PeriodInfo period);

}
