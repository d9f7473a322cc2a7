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
        int maxCount = activity.getMaxPeriodCount();
        String errorMsg = "";
        Resources resources = activity.getResources();
        if (StringUtils.isEmpty(s)) {
            activity.periodCount = 1;
            if (activity.followSettingEnabled) {
                activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
            }
        } else {
            try {
                activity.periodCount = Integer.parseInt(s.toString());
                if (activity.periodCount > maxCount) {
                    activity.periodCount = maxCount;
                    errorMsg = resources.getString(R.string.bet_error_over) + maxCount;
                } else if (activity.periodCount < 1) {
                    activity.periodCount = 1;
                    errorMsg = resources.getString(R.string.bet_error_zero);
                }
                activity.onPeriodCountChanged();
                if (activity.followSettingEnabled) {
                    if (activity.periodCount > 1) {
                        if (!activity.hideFollowMode) {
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
                activity.periodCount = maxCount;
                errorMsg = resources.getString(R.string.bet_error_over) + maxCount;
            }
        }
        if (!StringUtils.isEmpty((CharSequence) errorMsg)) {
            String quantity = "" + activity.periodCount;
            activity.periodEdit.setText(quantity);
            int position = quantity.length();
            activity.periodEdit.setSelection(position);
            ToastUtils.showToast(activity, errorMsg);
        } else {
            activity.updateBetSummary();
            activity.updateConfirmState(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
