/*
 * Plain holder for a result code, a supportSingle flag, four arrays of ArenaBasketBall* match
 * entries and an array of PictureHrefInfo. Its fields have package access, so any class in this
 * package can read or write them without the accessors. Arrays are stored and returned by
 * reference with no copying, length rule or null check.
 */
package com.netease.plugin.sportlive.type;

import com.netease.caipiao.common.types.PictureHrefInfo;

public class ArenaJCLQRecommendInfo {
    int result;
    boolean supportSingle;
    ArenaBasketBallCSFInfo[] csfMatchInfo;
    /**
     * The element type here is ArenaBasketBallCDXFInfo while the field and its accessors are named
     * cdxMatchInfo. A search by type name and a search by accessor name therefore give different
     * hits.
     */
    ArenaBasketBallCDXFInfo[] cdxMatchInfo;
    ArenaBasketBallCDCSFInfo[] dcsfMatchInfo;
    ArenaBasketBallCDCDXInfo[] dcdxMatchInfo;
    PictureHrefInfo[] activityInfo;
    
    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public boolean isSupportSingle() {
        return supportSingle;
    }
    public void setSupportSingle(boolean supportSingle) {
        this.supportSingle = supportSingle;
    }
    public ArenaBasketBallCSFInfo[] getCsfMatchInfo() {
        return csfMatchInfo;
    }
    public void setCsfMatchInfo(ArenaBasketBallCSFInfo[] csfMatchInfo) {
        this.csfMatchInfo = csfMatchInfo;
    }
    public ArenaBasketBallCDXFInfo[] getCdxMatchInfo() {
        return cdxMatchInfo;
    }
    public void setCdxMatchInfo(ArenaBasketBallCDXFInfo[] cdxMatchInfo) {
        this.cdxMatchInfo = cdxMatchInfo;
    }
    public ArenaBasketBallCDCSFInfo[] getDcsfMatchInfo() {
        return dcsfMatchInfo;
    }
    public void setDcsfMatchInfo(ArenaBasketBallCDCSFInfo[] dcsfMatchInfo) {
        this.dcsfMatchInfo = dcsfMatchInfo;
    }
    public ArenaBasketBallCDCDXInfo[] getDcdxMatchInfo() {
        return dcdxMatchInfo;
    }
    public void setDcdxMatchInfo(ArenaBasketBallCDCDXInfo[] dcdxMatchInfo) {
        this.dcdxMatchInfo = dcdxMatchInfo;
    }
    public PictureHrefInfo[] getActivityInfo() {
        return activityInfo;
    }
    public void setActivityInfo(PictureHrefInfo[] activityInfo) {
        this.activityInfo = activityInfo;
    }
    
}
