package com.netease.caipiao.jjc.activities;

import android.view.View;

class ResetIfSameViewListener implements View.OnClickListener {
    final MatchBetActivity activity;

    ResetIfSameViewListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Only the skip view closes the mix guide; clicks on any other view are ignored.
        if(view == this.activity.mixGuideSkipView) {
            this.activity.mixGuidePopup.dismiss();
            this.activity.mixGuideSkipView = null;
            this.activity.mixGuideNextView = null;
            this.activity.mixGuideTipView = null;
            this.activity.mixGuideView = null;
        }
    }
}
