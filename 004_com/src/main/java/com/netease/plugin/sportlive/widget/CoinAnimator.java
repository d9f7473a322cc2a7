package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;


import java.util.Random;

/**
 * Drives one coin drop of the refresh pig. Each drop scrolls from a random start near the
 * indicator's centre down to the pig.
 */
public class CoinAnimator {
    public Scroller scroller;
    final CPRefreshPigView view;
    Random random;
    int pigOffset;

    public CoinAnimator(CPRefreshPigView v, Context context) {
        view = v;
        random = new Random();
        scroller = new Scroller(context, new AccelerateInterpolator());
        setActive(true);
    }

    /**
     * Starts the next drop; only the first drop (firstDrop true) starts at a random height.
     */
    public void setActive(boolean firstDrop) {
        View indicator = view.indicator;
        float density = view.getContext().getResources().getDisplayMetrics().density;
        pigOffset = (int) (29 * density);
        int coinWidth = view.coinBitmap.getWidth();
        int centre = indicator == null ? 0 : (indicator.getLeft() + indicator.getRight()) / 2;
        int startX = centre + coinWidth * (random.nextInt(3) - 1);
        int startY = firstDrop ? random.nextInt(pigOffset / 2) : 0;
        int times = random.nextInt(5) + 1;
        scroller.startScroll(startX, startY, centre - startX, pigOffset - startY, times * 200);
    }
}
