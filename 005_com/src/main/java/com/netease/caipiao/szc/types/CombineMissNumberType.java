/*
 * Holds one number's miss statistics (current, average and maximum miss, a show-up rate and a
 * trend string) plus three boolean flags. Every member is a plain getter or setter with no checks,
 * so any value, including null or a negative count, is stored as given.
 */
package com.netease.caipiao.szc.types;

public class CombineMissNumberType {
    /**
     * Package access, so classes in this package can read or write these fields without going
     * through the accessors.
     */
    String number;
    int curMiss;
    int avgMiss;
    int maxMiss;
    int showUpRate;
    String missTrend;
    boolean checked;
    /**
     * Starts true, unlike checked and searched, which start false until a setter changes them.
     */
    boolean foldTrend = true;
    boolean searched = false;

    public boolean isSearched() {
        return searched;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public boolean isFoldTrend() {
        return foldTrend;
    }

    public void setFoldTrend(boolean foldTrend) {
        this.foldTrend = foldTrend;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getShowUpRate() {
        return showUpRate;
    }

    public void setShowUpRate(int showUpRate) {
        this.showUpRate = showUpRate;
    }

    public void setAvgMiss(int avgMiss) {
        this.avgMiss = avgMiss;
    }

    public int getAvgMiss() {
        return avgMiss;
    }

    public String getMissTrend() {
        return missTrend;
    }

    public void setMissTrend(String missTrend) {
        this.missTrend = missTrend;
    }

    public void setCurMiss(int curMiss) {
        this.curMiss = curMiss;
    }

    public int getCurMiss() {
        return curMiss;
    }

    public void setMaxMiss(int maxMiss) {
        this.maxMiss = maxMiss;
    }

    public int getMaxMiss() {
        return maxMiss;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
