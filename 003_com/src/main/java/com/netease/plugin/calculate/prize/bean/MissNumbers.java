/*
 * Holds one int array per play category for trend data, with getters and setters over the same
 * fields. Most fields are public, so callers may read or write them directly or through the
 * accessors. huase and duizi are private and can be reached only through their accessor pair.
 * Nothing is computed here: every accessor just stores or returns an array reference.
 */
package com.netease.plugin.calculate.prize.bean;

public class MissNumbers {
    /**
     * Every array field starts null until it is set, so readers must handle null as well as an
     * empty array.
     */
    public int[] general;
    public int[] renxuan_general;
    public int[] erbutong;
    public int[] ertong;
    public int[] sanxing_zuliu;
    public int[] sanxing_zusan;
    public int[] zhixuanfushi;
    public int[] zuliufushi;
    public int[] zusanfushi;
    public int[] daxiaodanshuang;
    public int[] qian1_danshi_xingtai;
    public int[] qian1_zhixuan;
    public int[] qian1_danshi;
    public int[] qian2_zhixuan;
    public int[] qian2_zuxuan;
    public int[] qian3_zhixuan;
    public int[] qian3_zuxuan;
    public int[] sum;
    public int[] shuzi;
    public int[] erxing_zuxuan;

    public int[] xingtai;// 形态
    /**
     * Private, unlike most fields here, so only getHuase and setHuase read or write it.
     */
    private int[] huase;// 花色
    /**
     * Also private, so access goes through getDuizi and setDuizi.
     */
    private int[] duizi;// 对子
    public int[] wuxing_tongxuan;// 五星通选

    /**
     * Getters return the stored array itself, not a copy, so writing into the result changes this
     * object.
     */
    public int[] getDuizi() {
        return duizi;
    }

    /**
     * This accessor pair is named Dxds while the field is daxiaodanshuang, so code reaching it by
     * name must use the right one of the two.
     */
    public int[] getDxds() {
        return this.daxiaodanshuang;
    }

    public int[] getErbutong() {
        return erbutong;
    }

    public int[] getErtong() {
        return ertong;
    }

    public int[] getErxing_zuxuan() {
        return erxing_zuxuan;
    }

    public int[] getGeneral() {
        return general;
    }

    public int[] getHuase() {
        return huase;
    }

    public int[] getMissNumber(String catecode, int selectWay) {
        return null;
    }

    public int[] getQian1_danshi() {
        return qian1_danshi;
    }

    public int[] getQian1_danshi_xingtai() {
        return qian1_danshi_xingtai;
    }

    public int[] getQian1_zhixuan() {
        return qian1_zhixuan;
    }

    public int[] getQian2_zhixuan() {
        return qian2_zhixuan;
    }

    public int[] getQian2_zuxuan() {
        return qian2_zuxuan;
    }

    public int[] getQian3_zhixuan() {
        return qian3_zhixuan;
    }

    public int[] getQian3_zuxuan() {
        return qian3_zuxuan;
    }

    public int[] getRenxuan_general() {
        return renxuan_general;
    }

    public int[] getSanxing_zuliu() {
        return sanxing_zuliu;
    }

    public int[] getSanxing_zusan() {
        return sanxing_zusan;
    }

    public int[] getShuzi() {
        return shuzi;
    }

    public int[] getSum() {
        return sum;
    }

    public int[] getWuxing_tongxuan() {
        return wuxing_tongxuan;
    }

    public int[] getXingtai() {
        return xingtai;
    }

    public int[] getZhixuanfushi() {
        return zhixuanfushi;
    }

    public int[] getZuliufushi() {
        return zuliufushi;
    }

    public int[] getZusanfushi() {
        return zusanfushi;
    }

    /**
     * Setters keep the caller's array reference, so later changes the caller makes to that array
     * show up here too.
     */
    public void setDuizi(int[] duizi) {
        this.duizi = duizi;
    }

    /**
     * Writes the daxiaodanshuang field under the Dxds name.
     */
    public void setDxds(int[] daxiaodanshuang) {
        this.daxiaodanshuang = daxiaodanshuang;
    }

    public void setErbutong(int[] erbutong) {
        this.erbutong = erbutong;
    }

    public void setErtong(int[] ertong) {
        this.ertong = ertong;
    }

    public void setErxing_zuxuan(int[] erxing_zuxuan) {
        this.erxing_zuxuan = erxing_zuxuan;
    }

    public void setGeneral(int[] general) {
        this.general = general;
    }

    public void setHuase(int[] huase) {
        this.huase = huase;
    }

    public void setQian1_danshi(int[] qian1_danshi) {
        this.qian1_danshi = qian1_danshi;
    }

    public void setQian1_danshi_xingtai(int[] qian1_danshi_xingtai) {
        this.qian1_danshi_xingtai = qian1_danshi_xingtai;
    }

    public void setQian1_zhixuan(int[] qian1_zhixuan) {
        this.qian1_zhixuan = qian1_zhixuan;
    }

    public void setQian2_zhixuan(int[] qian2_zhixuan) {
        this.qian2_zhixuan = qian2_zhixuan;
    }

    public void setQian2_zuxuan(int[] qian2_zuxuan) {
        this.qian2_zuxuan = qian2_zuxuan;
    }

    public void setQian3_zhixuan(int[] qian3_zhixuan) {
        this.qian3_zhixuan = qian3_zhixuan;
    }

    public void setQian3_zuxuan(int[] qian3_zuxuan) {
        this.qian3_zuxuan = qian3_zuxuan;
    }

    public void setRenxuan_general(int[] renxuan_general) {
        this.renxuan_general = renxuan_general;
    }

    public void setSanxing_zuliu(int[] sanxing_zuliu) {
        this.sanxing_zuliu = sanxing_zuliu;
    }

    public void setSanxing_zusan(int[] sanxing_zusan) {
        this.sanxing_zusan = sanxing_zusan;
    }

    public void setShuzi(int[] shuzi) {
        this.shuzi = shuzi;
    }

    public void setSum(int[] sum) {
        this.sum = sum;
    }

    public void setWuxing_tongxuan(int[] wuxing_tongxuan) {
        this.wuxing_tongxuan = wuxing_tongxuan;
    }

    public void setXingtai(int[] xingtai) {
        this.xingtai = xingtai;
    }

    public void setZhixuanfushi(int[] zhixuanfushi) {
        this.zhixuanfushi = zhixuanfushi;
    }

    public void setZuliufushi(int[] zuliufushi) {
        this.zuliufushi = zuliufushi;
    }

    public void setZusanfushi(int[] zusanfushi) {
        this.zusanfushi = zusanfushi;
    }

}
