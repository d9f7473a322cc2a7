/*
 * Drives one accelerating coin drop for CPRefreshPigView with a Scroller. startBounce picks a
 * start near the indicator's centre and a duration at random, then scrolls to pigOffset below. The
 * constructor starts the first drop, and each later drop needs another startBounce call.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.netease.caipiao.R;

import java.util.Random;

public class RefreshPigScroller {
    public Scroller scroller;
    final CPRefreshPigView view;
	Random random;
    int pigWidth;
    int pigOffset;

	public RefreshPigScroller(CPRefreshPigView v, Context context) {
		view = v;
		random = new Random();
        scroller = new Scroller(context, new AccelerateInterpolator());
		startBounce(true);
	}

	public void startBounce(boolean firstTime) {
        View indicator = view.indicator;
        pigWidth = view.getContext().getResources().getDrawable(R.drawable.cp_refresh_pig).getMinimumWidth();
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // 29 density-independent pixels in screen pixels, for example 58 at density 2.
        pigOffset = (int) (29 * density);
        int coinWidth = (int) (view.coinBitmap.getWidth() * 1.0f);
        int startX = (int) (indicator.getLeft()+indicator.getRight())/2;
        // Shifts the start by one coin width left, right or not at all, at random.
        startX += coinWidth * (random.nextInt(3)-1);
        int startY = 0;
        if (firstTime) {
        	// Only the first drop starts at a random height, from 0 up to half of pigOffset,
        	// exclusive.
        	startY = random.nextInt(pigOffset/2);
        }
        int endX = (int) (indicator.getLeft()+indicator.getRight())/2;
        int endY = pigOffset;

        // The duration is 200 to 1000 ms in 200 ms steps.
        int times = random.nextInt(5)+1;
        
        scroller.startScroll(startX, startY, endX-startX, endY-startY, times*200);
	}
}
