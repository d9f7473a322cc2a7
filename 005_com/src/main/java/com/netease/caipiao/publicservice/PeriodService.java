/*
 * Listeners added here receive the gameEn of a changed period through onPeriodChanged;
 * updatePeriod targets one gameEn and updateAllPeriods takes none.
 */
package com.netease.caipiao.publicservice;

/**
 * <feature>
 * 统一的期号Service，用于统一处理各玩法的期号更新。
 * </feature>
 * 
 */
public interface PeriodService {

    public static interface OnPeriodChangedListener {
        void onPeriodChanged(String gameEn);
    }

    void addPeriodChangedListener(PeriodService.OnPeriodChangedListener listener);

    void removePeriodChangedListener(PeriodService.OnPeriodChangedListener listener);

    void updateAllPeriods();

    void updatePeriod(String gameEn);
}
