/*
 * Limits SmartFollowPlanDialog.followPeriodText to the range 1 through the dialog's maxPeriod,
 * rewriting the text when it falls outside; unlike the activity's period watcher, an empty field
 * is left empty.
 */
package com.netease.caipiao.szc.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.common.util.StringUtils;

class PeriodTextWatcher implements TextWatcher {
    
    final SmartFollowPlanDialog owner;
    
    PeriodTextWatcher(SmartFollowPlanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(s)) {
            int trans = StringUtils.toInt(s.toString());
            int pos = 0;
            boolean modified = true;
            // With maxPeriod 50, typing 80 becomes 50 and 0 becomes 1, while 12 is left alone.
            if (trans > owner.maxPeriod) {
                trans = owner.maxPeriod;
            } else if (trans <= 0) {
                trans = 1;
            } else {
                modified = false;
            }
            if (modified) {
                // The rewrite runs this watcher again; an in-range value passes unchanged on that
                // pass, and the cursor is put after the last digit.
                owner.followPeriodText.setText("" + trans);
                pos = owner.followPeriodText.getText().toString().length();
                owner.followPeriodText.setSelection(pos);
            }
        }
    }

}
