/*
 * Keeps SmartFollowPlanDialog.timesStartText between 1 and the dialog's maxStartTimes, rewriting
 * the field when typed text leaves that range; empty text is left untouched.
 */
package com.netease.caipiao.szc.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.common.util.StringUtils;

class TimesStartTextWatcher implements TextWatcher {
    
    final SmartFollowPlanDialog owner;
    
    TimesStartTextWatcher(SmartFollowPlanDialog owner) {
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
        // modified starts false so that an empty field skips the rewrite below.
        int trans = 0;
        int pos = 0;
        boolean modified = false;
        if (!StringUtils.isEmpty(s)) {
            trans = StringUtils.toInt(s.toString());
            modified = true;
            // With maxStartTimes 100, typing 250 becomes 100 and 0 or a negative value becomes 1,
            // while 40 passes unchanged.
            if (trans > owner.maxStartTimes) {
                trans = owner.maxStartTimes;
            } else if (trans <= 0) {
                trans = 1;
            } else {
                modified = false;
            }
        }
        if (modified) {
            // The rewrite runs this watcher once more; an in-range value makes no further change
            // on that pass, and the cursor goes after the last digit.
            owner.timesStartText.setText("" + trans);
            pos = owner.timesStartText.getText().toString().length();
            owner.timesStartText.setSelection(pos);
        }
    }

}
