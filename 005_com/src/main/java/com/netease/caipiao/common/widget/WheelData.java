package com.netease.caipiao.common.widget;

/**
 * The numbers of one ball zone of the slot machine: ballCount wheels, each showing the numbers
 * from startNumber to endNumber.
 */
public class WheelData {

    public final int startNumber;

    public final int endNumber;

    public final int ballCount;

    public WheelData(int startNumber, int endNumber, int ballCount) {
        this.startNumber = startNumber;
        this.endNumber = endNumber;
        this.ballCount = ballCount;
    }

    public int getNumberCount() {
        return endNumber - startNumber + 1;
    }
}
