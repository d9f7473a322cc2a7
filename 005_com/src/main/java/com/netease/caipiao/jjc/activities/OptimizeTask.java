/*
 * Async task that rewrites the bet counts of the activity's bet items. Before it runs, it disables
 * the buttons and the stepper and shows the HUD. In the background it runs
 * AwardDisplayUtil.optimizeCounts with the first parameter. Afterwards it re-enables the controls,
 * hides the HUD and calls onBetItemChanged so the activity picks up the new counts.
 */
package com.netease.caipiao.jjc.activities;

import android.os.AsyncTask;
import android.view.View;

import com.netease.caipiao.common.util.AwardDisplayUtil;

class OptimizeTask extends AsyncTask<Integer, Void, Integer> {
    final PrizeOptimizationActivity activity;

    OptimizeTask(PrizeOptimizationActivity activity) {
        this.activity = activity;
    }

    protected Integer doInBackground(Integer... params) {
        return this.optimizeBets(params);
    }

    protected void onPostExecute(Integer result) {
        this.applyOptimizeResult(result);
    }

    protected void onPreExecute() {
        synchronized (this) {
            this.activity.setButtonsClickable(false);
            this.activity.totalCountStepper.setEnabled(false);
            super.onPreExecute();
            this.activity.hudView.setVisibility(View.VISIBLE);
        }
    }

    protected Integer optimizeBets(Integer... params) {
        synchronized (this) {
            // The stepper number is halved with integer division before use, so both 200 and 201
            // give 100. params must hold at least one value.
            AwardDisplayUtil.optimizeCounts(this.activity.betItems, this.activity.totalCountStepper.getNumber() / 2, params[0].intValue());
            // The result is always null and is used only to satisfy the AsyncTask signature.
            return null;
        }
    }

    protected void applyOptimizeResult(Integer result) {
        synchronized (this) {
            super.onPostExecute(result);
            this.activity.setButtonsClickable(true);
            this.activity.totalCountStepper.setEnabled(true);
            this.activity.hudView.setVisibility(View.GONE);
            this.activity.onBetItemChanged();
        }
    }
}
