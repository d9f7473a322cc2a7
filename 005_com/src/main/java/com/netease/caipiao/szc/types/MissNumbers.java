/*
 * Keeps per-play miss arrays as int[] fields and chooses among them. The first group of fields is
 * public and the rest private, but each one has a getter and setter that pass the reference
 * without copying; daxiaodanshuang is reached through getDxds and setDxds.
 * getMissNumberStringByRule maps a rule number to one of six arrays and joins it with commas,
 * while getMissNumber maps a game name plus rule number to an array, using LotteryType tests for
 * some games. Both read whatever arrays were set beforehand, so the setters must run first, and an
 * unset array yields an empty string or null.
 */
package com.netease.caipiao.szc.types;

import android.text.TextUtils;

import com.netease.caipiao.common.types.LotteryType;

public class MissNumbers {
    /**
     * Public, so callers may read or replace these arrays directly as well as through the
     * accessors; both routes hit the same field.
     */
    public int[] general;
    public int[] renxuan_general;
    public int[] qian1_danshi;
    public int[] qian3_zuxuan;
    public int[] qian2_zhixuan;
    public int[] qian2_zuxuan;
    public int[] qian3_zhixuan;
    public int[] xingtai;
    public int[] qian1_zhixuan;
    public int[] sanxing_zusan;
    public int[] sanxing_zuliu;
    public int[] sum;
    public int[] shuzi;
    public int[] erxing_zuxuan;
    public int[] wuxing_tongxuan;
    /**
     * Its accessors are named getDxds and setDxds, not after the field.
     */
    public int[] daxiaodanshuang;
    public int[] zhixuanfushi;
    public int[] zuliufushi;
    public int[] zusanfushi;

    public int[] qian1_danshi_xingtai;
    public int[] erbutong;
    public int[] ertong;

    /**
     * From here on the fields are private and reachable only through their accessors; neither
     * selector method below reads any of them.
     */
    private int[] yixing_zhixuan_swing;
    private int[] erxing_zuxuan_span;
    private int[] sanxing_zuxuan_span;
    private int[] huase;
    private int[] duizi;
    /**
     * num1_general to num7_general are seven separate arrays rather than one indexed array, so
     * each needs its own accessor pair.
     */
    private int[] num1_general;
    private int[] num2_general;
    private int[] num3_general;
    private int[] num4_general;
    private int[] num5_general;
    private int[] num6_general;
    private int[] num7_general;

    public int[] getNum1_general() {
        return num1_general;
    }

    public void setNum1_general(int[] num1_general) {
        this.num1_general = num1_general;
    }

    public int[] getNum2_general() {
        return num2_general;
    }

    public void setNum2_general(int[] num2_general) {
        this.num2_general = num2_general;
    }

    public int[] getNum3_general() {
        return num3_general;
    }

    public void setNum3_general(int[] num3_general) {
        this.num3_general = num3_general;
    }

    public int[] getNum4_general() {
        return num4_general;
    }

    public void setNum4_general(int[] num4_general) {
        this.num4_general = num4_general;
    }

    public int[] getNum5_general() {
        return num5_general;
    }

    public void setNum5_general(int[] num5_general) {
        this.num5_general = num5_general;
    }

    public int[] getNum6_general() {
        return num6_general;
    }

    public void setNum6_general(int[] num6_general) {
        this.num6_general = num6_general;
    }

    public int[] getNum7_general() {
        return num7_general;
    }

    public void setNum7_general(int[] num7_general) {
        this.num7_general = num7_general;
    }

    public int[] getHuase() {
        return huase;
    }

    public void setHuase(int[] huase) {
        this.huase = huase;
    }

    public int[] getDuizi() {
        return duizi;
    }

    public void setDuizi(int[] duizi) {
        this.duizi = duizi;
    }

    public int[] getErtong() {
        return ertong;
    }

    public void setErtong(int[] ertong) {
        this.ertong = ertong;
    }

    public int[] getErbutong() {
        return erbutong;
    }

    public void setErbutong(int[] erbutong) {
        this.erbutong = erbutong;
    }

    public int[] getQian1_danshi_xingtai() {
        return qian1_danshi_xingtai;
    }

    public void setQian1_danshi_xingtai(int[] qian1_danshi_xingtai) {
        this.qian1_danshi_xingtai = qian1_danshi_xingtai;
    }

    public int[] getQian1_zhixuan() {
        return qian1_zhixuan;
    }

    public void setQian1_zhixuan(int[] qian1_zhixuan) {
        this.qian1_zhixuan = qian1_zhixuan;
    }

    public int[] getGeneral() {
        return general;
    }

    public void setGeneral(int[] general) {
        this.general = general;
    }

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

    public int[] getQian2_zhixuan() {
        return qian2_zhixuan;
    }

    public void setQian2_zhixuan(int[] qian2_zhixuan) {
        this.qian2_zhixuan = qian2_zhixuan;
    }

