/*
 * Holds a main Version, a minor Version and an integer inVer with no logic of its own; the two
 * versions stay null and inVer stays 0 until set.
 */
package com.netease.caipiao.common.types;

public class LotteryVersion {
    private Version ver;
    private Version minorVer;
    private int inVer;

    public Version getVer() {
        return ver;
    }

    public void setVer(Version ver) {
        this.ver = ver;
    }

    public Version getMinorVer() {
        return minorVer;
    }

    public void setMinorVer(Version minorVer) {
        this.minorVer = minorVer;
    }

    public int getInVer() {
        return inVer;
    }

    public void setInVer(int inVer) {
        this.inVer = inVer;
    }
}
