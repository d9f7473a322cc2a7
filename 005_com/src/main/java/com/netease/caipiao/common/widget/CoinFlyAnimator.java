/*
 * Gives one coin a random, accelerating flight held in a Scroller that callers read for its
 * position. The constructor starts a flight, and startRandomScroll starts a new one.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.netease.caipiao.R;

import java.util.Random;

/**
 * 
 * 单个金币的随机飞行轨迹，由加速的 Scroller 驱动。
 * 
 */
public class CoinFlyAnimator {

	static Drawable coinDrawable;

	public Scroller scroller;

	int width;

	int height;

	int coinHeight;

	Random random = new Random();

	public CoinFlyAnimator(Context context) {

		if (coinDrawable == null) {
			coinDrawable = context.getResources().getDrawable(R.drawable.coin01);
		}

		// width and height come from PoolFlashView's drawable, not from the coin image loaded
		// above.
		width = PoolFlashView.coinDrawable.getMinimumWidth();
		height = PoolFlashView.coinDrawable.getMinimumHeight();

		coinHeight = coinDrawable.getMinimumHeight();

		scroller = new Scroller(context, new AccelerateInterpolator());

		startRandomScroll();
	}

	public void startRandomScroll() {
		// Start x falls in the middle quarter: width 400 gives 150 to 249. A width under 4 makes
		// nextInt throw.
		int startX = width / 2 - width / 8 + random.nextInt(width / 4);
		int startY = random.nextInt(coinHeight);

        int endX = width / 2 - width / 3 + random.nextInt(width * 2 / 3);
        int endY = height * 2 / 3 + random.nextInt(height / 12);

		// Duration is 200, 400 or 600 ms.
		int duration = (random.nextInt(3) + 1) * 200;
		scroller.startScroll(startX, startY, endX - startX, endY - startY,
				duration);
	}
}
