/*
 * Builds view animations in code: a bouncing slide down into place from just above the view, and a
 * set that shrinks a view while moving it between two points.
 */
package com.netease.caipiao.common.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.netease.caipiao.common.context.AppState;

public class AnimationHelper {

    public static Animation createSlideInAnimation(Context context, View view) {
        int animHeight = view.getMeasuredHeight();
        int h = AppState.getInstance().getSettingsCache().getScreenHeight();
        // An unmeasured view (height 0), or one taller than the cached screen height, uses 45
        // pixels instead, so the slide still starts just above its final place.
        if (animHeight <= 0 || animHeight > h) {
            animHeight = 45; // 用固定值替代
        }

        Animation showAction = new TranslateAnimation(0, 0, -animHeight, 0);
        showAction.setDuration(1000);
        showAction.setInterpolator(
                AnimationUtils.loadInterpolator(context, android.R.anim.bounce_interpolator));

        return showAction;
    }

    public static AnimationSet createShrinkMoveAnimation(int sx, int sy, int dx, int dy) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f));
        // TranslateAnimation takes fromX, toX, fromY, toY, so X runs from sx to dx and Y from sy
        // to dy. Meanwhile the scale shrinks to 0 around the center, and fill-after keeps that end
        // state.
        set.addAnimation(new TranslateAnimation(sx, dx, sy, dy));
        set.setFillAfter(true);
        set.setDuration(500);
        return set;
    }

}
