/*
 * Starts the award screen's looping effects once an entry animation ends. The light image spins
 * endlessly, three star views blink through the activity, and the flower image appears. The
 * activity's animatedViews are then staggered 100 ms apart. The host SlideAnimationListener
 * supplies the activity for every view lookup.
 */
package com.netease.caipiao.common.activities;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class LuckyBuyAwardAnimationListener implements Animation.AnimationListener {

    final SlideAnimationListener host;

    LuckyBuyAwardAnimationListener(SlideAnimationListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Pivots of 0.5 relative to self spin the light about its center; one full turn per 4000
        // ms with linear interpolation and infinite repeat gives a constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(4000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ImageView lightView = (ImageView) host.activity.findViewById(R.id.award_light);
        lightView.setVisibility(View.VISIBLE);
        lightView.startAnimation(rotateAnimation);
        List<View> stars = new ArrayList<View>();
        stars.add(host.activity.findViewById(R.id.award_star1));
        stars.add(host.activity.findViewById(R.id.award_star2));
        stars.add(host.activity.findViewById(R.id.award_star3));
        host.activity.startBlinkAnimation(stars);
        ImageView flowerView = (ImageView) host.activity.findViewById(R.id.award_flower_luckybuy);
        // On SDK levels above 10 the flower fades from alpha 0 to 1 over 400 ms after a 250 ms
        // delay, and fillAfter keeps it opaque.
        if (Build.VERSION.SDK_INT > 10) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setStartOffset(250);
            alphaAnimation.setDuration(400);
            alphaAnimation.setFillAfter(true);
            flowerView.setVisibility(View.VISIBLE);
            flowerView.startAnimation(alphaAnimation);
        } else {
            // Older releases instead grow the flower from zero size about its center in 200 ms,
            // then slide it 30 dp down, converted to pixels, over 400 ms starting at 250 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                            StringUtils.dip2px(host.activity, 30));
            translateAnimation.setStartOffset(250);
            translateAnimation.setDuration(400);
            // false lets each child keep its own interpolator, and fillAfter on the set holds the
            // final scaled and moved state.
            AnimationSet awardAnimation = new AnimationSet(false);
            awardAnimation.setFillAfter(true);
            awardAnimation.addAnimation(scaleAnimation);
            awardAnimation.addAnimation(translateAnimation);
            flowerView.setVisibility(View.VISIBLE);
            flowerView.startAnimation(awardAnimation);
        }
        host.activity.staggerViews(host.activity.animatedViews, 100L);
    }

}
