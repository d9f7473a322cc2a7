/*
 * Validates the bet-multiple field (timesEdit) of BetConfirmActivity on each change and stores the
 * result in betTimes. Values above getMaxTimes(), or text that does not parse, become the maximum,
 * and zero becomes getTimesStep(). In those cases the main field and, if present, the dialog's
 * field are rewritten and a toast is shown. Accepted values refresh the totals, and the award text
 * is refreshed only once betTimes reaches the step.
 */
package com.netease.caipiao.common.activities;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ToastUtils;

class MultipleTextWatcher implements TextWatcher{

    final BetConfirmActivity activity;

    MultipleTextWatcher(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int maxCount = activity.getMaxTimes();
        int minCount = activity.getTimesStep();
        String errorMsg = "";
        Resources resources = activity.getResources();
        // Empty text quietly uses the step as the multiple, with no toast.
        if (TextUtils.isEmpty(s)) {
            activity.betTimes = minCount;
        } else {
            try {
                activity.betTimes = Integer.parseInt(s.toString());
                if (activity.betTimes > maxCount) {
                    activity.betTimes = maxCount;
                    errorMsg = resources.getString(R.string.bet_error_over) + maxCount;
                } else if (activity.betTimes == 0) {
                    activity.betTimes = minCount;
                    errorMsg = resources.getString(R.string.at_least_type) + minCount;
                }
            } catch (NumberFormatException e) {
                // Text that does not parse as an int, such as a number beyond its range, clamps to
                // the maximum.
                activity.betTimes = maxCount;
                errorMsg = resources.getString(R.string.bet_error_over) + maxCount;
            }
        }
        // Runs on every change, before any rewrite, so the preset checks follow betTimes.
        activity.syncTimesPresetChecks();
        if (!TextUtils.isEmpty(errorMsg)) {
            String m = "" + activity.betTimes;
            activity.timesEdit.setText(m);
            int position = m.length();
            activity.timesEdit.setSelection(position);
            if(activity.dialogTimesEdit != null){
                activity.dialogTimesEdit.setText(m);
                int position2 = m.length();
                activity.dialogTimesEdit.setSelection(position2);
            }
            ToastUtils.showToast(activity, errorMsg);
        } else {
            // Example: with a step of 2, input 1 hides totalText and refreshes only the totals;
            // input 4 refreshes both totals and award text.
            if (activity.betTimes < minCount) {
                activity.totalText.setVisibility(View.GONE);
                activity.refreshTotals();
            } else {
                activity.refreshTotals();
                activity.refreshAwardText(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
