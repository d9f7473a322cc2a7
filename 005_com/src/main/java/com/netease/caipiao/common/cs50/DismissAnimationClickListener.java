/*
 * On click, plays a shrink-and-move animation on the stored view. DialogDismissTask then dismisses
 * the dialog 500 ms later, so the animation runs before the dialog goes.
 */
package com.netease.caipiao.common.cs50;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationSet;

import com.netease.caipiao.common.anim.AnimationHelper;
import com.netease.caipiao.common.util.StringUtils;

class DismissAnimationClickListener implements View.OnClickListener {
    final LotteryActivityManager manager;
    final View view;
    final Activity activity;
    final Dialog dialog;

    DismissAnimationClickListener(LotteryActivityManager m, View v, Activity acti, Dialog d) {
        manager = m;
        view = v;
        activity = acti;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        // this.view is the stored view, since the click parameter shadows the field. The last
        // argument is minus that view's height plus 48 dp in pixels: for a 300 px view at 2x
        // density it is -396.
        AnimationSet animationSet = AnimationHelper.createShrinkMoveAnimation(0, 0, 0,
                -this.view.getHeight() - StringUtils.dpToPx(activity, 48));
        this.view.startAnimation(animationSet);
        this.view.postDelayed(new DialogDismissTask(this), 500);
    }
}
