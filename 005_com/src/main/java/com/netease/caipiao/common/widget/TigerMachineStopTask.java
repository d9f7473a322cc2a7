/*
 * Posted 800 ms after a spin starts. It stops the handle animation, then calls
 * smoothScrollBackToItem on the wheel at each child index i*2. Each call passes stopOffsets[i] and
 * stopOffsets[i]×100, so later wheels get larger values.
 */
package com.netease.caipiao.common.widget;

class TigerMachineStopTask implements Runnable {

    final TigerMachineEmptyView owner;

    TigerMachineStopTask(TigerMachineEmptyView view) {
        owner = view;
    }

    @Override
    public void run() {
        owner.handleAnimation.stop();
        for (int i = 0; i < 7; i++) {
            CPScrollWheel temp = (CPScrollWheel) owner.wheelContainer.getChildAt(i * 2);
            temp.smoothScrollBackToItem(owner.stopOffsets[i], owner.stopOffsets[i] * 100);
        }

    }
}
