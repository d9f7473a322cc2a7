/*
 * Pairs a list of CombineMissNumberType entries with a count kept as a String; the list is stored
 * by reference and stays null until set.
 */
package com.netease.caipiao.szc.types;

import java.util.ArrayList;

public class CombineNumberByRuleArray {
    ArrayList<CombineMissNumberType> missNumber;
    /**
     * Kept as text and never compared with the list's size.
     */
    String numberCount;

    public ArrayList<CombineMissNumberType> getMissNumber() {
        return missNumber;
    }

    public void setMissNumber(ArrayList<CombineMissNumberType> missNumber) {
        this.missNumber = missNumber;
    }

    public String getNumberCount() {
        return numberCount;
    }

    public void setNumberCount(String numberCount) {
        this.numberCount = numberCount;
    }
}
