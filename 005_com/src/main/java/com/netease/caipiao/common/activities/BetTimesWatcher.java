/*
 * Validates the number of follow periods typed on the share-order page and keeps followPeriods
 * within 1 to getTotalFollowCount(). Input that needs no clamping refreshes the bet summary.
 * Clamped input is written back to followPeriodsEdit, with the cursor moved to the end, and a
 * toast explains the change.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

class BetTimesWatcher implements TextWatcher {

    final ShareOrderDetailActivity activity;

    BetTimesWatcher(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable sEditable) {
        int maxPeriod = activity.getTotalFollowCount();
        String warning = "";
        if (!StringUtils.isEmpty(sEditable)) {
            try {
                activity.followPeriods = Integer.parseInt(sEditable.toString());
                if (activity.followPeriods > maxPeriod) {
                    activity.followPeriods = maxPeriod;
                    warning = activity.getResources().getString(R.string.bet_error_over) + maxPeriod;
                } else if (activity.followPeriods < 1) {
                    activity.followPeriods = 1;
                    warning = activity.getResources().getString(R.string.bet_error_zero);
                }
                // This runs after clamping, so the layout change uses the final count: on an
                // editable page, more than one period shows setting_1 and hides divider2.
                if (activity.periodsEditable && activity.followPeriods > 1) {
                    activity.findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.divider2).setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                // An unparsable or int-overflowing entry falls back to the maximum with an
                // over-limit warning.
                activity.followPeriods = maxPeriod;
                warning = activity.getResources().getString(R.string.bet_error_over) + maxPeriod;
            }
        } else {
            // Empty text means one period and gives no warning, so the summary still refreshes.
            activity.followPeriods = 1;
        }
        if (!StringUtils.isEmpty(warning)) {
            String text = "" + activity.followPeriods;
            // The cursor is moved to the end so that typing continues after the rewritten number.
            activity.followPeriodsEdit.setText(text);
            int pos = text.length();
            activity.followPeriodsEdit.setSelection(pos);
            ToastUtils.showToast(activity, warning);
        } else {
            activity.updateBetSummary();
        }
    }

}