    public int[] getQian2_zuxuan() {
        return qian2_zuxuan;
    }

    public void setQian2_zuxuan(int[] qian2_zuxuan) {
        this.qian2_zuxuan = qian2_zuxuan;
    }

    public int[] getQian3_zhixuan() {
        return qian3_zhixuan;
    }

    public void setQian3_zhixuan(int[] qian3_zhixuan) {
        this.qian3_zhixuan = qian3_zhixuan;
    }

    public int[] getQian3_zuxuan() {
        return qian3_zuxuan;
    }

    public void setQian3_zuxuan(int[] qian3_zuxuan) {
        this.qian3_zuxuan = qian3_zuxuan;
    }

    public int[] getSum() {
        return sum;
    }

    public void setSum(int[] sum) {
        this.sum = sum;
    }

    public int[] getShuzi() {
        return shuzi;
    }

    public void setShuzi(int[] shuzi) {
        this.shuzi = shuzi;
    }

    public int[] getXingtai() {
        return xingtai;
    }

    public void setXingtai(int[] xingtai) {
        this.xingtai = xingtai;
    }

    public int[] getErxing_zuxuan() {
        return erxing_zuxuan;
    }

    public void setErxing_zuxuan(int[] erxing_zuxuan) {
        this.erxing_zuxuan = erxing_zuxuan;
    }

    public int[] getSanxing_zusan() {
        return sanxing_zusan;
    }

    public void setSanxing_zusan(int[] sanxing_zusan) {
        this.sanxing_zusan = sanxing_zusan;
    }

    public int[] getSanxing_zuliu() {
        return sanxing_zuliu;
    }

    public void setSanxing_zuliu(int[] sanxing_zuliu) {
        this.sanxing_zuliu = sanxing_zuliu;
    }

    public int[] getWuxing_tongxuan() {
        return wuxing_tongxuan;
    }

    public void setWuxing_tongxuan(int[] wuxing_tongxuan) {
        this.wuxing_tongxuan = wuxing_tongxuan;
    }

    public int[] getYixing_zhixuan_swing() {
        return yixing_zhixuan_swing;
    }

    public void setYixing_zhixuan_swing(int[] yixing_zhixuan_swing) {
        this.yixing_zhixuan_swing = yixing_zhixuan_swing;
    }

    public int[] getErxing_zuxuan_span() {
        return erxing_zuxuan_span;
    }

    public void setErxing_zuxuan_span(int[] erxing_zuxuan_span) {
        this.erxing_zuxuan_span = erxing_zuxuan_span;
    }

    public int[] getSanxing_zuxuan_span() {
        return sanxing_zuxuan_span;
    }

    public void setSanxing_zuxuan_span(int[] sanxing_zuxuan_span) {
        this.sanxing_zuxuan_span = sanxing_zuxuan_span;
    }

    public int[] getZhixuanfushi() {
        return zhixuanfushi;
    }

    public void setZhixuanfushi(int[] zhixuanfushi) {
        this.zhixuanfushi = zhixuanfushi;
    }

    public int[] getZusanfushi() {
        return zusanfushi;
    }

    public void setZusanfushi(int[] zusanfushi) {
        this.zusanfushi = zusanfushi;
    }

    public int[] getZuliufushi() {
        return zuliufushi;
    }

    public void setZuliufushi(int[] zuliufushi) {
        this.zuliufushi = zuliufushi;
    }

    /**
     * getMissNumber returns this array for ssc rule 9 and jxssc rule 10.
     */
    public int[] getDxds() {
        return daxiaodanshuang;
    }

    public void setDxds(int[] daxiaodanshuang) {
        this.daxiaodanshuang = daxiaodanshuang;
    }

