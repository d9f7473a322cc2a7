package com.netease.caipiao.common.widget;

import android.content.Context;

import java.util.Random;

/**
 * A coin of the prize-pool flash: each scroll moves it between two random points inside the
 * PoolFlashView (the size of its money drawable).
 */
public class FlashCoin extends Coin {

    private static final Random random = new Random();

    public FlashCoin(Context context) {
        super(context);
    }

    public void startRandomScroll() {
        int width = 100;
        int height = 100;
        if (PoolFlashView.coinDrawable != null) {
            width = Math.max(1, PoolFlashView.coinDrawable.getMinimumWidth());
            height = Math.max(1, PoolFlashView.coinDrawable.getMinimumHeight());
        }
        int startX = random.nextInt(width);
        int startY = random.nextInt(height);
        int endX = random.nextInt(width);
        int endY = random.nextInt(height);
        scroller.startScroll(startX, startY, endX - startX, endY - startY, 500 + random.nextInt(1000));
    }
}
