/*
 * Listener for the total-count stepper on the prize optimisation screen. Any new value deselects
 * the optimisation options and resets every bet item's count to zero. Values above 500000 are
 * capped with a toast. The list and summary are then refreshed.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.OnIntValueListener;

class PriceChangeListener implements OnIntValueListener {
    final PrizeOptimizationActivity activity;

    PriceChangeListener(PrizeOptimizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        this.activity.setOptionSelected(this.activity.averageView, false);
        // The minimise-risk and maximise-prize options are cleared only in advanced optimisation
        // mode.
        if (this.activity.advancedOptimization) {
            this.activity.setOptionSelected(this.activity.minimizeRiskView, false);
            this.activity.setOptionSelected(this.activity.maximizePrizeView, false);
        }

        int size = this.activity.betItems.size();

        for (int i = 0; i < size; ++i) {
            ((PrizeOptimizationBetItem) this.activity.betItems.get(i)).setCount(0);
        }

        // For example, 600000 is pulled back to 500000 and a warning toast is shown, while exactly
        // 500000 is kept unchanged.
        if (value > 500000) {
            this.activity.totalCountStepper.setNumber(500000, false);
            ToastUtils.showToastResWithDuration(this.activity, R.string.price_too_high, true);
        }

        this.activity.adapter.notifyDataSetChanged();
        this.activity.refreshSummary();
    }
}
