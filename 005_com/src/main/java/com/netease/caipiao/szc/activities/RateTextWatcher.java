/*
 * Clamps one numeric field of SmartFollowPlanDialog; one class serves all five rate and bonus
 * boxes. limitByPeriod picks the cap: the current follow period count, itself capped at maxPeriod,
 * or else the dialog's maxStartTimes. Values of 0 or below become 1, and an empty field is left
 * alone.
 */
package com.netease.caipiao.szc.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.caipiao.common.util.StringUtils;

class RateTextWatcher implements TextWatcher {
    
    final SmartFollowPlanDialog owner;
    
    /**
     * Only the two-rate plan's first-period box gets true, as wired in the dialog's constructor.
     */
    boolean limitByPeriod;
    EditText editText;
    public RateTextWatcher(SmartFollowPlanDialog owner, 
            EditText editText, boolean l) {
        this.owner = owner;
        limitByPeriod = false;
        this.editText = editText;
        limitByPeriod = l;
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
        // trans and modified start at 1 and false so that empty input leads to no rewrite.
        int trans = 1;
        int pos = 0;
        boolean modified = false;
        if (!StringUtils.isEmpty(s)) {
            trans = StringUtils.toInt(s.toString());
            if (limitByPeriod) {
                // 不能超过跟单期数
                int t = StringUtils.toInt(owner.followPeriodText.getText().toString());
                // With the follow period text at 30 and maxPeriod 20 the cap is 20, so typing 25
                // becomes 20; a cap of 0 or less is not applied.
                if (t > owner.maxPeriod) {
                    t = owner.maxPeriod;
                }
                if (t > 0 && trans > t) {
                    modified = true;
                    trans = t;
                }
            } else if (trans > owner.maxStartTimes) {
                modified = true;
                trans = owner.maxStartTimes;
            }
            // Checked after either cap, so any value of 0 or below ends as 1.
            if (trans <= 0) {
                modified = true;
                trans = 1;
            }
        }
        if (modified) {
            editText.setText(Integer.toString(trans));
            pos = editText.getText().toString().length();
            editText.setSelection(pos);
        }
    }

}
