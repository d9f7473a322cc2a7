/*
 * Drives a coin animation on a PoolFlashView. Each call to animateFrame moves ten FlashCoin
 * objects, swaps in the next frame of the money_frame AnimationDrawable once that frame's duration
 * has passed, and reposts itself through a Handler every 80 ms. After the last frame it drops the
 * coins, restores the view's background resource and stops posting.
 */
package com.netease.caipiao.common.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.FlashCoin;
import com.netease.caipiao.common.widget.PoolFlashView;

public class MoneyFrameAnimator implements Runnable {
    private FlashCoin ballViews[];
    private PoolFlashView flashView;
    private Context context;
    private AnimationDrawable frameDrawable;
    private int frameIndex;
    private Handler handler;
    private int backgroundRes;

    private long lastFrameTime;

    public MoneyFrameAnimator(Context context, int backgroundRes) {
        // Handler() binds to the constructing thread's Looper, so the object must be built on a
        // thread that has one, and every repost runs on that thread.
        handler = new Handler();

        ballViews = new FlashCoin[10];
        frameIndex = 0;
        this.context = context;
        this.backgroundRes = backgroundRes;
        frameDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.money_frame);
    }

    public boolean isFinished() {
        return frameIndex >= frameDrawable.getNumberOfFrames();
    }

    /**
     * Must run before the first animateFrame, because that loop dereferences every array slot.
     */
    public void start() {

        for (int i=0;i<10;++i) {
            ballViews[i] = new FlashCoin(context);
        }
        lastFrameTime = System.currentTimeMillis();
    }

    public void setFlashView(PoolFlashView flashView) {
        this.flashView = flashView;
    }

    public void animateFrame() {
        if (ballViews != null) {
            for (FlashCoin ball : ballViews) {
                if (!ball.scroller.computeScrollOffset()) {
                    ball.startRandomScroll();
                }
            }
            if (flashView != null) {
                flashView.setCoins(ballViews);
            }
        }

        if (frameIndex < frameDrawable.getNumberOfFrames()) {
            long now = System.currentTimeMillis();
            // Example: with a 100 ms frame, ticks arrive about 80 ms and 160 ms after start. The
            // first tick waits, and the second shows frame 0 and moves frameIndex to 1.
            if (now - lastFrameTime >= frameDrawable.getDuration(frameIndex)) {
                if (flashView != null) {
                    flashView.setBackgroundDrawable(frameDrawable.getFrame(frameIndex));
                }
                lastFrameTime = now;
                frameIndex++;
            }
            handler.postDelayed(this, 80);
        } else {
            ballViews = null;
            if (flashView != null) {
                flashView.setCoins(ballViews);
                flashView.setBackgroundResource(backgroundRes);
                flashView.invalidate();
            }
        }
    }

    @Override
    public void run() {
        animateFrame();
    }
}
