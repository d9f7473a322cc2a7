/*
 * Checks the coupon amount after each change and keeps the sale text in step with it. Values above
 * 500000 are clamped to 500000 with a warning toast. Values below 1 clear the field. Unparseable
 * text clears the field and shows the same warning. A valid number fills the coupon_newuser_sale
 * format, and empty input fills it with "--".
 */
package com.netease.caipiao.common.activities;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

/**
 * Update price text as amount changed.
 */
class AmountTextWatcher implements TextWatcher {
    
    final CouponBuyActivity activity;

    AmountTextWatcher(CouponBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Resources r = activity.getResources();
        String message = null;
        if (!StringUtils.isEmpty(s)) {
            try {
                // Integer.parseInt throws for non-digit text and for values beyond int range, such
                // as "9999999999", and either case lands in the catch branch.
                int num = Integer.parseInt(s.toString());
                if (num > 500000) {
                    message = r.getString(R.string.coupon_error_over);
                    int tmpNum = 500000;
                    activity.editNum.setText(tmpNum + "");
                    // The cursor moves to the end of the replaced text, so "500000" puts it at
                    // position 6.
                    int tmp = activity.editNum.getText().length();
                    activity.editNum.setSelection(tmp);
                } else if (num < 1) {
                    // A value such as 0 is cleared without a toast, since message stays null.
                    activity.editNum.setText("");
                } else {
                    activity.saleText.setText(String.format(activity.getResources().getString(R.string.coupon_newuser_sale), num + ""));
                    int tmp = activity.editNum.getText().length();
                    activity.editNum.setSelection(tmp);
                }
            } catch (NumberFormatException e) {
                activity.editNum.setText("");
                message = r.getString(R.string.coupon_error_over);
            }
        } else {
            activity.saleText.setText(String.format(activity.getResources().getString(R.string.coupon_newuser_sale), "--"));
        }
        // When a message is shown, updateLuckCouponTip is skipped. Otherwise it receives the current
        // text, which may be empty.
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, message);
        } else {
            activity.updateLuckCouponTip(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
