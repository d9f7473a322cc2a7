/*
 * Computes a sports bet's prize range off the UI thread and shows it on the share-order page.
 * doInBackground runs the calculation and reports 1 for success or 0 when any exception is thrown.
 * onPostExecute runs on the UI thread and passes the bet's max and min award to the page only
 * after success.
 */
package com.netease.caipiao.common.activities;

import android.os.AsyncTask;

import com.netease.caipiao.common.types.bet.SportsBetItem;

@SuppressWarnings("deprecation")
class AwardCalcFallbackTask extends AsyncTask<Void, Void, Integer> {

    final ShareOrderDetailActivity activity;
    final SportsBetItem betItem;

    AwardCalcFallbackTask(ShareOrderDetailActivity activity, SportsBetItem betItem) {
        this.activity = activity;
        this.betItem = betItem;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return calculate(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showAward(result);
    }

    protected Integer calculate(Void... params) {
        Integer result = 0;
        try {
            betItem.calculateAwardNew();
            result = 1;
        } catch (Exception ignored) {
        }
        return result;
    }

    protected void showAward(Integer result) {
        // Any result other than 1, including null, counts as failure, so no prize range is shown.
        if (Integer.valueOf(1).equals(result)) {
            activity.showPrizeRange(betItem.getMaxAdward(), betItem.getMinAdward());
        }
    }
}
