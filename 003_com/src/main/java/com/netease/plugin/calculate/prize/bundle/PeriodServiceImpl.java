/*
 * Satisfies PeriodService with empty methods: listeners are never stored or notified, and update
 * requests do nothing.
 */
package com.netease.plugin.calculate.prize.bundle;

import com.netease.caipiao.publicservice.PeriodService;

class PeriodServiceImpl implements PeriodService {

    public void addPeriodChangedListener(OnPeriodChangedListener listener) {
    }

    public void removePeriodChangedListener(OnPeriodChangedListener listener) {
    }

    public void updateAllPeriods() {
    }

    public void updatePeriod(String gameEn) {
    }

}
