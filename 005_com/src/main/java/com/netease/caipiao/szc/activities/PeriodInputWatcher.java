/*
 * Keeps SmartFollowBetActivity.periodCountEdit between 1 and the number of periods in
 * followPeriod, rewriting the field when typed text falls outside that range or is erased.
 */
package com.netease.caipiao.szc.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.common.util.StringUtils;

class PeriodInputWatcher implements TextWatcher {
    
    final SmartFollowBetActivity activity;
    
    PeriodInputWatcher(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Out-of-range values are clamped: with 20 periods, typing 35 becomes 20 and 0 becomes 1,
        // while 7 is kept as typed.
        if (!StringUtils.isEmpty(s)) {
            int trans = StringUtils.toInt(s.toString());
            boolean modified = true;
            if (trans > activity.followPeriod.getPeriods().length) {
                trans = activity.followPeriod.getPeriods().length;
            } else if (trans <= 0) {
                trans = 1;
            } else {
                modified = false;
            }
            if (modified) {
                // setText runs this watcher again on the new text; an in-range value makes that
                // pass change nothing.
                activity.periodCountEdit.setText("" + trans);
                int pos = activity.periodCountEdit.getText().toString().length();
                // The cursor is placed after the last digit so further typing appends to the
                // number.
                activity.periodCountEdit.setSelection(pos);
            }
        } else {
            // An erased field is refilled with 1 at once, so the period count is never left blank.
            activity.periodCountEdit.setText("1");
            int pos = activity.periodCountEdit.getText().toString().length();
            activity.periodCountEdit.setSelection(pos);
        }
    }

}
