/*
 * Runs 800 ms after spin begins. It stops the handle animation and scrolls each wheel to its
 * target position, passing targetPositions[i] × 100 as the second argument, e.g. 1000 for the
 * first wheel.
 */
package com.netease.caipiao.common.widget;

class WheelStopRunnable
    implements Runnable {

    final TigerMachineView owner;

    WheelStopRunnable(TigerMachineView tigermachineview)
    {
        owner = tigermachineview;
    }

    @Override
    public void run()
    {
        owner.handleAnimation.stop();
        for(int i = 0; i < owner.wheelCount; i++)
            ((CPScrollWheel)owner.wheelContainer.getChildAt(i * 2)).smoothScrollBackToItem(owner.targetPositions[i], owner.targetPositions[i] * 100);

    }
}
