/*
 * Animation listener for the pass-type icon of BetConfirmActivity. When the animation starts, it
 * clears the passType label and shows or hides compositeGrid according to selected. When it ends,
 * it swaps the icon image and clears the animation.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.view.animation.Animation;

import com.netease.caipiao.R;

class ToggleAnimationListener implements Animation.AnimationListener{

    final BetConfirmActivity activity;
    /**
     * A boxed Boolean, which must be non-null because it is unboxed in both callbacks.
     */
    final Boolean selected;

    ToggleAnimationListener(BetConfirmActivity activity, Boolean selected){
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.passTypeImage.setImageResource(selected? R.drawable.passtypeicon1 : R.drawable.passtypeicon_down);
        // Detaches the finished animation, so the new icon is drawn without the animation's
        // transform applied.
        activity.passTypeImage.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The layout changes happen at start rather than end, so the grid appears or hides while
        // the animation is still running.
        if(selected){
            activity.passType.setText("");
            activity.compositeGrid.setVisibility(View.VISIBLE);

        }else{
            activity.passType.setText("");
            activity.compositeGrid.setVisibility(View.GONE);

        }
    }
}
