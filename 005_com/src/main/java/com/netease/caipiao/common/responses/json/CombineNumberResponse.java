/*
 * Holds, for one game and period, arrays of CombineMissNumberType grouped by play type, on top of
 * BaseResponse. Jackson 1 (org.codehaus.jackson) fills them from JSON. The @JsonProperty on each
 * setter names the key it reads, so the payload uses short keys such as ren2 or qian2_zhi instead
 * of the long field names. Getters have no annotation and return the stored array itself. Any
 * array whose key is missing from the payload stays null.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.szc.types.CombineMissNumberType;

import org.codehaus.jackson.annotate.JsonProperty;

public class CombineNumberResponse  extends BaseResponse {
    String gameEn;
    String period;
    /**
     * One array for each ren count from 2 to 8, each filled only through its annotated setter.
     */
    CombineMissNumberType[] combineMissNumberTypeRen2;
    CombineMissNumberType[] combineMissNumberTypeRen3;
    CombineMissNumberType[] combineMissNumberTypeRen4;
    CombineMissNumberType[] combineMissNumberTypeRen5;
    CombineMissNumberType[] combineMissNumberTypeRen6;
    CombineMissNumberType[] combineMissNumberTypeRen7;
    CombineMissNumberType[] combineMissNumberTypeRen8;

    /**
     * The qian arrays: one for qian1, plus a zhi and a zu variant for each of qian2 and qian3,
     * matching the underscore keys on their setters.
     */
    CombineMissNumberType[] combineMissNumberTypeQian1;
    CombineMissNumberType[] combineMissNumberTypeQian2Zhi;
    CombineMissNumberType[] combineMissNumberTypeQian2Zu;
    CombineMissNumberType[] combineMissNumberTypeQian3Zhi;
    CombineMissNumberType[] combineMissNumberTypeQian3Zu;

    /**
     * Passes -98 to BaseResponse, the only negative value among the response classes here.
     */
    public CombineNumberResponse() {
        super(-98);
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Returns the stored array reference, so a caller that changes its elements also changes this
     * response.
     */
    public CombineMissNumberType[] getCombineMissNumberTypeRen2() {
        return combineMissNumberTypeRen2;
    }

    /**
     * The annotation sets the JSON key for this property, so changing "ren2" here changes which
     * payload field fills combineMissNumberTypeRen2; the other setters follow the same pattern.
     */
    @JsonProperty("ren2")
    public void setCombineMissNumberTypeRen2(CombineMissNumberType[] combineMissNumberTypeRen2) {
        this.combineMissNumberTypeRen2 = combineMissNumberTypeRen2;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeRen3() {
        return combineMissNumberTypeRen3;
    }

    @JsonProperty("ren3")
    public void setCombineMissNumberTypeRen3(CombineMissNumberType[] combineMissNumberTypeRen3) {
        this.combineMissNumberTypeRen3 = combineMissNumberTypeRen3;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeRen4() {
        return combineMissNumberTypeRen4;
    }

    @JsonProperty("ren4")
    public void setCombineMissNumberTypeRen4(CombineMissNumberType[] combineMissNumberTypeRen4) {
        this.combineMissNumberTypeRen4 = combineMissNumberTypeRen4;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeRen5() {
        return combineMissNumberTypeRen5;
    }

    @JsonProperty("ren5")
    public void setCombineMissNumberTypeRen5(CombineMissNumberType[] combineMissNumberTypeRen5) {
        this.combineMissNumberTypeRen5 = combineMissNumberTypeRen5;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeRen6() {
        return combineMissNumberTypeRen6;
    }

    /**
     * These setters bind only the keys ren2 through ren8 and the five qian keys.
     */
    @JsonProperty("ren6")
    public void setCombineMissNumberTypeRen6(CombineMissNumberType[] combineMissNumberTypeRen6) {
        this.combineMissNumberTypeRen6 = combineMissNumberTypeRen6;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeRen7() {
        return combineMissNumberTypeRen7;
    }

    @JsonProperty("ren7")
    public void setCombineMissNumberTypeRen7(CombineMissNumberType[] combineMissNumberTypeRen7) {
        this.combineMissNumberTypeRen7 = combineMissNumberTypeRen7;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeRen8() {
        return combineMissNumberTypeRen8;
    }

    @JsonProperty("ren8")
    public void setCombineMissNumberTypeRen8(CombineMissNumberType[] combineMissNumberTypeRen8) {
        this.combineMissNumberTypeRen8 = combineMissNumberTypeRen8;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeQian1() {
        return combineMissNumberTypeQian1;
    }

    @JsonProperty("qian1")
    public void setCombineMissNumberTypeQian1(CombineMissNumberType[] combineMissNumberTypeQian1) {
        this.combineMissNumberTypeQian1 = combineMissNumberTypeQian1;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeQian2Zhi() {
        return combineMissNumberTypeQian2Zhi;
    }

    /**
     * The qian2 and qian3 keys put an underscore before zhi or zu, unlike the plain ren and qian1
     * keys; the setter names leave it out.
     */
    @JsonProperty("qian2_zhi")
    public void setCombineMissNumberTypeQian2Zhi(CombineMissNumberType[] combineMissNumberTypeQian2Zhi) {
        this.combineMissNumberTypeQian2Zhi = combineMissNumberTypeQian2Zhi;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeQian2Zu() {
        return combineMissNumberTypeQian2Zu;
    }

    @JsonProperty("qian2_zu")
    public void setCombineMissNumberTypeQian2Zu(CombineMissNumberType[] combineMissNumberTypeQian2Zu) {
        this.combineMissNumberTypeQian2Zu = combineMissNumberTypeQian2Zu;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeQian3Zhi() {
        return combineMissNumberTypeQian3Zhi;
    }

    @JsonProperty("qian3_zhi")
    public void setCombineMissNumberTypeQian3Zhi(CombineMissNumberType[] combineMissNumberTypeQian3Zhi) {
        this.combineMissNumberTypeQian3Zhi = combineMissNumberTypeQian3Zhi;
    }

    public CombineMissNumberType[] getCombineMissNumberTypeQian3Zu() {
        return combineMissNumberTypeQian3Zu;
    }

    @JsonProperty("qian3_zu")
    public void setCombineMissNumberTypeQian3Zu(CombineMissNumberType[] combineMissNumberTypeQian3Zu) {
        this.combineMissNumberTypeQian3Zu = combineMissNumberTypeQian3Zu;
    }
}
