/*
 * Ease-out curve 1 + (t - 1)^3, where 0 gives 0, 0.5 gives 0.875 and 1 gives 1.
 */
package com.netease.caipiao.common.widget;

import android.view.animation.Interpolator;

final class DecelerateCubicInterpolator implements Interpolator {
	
	@Override
	public float getInterpolation(float input) {
		float f = input - 1.0f;
		return 1.0f + f * (f * f);
	}
}
