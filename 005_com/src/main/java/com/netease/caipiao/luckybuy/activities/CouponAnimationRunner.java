/*
 * Drives the coupon popup's timed reveal by ticking every 100 ms on the activity's handler. Each
 * tick reads and advances the activity's animationStep, which startAnimation2 resets to 0 before
 * posting the first tick.
 */
package com.netease.caipiao.luckybuy.activities;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.luckybuy.coupon.LuckyBuyManager;

class CouponAnimationRunner implements Runnable {
    final LuckyBuyCouponActivity activity;

    CouponAnimationRunner(LuckyBuyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppLogger.logDebug(LuckyBuyManager.TAG,"timeNode=" + activity.animationStep + "currentTime=" + System.currentTimeMillis() + "ms");
        // Only steps 0, 4, 5, 6 and 8 show anything, and steps 1 to 3 and 7 are silent waits. At
        // 100 ms per tick, the frame appears at once, the coin at about 400 ms, the text at 500,
        // the button and blur at 600, and the flowers, stars and light at 800.
        switch (activity.animationStep) {
            case 0:
                activity.showCouponFrame();
                break;
            case 4:
                activity.showCoin();
                break;
            case 5:
                activity.showCongratulation();
                break;
            case 6:
                activity.showButton();
                activity.showBlur();
                break;
            case 8:
                activity.showFlowers();
                activity.showStars();
                activity.showLight();
                break;
            default:
                break;
        }
        // Step 8 is the last one: it runs its case but is not reposted, which ends the loop.
        if (activity.animationStep < 8) {
            activity.animationStep++;
            activity.handler.postDelayed(this, 100);
        }
    }
}
