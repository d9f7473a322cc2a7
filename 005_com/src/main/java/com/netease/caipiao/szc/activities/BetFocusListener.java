/*
 * Sets SmartFollowBetActivity.followAllowed to true whenever the watched view gains focus; losing
 * focus leaves the flag as it was.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

class BetFocusListener implements View.OnFocusChangeListener {
    
    final SmartFollowBetActivity activity;
    
    BetFocusListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.followAllowed = true;
        }
    }

}
