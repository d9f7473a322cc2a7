/*
 * Keeps four int arrays under the same keys as HotCold's first four beans, through accessors that
 * store and return references without copying; any array never set stays null.
 */
package com.netease.caipiao.szc.types;

public class OverNumber {
    /**
     * Private, unlike the same-named public fields in MissNumbers, so only the accessors reach
     * them.
     */
    private int[] renxuan_general;
    private int[] qian1_danshi;
    private int[] qian2_zuxuan;
    private int[] qian3_zuxuan;

    public int[] getRenxuan_general() {
        return renxuan_general;
    }

    public void setRenxuan_general(int[] renxuan_general) {
        this.renxuan_general = renxuan_general;
    }

    public int[] getQian1_danshi() {
        return qian1_danshi;
    }

    public void setQian1_danshi(int[] qian1_danshi) {
        this.qian1_danshi = qian1_danshi;
    }

    public int[] getQian2_zuxuan() {
        return qian2_zuxuan;
    }

    public void setQian2_zuxuan(int[] qian2_zuxuan) {
        this.qian2_zuxuan = qian2_zuxuan;
    }

    public int[] getQian3_zuxuan() {
        return qian3_zuxuan;
    }

    public void setQian3_zuxuan(int[] qian3_zuxuan) {
        this.qian3_zuxuan = qian3_zuxuan;
    }
}
