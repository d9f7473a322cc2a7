/*
 * Holds one bet number's current and maximum miss, an int named missNumberHotCold and a checked
 * flag, through plain getters and setters that store values unchecked.
 */
package com.netease.caipiao.szc.types;

public class MissNumberType {
    String betNumber;
    int currentMiss;
    int maxMiss;
    /**
     * A single int, unlike HotColdBean, which keeps whole arrays of such values.
     */
    int missNumberHotCold;
    /**
     * Starts false; only setChecked changes it.
     */
    boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getBetNumber() {
        return betNumber;
    }

    public void setBetNumber(String betNumber) {
        this.betNumber = betNumber;
    }

    public int getCurrentMiss() {
        return currentMiss;
    }

    public void setCurrentMiss(int currentMiss) {
        this.currentMiss = currentMiss;
    }

    public int getMaxMiss() {
        return maxMiss;
    }

    public void setMaxMiss(int maxMiss) {
        this.maxMiss = maxMiss;
    }

    public int getMissNumberHotCold() {
        return missNumberHotCold;
    }

    public void setMissNumberHotCold(int missNumberHotCold) {
        this.missNumberHotCold = missNumberHotCold;
    }
}
