/*
 * Validates the bet multiple typed on the share-order page and keeps betTimesCount within 1 to
 * getMaxTimes2(). afterTextChanged parses the text and clamps it. Clamped input is written back to
 * the field with a toast, and input that needed no clamping refreshes the bet summary.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ToastUtils;

class BetAmountWatcher implements TextWatcher {

    final ShareOrderDetailActivity activity;

    BetAmountWatcher(ShareOrderDetailActivity activity) {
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
        // The limit is read on every edit, so a changed limit applies from the next keystroke.
        int maxMultiple = activity.getMaxTimes2();
        String warning = "";
        if (!TextUtils.isEmpty(sEditable)) {
            try {
                activity.betTimesCount = Integer.parseInt(sEditable.toString());
                if (activity.betTimesCount > maxMultiple) {
                    activity.betTimesCount = maxMultiple;
                    warning = activity.getResources().getString(R.string.bet_error_over) + maxMultiple;
                } else if (activity.betTimesCount == 0) {
                    activity.betTimesCount = 1;
                    warning = activity.getResources().getString(R.string.at_least_type) + "1";
                }
            } catch (NumberFormatException e) {
                activity.betTimesCount = maxMultiple;
                warning = activity.getResources().getString(R.string.bet_error_over) + maxMultiple;
            }
        } else {
            // An empty field counts as 1 and gives no warning, so the summary still refreshes.
            activity.betTimesCount = 1;
        }
        if(!TextUtils.isEmpty(warning)){
            String text = "" + activity.betTimesCount;
            // Rewrites the field with the clamped value and moves the cursor to its end.
            activity.betTimesEdit.setText(text);
            int pos = text.length();
            activity.betTimesEdit.setSelection(pos);
            ToastUtils.showToast(activity, warning);
        }else{
            // A negative entry such as "-3", if the field accepts one, is not clamped and arrives
            // here below 1, so the summary is hidden before it is updated.
            if (activity.betTimesCount < 1) {
                activity.betSummaryText.setVisibility(View.GONE);
                activity.updateBetSummary();
            } else {
                activity.updateBetSummary();
            }
        }
    }
}
