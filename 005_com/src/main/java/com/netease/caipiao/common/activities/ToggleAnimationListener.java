package com.netease.caipiao.common.activities;

import android.view.View;
import android.view.animation.Animation;

import com.netease.caipiao.R;

class ToggleAnimationListener implements Animation.AnimationListener{

    final BetConfirmActivity activity;
    final Boolean selected;

    ToggleAnimationListener(BetConfirmActivity activity, Boolean selected){
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.passTypeIcon.setImageResource(selected? R.drawable.passtypeicon1 : R.drawable.passtypeicon_down);
        activity.passTypeIcon.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(selected){
            activity.passTypeText.setText("");
            activity.passTypePanel.setVisibility(View.VISIBLE);

        }else{
            activity.passTypeText.setText("");
            activity.passTypePanel.setVisibility(View.GONE);

        }
    }
}
