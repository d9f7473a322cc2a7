/*
 * Every PeriodService method here has an empty body: listeners are not stored and update requests
 * do nothing.
 */
package plugin.playground;

import com.netease.caipiao.publicservice.PeriodService;

class PeriodServiceImpl implements PeriodService {
    public void addPeriodChangedListener(OnPeriodChangedListener listener) {
    }

    public void removePeriodChangedListener(OnPeriodChangedListener listener) {
    }

    public void updatePeriod(String lotteryN) {
    }

    public void updateAllPeriods() {
    }
}
