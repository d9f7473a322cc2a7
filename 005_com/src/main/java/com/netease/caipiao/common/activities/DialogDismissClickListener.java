/*
 * Click handler that closes a dialog, first sliding its content view upward when the hall's banner
 * pager is shown. In that case the dismissal is handed to DialogDismissTask, posted on the view,
 * so the dialog stays open while the view moves; otherwise it closes at once.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationSet;

import com.netease.caipiao.common.anim.AnimationHelper;
import com.netease.caipiao.common.util.StringUtils;

class DialogDismissClickListener implements View.OnClickListener {

    final HallNewActivity activity;
    final Dialog dialog;
    final View view;

    DialogDismissClickListener(HallNewActivity activity, Dialog dialog,
            View view) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (activity.pictureGallery != null
                && activity.pictureGallery.isShown()) {
            AnimationSet animationSet = AnimationHelper
                    .createShrinkMoveAnimation(0, 0, 0, -view.getHeight()
                            - StringUtils.dipToPx(activity, 48));
            view.startAnimation(animationSet);
            // The dialog closes after a fixed 500 ms rather than when the animation reports its
            // end.
            view.postDelayed(new DialogDismissTask(this), 500);
        } else {
            dialog.dismiss();
        }
    }
}
