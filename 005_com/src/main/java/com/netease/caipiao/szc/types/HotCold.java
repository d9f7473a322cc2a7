/*
 * Groups HotColdBean instances by play key, one field per key, and each bean holds three int
 * arrays whose names end in 30, 50 and 100. Accessors only store and return references, so beans
 * and arrays are shared with whoever supplied them. Any key that was never set stays null, so
 * callers must check both the bean and the chosen array before reading.
 */
package com.netease.caipiao.szc.types;

/**
 * Thirteen bean fields, each with a getter and setter that do nothing else.
 */
public class HotCold {
    /**
     * These four keys match the four array fields of OverNumber and also appear as arrays in
     * MissNumbers.
     */
    private HotColdBean renxuan_general;
    private HotColdBean qian1_danshi;
    private HotColdBean qian2_zuxuan;
    private HotColdBean qian3_zuxuan;

    /**
     * sum and erbutong also exist in MissNumbers; butong, sanbutong, red and blue exist only here.
     */
    private HotColdBean sum;
    private HotColdBean butong;
    private HotColdBean erbutong;
    private HotColdBean sanbutong;
    private HotColdBean red;
    private HotColdBean blue;

    /**
     * erxing_zuxuan also exists in MissNumbers, which keeps related arrays under _swing and _span
     * suffixes.
     */
    private HotColdBean yixing_zhixuan;
    private HotColdBean erxing_zuxuan;
    private HotColdBean sanxing_zuxuan;

    public HotColdBean getYixing_zhixuan() {
        return yixing_zhixuan;
    }

    public void setYixing_zhixuan(HotColdBean yixing_zhixuan) {
        this.yixing_zhixuan = yixing_zhixuan;
    }

    public HotColdBean getErxing_zuxuan() {
        return erxing_zuxuan;
    }

    public void setErxing_zuxuan(HotColdBean erxing_zuxuan) {
        this.erxing_zuxuan = erxing_zuxuan;
    }

    public HotColdBean getSanxing_zuxuan() {
        return sanxing_zuxuan;
    }

    public void setSanxing_zuxuan(HotColdBean sanxing_zuxuan) {
        this.sanxing_zuxuan = sanxing_zuxuan;
    }

    public HotColdBean getRed() {
        return red;
    }

    public void setRed(HotColdBean red) {
        this.red = red;
    }

    public HotColdBean getBlue() {
        return blue;
    }

    public void setBlue(HotColdBean blue) {
        this.blue = blue;
    }

    public HotColdBean getSum() {
        return sum;
    }

    public void setSum(HotColdBean sum) {
        this.sum = sum;
    }

    public HotColdBean getButong() {
        return butong;
    }

    public void setButong(HotColdBean butong) {
        this.butong = butong;
    }

    public HotColdBean getErbutong() {
        return erbutong;
    }

    public void setErbutong(HotColdBean erbutong) {
        this.erbutong = erbutong;
    }

    public HotColdBean getSanbutong() {
        return sanbutong;
    }

    public void setSanbutong(HotColdBean sanbutong) {
        this.sanbutong = sanbutong;
    }

    public HotColdBean getRenxuan_general() {
        return renxuan_general;
    }

    public void setRenxuan_general(HotColdBean renxuan_general) {
        this.renxuan_general = renxuan_general;
    }

    public HotColdBean getQian1_danshi() {
        return qian1_danshi;
    }

    public void setQian1_danshi(HotColdBean qian1_danshi) {
        this.qian1_danshi = qian1_danshi;
    }

    public HotColdBean getQian2_zuxuan() {
        return qian2_zuxuan;
    }

    public void setQian2_zuxuan(HotColdBean qian2_zuxuan) {
        this.qian2_zuxuan = qian2_zuxuan;
    }

    public HotColdBean getQian3_zuxuan() {
        return qian3_zuxuan;
    }

    public void setQian3_zuxuan(HotColdBean qian3_zuxuan) {
        this.qian3_zuxuan = qian3_zuxuan;
    }

    /**
     * Static nested class, so it can be built without a HotCold instance, as new
     * HotCold.HotColdBean(). Arrays are stored and returned without copying, so editing a returned
     * array changes the bean itself.
     */
    public static class HotColdBean {
        /**
         * The three arrays are independent: nothing ties their lengths together or requires all
         * three to be set.
         */
        private int[] hotCold30;
        private int[] hotCold50;
        private int[] hotCold100;

        public int[] getHotCold30() {
            return hotCold30;
        }

        public void setHotCold30(int[] hotCold30) {
            this.hotCold30 = hotCold30;
        }

        public int[] getHotCold50() {
            return hotCold50;
        }

        public void setHotCold50(int[] hotCold50) {
            this.hotCold50 = hotCold50;
        }

        public int[] getHotCold100() {
            return hotCold100;
        }

        public void setHotCold100(int[] hotCold100) {
            this.hotCold100 = hotCold100;
        }
    }
}
