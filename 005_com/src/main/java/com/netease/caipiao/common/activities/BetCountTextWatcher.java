/*
 * Validates the follow-count field of BetConfirmActivity on each change, storing the result in
 * followTimes and showing or hiding the follow-settings row. Values are kept in the range 1 to
 * getTotalFollows(). Out-of-range or unparsable input is replaced in the field, and a toast
 * explains why. Only accepted input reaches refreshTotals and refreshAwardText. A corrected value
 * instead rewrites the field, which runs this watcher again with the corrected text.
 */
package com.netease.caipiao.common.activities;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

class BetCountTextWatcher implements TextWatcher{

    final BetConfirmActivity activity;

    BetCountTextWatcher(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int maxCount = activity.getTotalFollows();
        String errorMsg = "";
        Resources resources = activity.getResources();
        // Empty text counts as one follow with no error, so the user can clear the field while
        // typing; the settings row is hidden.
        if (StringUtils.isEmpty(s)) {
            activity.followTimes = 1;
            if (activity.followEnabled) {
                activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
            }
        } else {
            try {
                activity.followTimes = Integer.parseInt(s.toString());
                // Example: with getTotalFollows() returning 10, typing 25 sets followTimes to 10
                // and appends 10 to the over-limit message; typing 0 sets it to 1 with the zero
                // message.
                if (activity.followTimes > maxCount) {
                    activity.followTimes = maxCount;
                    errorMsg = resources.getString(R.string.bet_error_over) + maxCount;
                } else if (activity.followTimes < 1) {
                    activity.followTimes = 1;
                    errorMsg = resources.getString(R.string.bet_error_zero);
                }
                // Called after clamping, so the preset checks are synced against the corrected
                // followTimes.
                activity.syncFollowPresetChecks();
                if (activity.followEnabled) {
                    // The settings row shows only for more than one follow; in group-buy mode the
                    // follow-mode option and its help icon are hidden as well.
                    if (activity.followTimes > 1) {
                        if (!activity.groupBuy) {
                            activity.findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.divider2).setVisibility(View.GONE);
                        } else {
                            activity.findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.follow_mode).setVisibility(View.GONE);
                            activity.findViewById(R.id.follow_mode_help_img).setVisibility(View.GONE);
                            activity.findViewById(R.id.divider2).setVisibility(View.GONE);
                        }
                    } else {
                        activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
                    }
                }
            } catch (NumberFormatException e) {
                // Text that does not parse as an int, such as a number too large for one, is
                // treated as over the limit and clamps to maxCount.
                activity.followTimes = maxCount;
                errorMsg = resources.getString(R.string.bet_error_over) + maxCount;
            }
        }
        if (!StringUtils.isEmpty(errorMsg)) {
            String quantity = "" + activity.followTimes;
            // setText runs this watcher again; when maxCount is at least 1 the rewritten number is
            // in range, so that second pass has no error and does the refresh.
            activity.followEdit.setText(quantity);
            int position = quantity.length();
            // Puts the cursor after the rewritten number.
            activity.followEdit.setSelection(position);
            ToastUtils.showToast(activity, errorMsg);
        } else {
            activity.refreshTotals();
            activity.refreshAwardText(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