    // Joins the miss values that belong to the given rule into a comma-separated string.
    public String getMissNumberStringByRule(int rule){
        // Starts empty, so a null or empty array for the chosen rule returns "" rather than null.
        String result = "";
        // Rule 7 joins qian1_danshi. Example: {3, 0, 12} builds "3,0,12," in the loop, and the
        // last comma is cut to give "3,0,12".
        if(rule == 7){
            if (qian1_danshi != null && qian1_danshi.length > 0) {
                for (int j = 0; j < qian1_danshi.length; j++) {
                    // Every element, the last one included, is followed by a comma, so after the
                    // loop the string ends in exactly one comma.
                    result += qian1_danshi[j] + ",";
                }
                // The length check above ensures at least one element, so the substring always
                // runs here and removes only that final comma.
                if (!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length()-1);
                }
            }
        }else if (rule == 8){
            // Rule 8 joins qian2_zhixuan the same way.
            if (qian2_zhixuan != null && qian2_zhixuan.length > 0) {
                for (int j = 0; j < qian2_zhixuan.length; j++) {
                    result += qian2_zhixuan[j] + ",";
                }
                if (!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length()-1);
                }
            }
        }else if (rule == 10){
            // Rule 10 joins qian3_zhixuan.
            if (qian3_zhixuan != null && qian3_zhixuan.length > 0) {
                for (int j = 0; j < qian3_zhixuan.length; j++) {
                    result += qian3_zhixuan[j] + ",";
                }
                if (!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length()-1);
                }
            }
        }else if (rule == 11 || rule == 20){
            // Rules 11 and 20 share qian3_zuxuan.
            if (qian3_zuxuan != null && qian3_zuxuan.length > 0) {
                for (int j = 0; j < qian3_zuxuan.length; j++) {
                    result += qian3_zuxuan[j] + ",";
                }
                if (!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length()-1);
                }
            }
        }else if (rule == 9 || rule == 19){
            // Rules 9 and 19 share qian2_zuxuan.
            if (qian2_zuxuan != null && qian2_zuxuan.length > 0) {
                for (int j = 0; j < qian2_zuxuan.length; j++) {
                    result += qian2_zuxuan[j] + ",";
                }
                if (!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length()-1);
                }
            }
        }else{
            // Any other rule, including 0, negative numbers or unlisted values such as 12, falls
            // through to renxuan_general.
            if (renxuan_general != null && renxuan_general.length > 0) {
                for (int j = 0; j < renxuan_general.length; j++) {
                    result += renxuan_general[j] + ",";
                }
                if (!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length()-1);
                }
            }
        }
        // Elements are ints, so the string holds plain decimal numbers with no spaces, for example
        // "5" for a one-element array.
        return result;
    }

    // Picks the miss array for the given game and rule; null when nothing matches.
    public int[] getMissNumber(String gameEn, int rule){
        // Stays null when no game branch matches or the matched game has no case for the rule.
        int[] result = null;
        // The literal comes first, so a null gameEn makes this test false instead of throwing.
        if ("ssc".equals(gameEn)){
            switch (rule){
                // For ssc, rules 0, 1, 3, 7 and 8 share wuxing_tongxuan; 2, 4 to 6 and 9 each pick
                // their own array, and any other rule leaves null.
                case 0:
                case 1:
                case 3:
                case 7:
                case 8:
                    result = getWuxing_tongxuan();
                    break;
                case 2:
                    result = getErxing_zuxuan();
                    break;
                case 4:
                case 5:
                    result = getSanxing_zusan();
                    break;
                case 6:
                    result = getSanxing_zuliu();
                    break;
                case 9:
                    result = getDxds();
                    break;
            }
        }else if ("jxssc".equals(gameEn)){
            // jxssc uses the same arrays as ssc but more rules: 9, 11 and 12 join wuxing_tongxuan,
            // and the getDxds case moves to rule 10. Example: rule 9 gives getDxds for ssc but
            // wuxing_tongxuan here.
            switch (rule){
                case 0:
                case 1:
                case 3:
                case 7:
                case 8:
                case 9:
                case 11:
                case 12:
                    result = getWuxing_tongxuan();
                    break;
                case 2:
                    result = getErxing_zuxuan();
                    break;
                case 4:
                case 5:
                    result = getSanxing_zusan();
                    break;
                case 6:
                    result = getSanxing_zuliu();
                    break;
                case 10:
                    result = getDxds();
                    break;
            }
        }else if ("dlt".equals(gameEn)){
            // dlt ignores the rule and returns general for every value.
            result = getGeneral();
        }else if ("pl5".equals(gameEn)) {
            // pl5 also ignores the rule and returns zhixuanfushi.
            result = getZhixuanfushi();
        }else if(LotteryType.isP3D(gameEn)){
            // Rules 1 and 2 share zusanfushi; any rule outside 0 to 3 leaves null.
            switch (rule) {
                case 0:
                    result = getZhixuanfushi();
                    break;
                case 1:
                case 2:
                    result = getZusanfushi();
                    break;
                case 3:
                    result = getZuliufushi();
                    break;
            }
        }else if (LotteryType.isFeiyu(gameEn)) {
            // Rules 0, 1, 2, 6 and 7 use general, while 3, 4 and 5 pick qian1_zhixuan,
            // qian2_zhixuan and qian3_zhixuan in turn.
            switch (rule) {
                case 0:
                case 1:
                case 2:
                case 6:
                case 7:
                    result = getGeneral();
                    break;
                case 3:
                    result = getQian1_zhixuan();
                    break;
                case 4:
                    result = getQian2_zhixuan();
                    break;
                case 5:
                    result = getQian3_zhixuan();
                    break;
            }
        }else if (LotteryType.isKLSF(gameEn)) {
            // Rules 0 to 7 all give general; listing them keeps any other rule, such as 8,
            // returning null.
            switch (rule) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    result = getGeneral();
                    break;
            }
        }
        // The stored reference itself is returned, not a copy, so changing the returned array
        // changes this object.
        return result;
    }
}
