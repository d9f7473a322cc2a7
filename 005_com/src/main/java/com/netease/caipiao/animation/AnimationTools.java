/*
 * Builds translate animations for views. One is a one-second bouncing drop from above, one is a
 * 200 ms slide up from below, and one is a one-second linear move between given offsets that keeps
 * its end position. The first two use the view's measured height as the distance.
 */
package com.netease.caipiao.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class AnimationTools {
	public static Animation getFallingAnimation(Context context, final View view) {
		int height = view.getMeasuredHeight();
		// An unmeasured view reports 0, so a 45-pixel distance is used to keep the motion visible.
		if (height <= 0) {
			height = 45;
		}
		// Starts height pixels above the final spot and bounces down into place; for example,
		// height 60 moves from -60 to 0.
		Animation translate = new TranslateAnimation(0, 0, -height, 0);
		translate.setDuration(1000);
		translate.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.bounce_interpolator));
		return translate;
	}

	public static Animation getPullUpAnimation(Context context, final View view) {
		int height = view.getMeasuredHeight();
		if (height <= 0) {
			height = 45;
		}
		// Example: height 45 slides from offset 45 to 0 in 200 ms.
		Animation translate = new TranslateAnimation(0, 0, height, 0);
		translate.setDuration(200);
		return translate;
	}

	public static Animation getTranslateAnimation(Context context, final View view, int fromXDelta,
			int toXDelta, int fromYDelta, int toYDelta) {
		Animation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.linear_interpolator));
		animation.setDuration(1000);
		// fillAfter leaves the view drawn at the end offset after the animation finishes, and
		// fillBefore applies the start offset before it begins.
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		return animation;
	}
}
