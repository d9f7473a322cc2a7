/*
 * AsyncTask that computes the confirm screen's possible award range off the UI thread and then
 * shows it, scaled by the bet multiple.
 */
package com.netease.caipiao.common.activities;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

class BetConfirmAwardTask extends AsyncTask<Void, Void, Pair<Float, Float>> {
    final BetConfirmActivity activity;

    BetConfirmAwardTask(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Pair<Float, Float> doInBackground(Void... params) {
        Pair<Float, Float> range = null;
        try {
            // Any exception from calculateAward leaves range null, and a null range means nothing
            // is shown.
            range = this.activity.calculateAward();
        } catch (Exception ignored) {
        }
        return range;
    }

    @Override
    protected void onPostExecute(Pair<Float, Float> range) {
        showAward(range);
    }

    protected void showAward(Pair<Float, Float> range) {
        if (range != null) {
            // Both ends are multiplied by betTimes when shown; a range of 2 to 10 with betTimes 3
            // shows 6 to 30.
            this.activity.awardRangeView.setText(activity.getString(R.string.adward_pending) + this.activity.formatRange(StringUtils.formatMoney(range.first.floatValue() * this.activity.betTimes), StringUtils.formatMoney(range.second.floatValue() * this.activity.betTimes)));
            this.activity.awardRangeView.setVisibility(View.VISIBLE);
        }
    }
}
