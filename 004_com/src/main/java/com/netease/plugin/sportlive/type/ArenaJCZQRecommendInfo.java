/*
 * Plain holder for a result code, five arrays of ArenaFootBall* match entries and an array of
 * PictureHrefInfo, laid out like ArenaJCLQRecommendInfo. Fields have package access, so
 * same-package code can set them without the setters. Each getter returns the stored array itself,
 * so a caller that changes an element changes this object.
 */
package com.netease.plugin.sportlive.type;

import com.netease.caipiao.common.types.PictureHrefInfo;

public class ArenaJCZQRecommendInfo {
    int result;
    ArenaFootBallCYCInfo[] cycMatchInfo;
    ArenaFootBallCLCInfo[] clcMatchInfo;
    ArenaFootBallCBFInfo[] cbfMatchInfo;
    ArenaFootBallCDGInfo[] dgMatchInfo;
    /**
     * Field names and element type names do not line up one to one: dxdsMatchInfo holds
     * ArenaFootBallCDXInfo and dgMatchInfo holds ArenaFootBallCDGInfo. Match them by these
     * declarations.
     */
    ArenaFootBallCDXInfo[] dxdsMatchInfo;
    PictureHrefInfo[] activityInfo;
    
    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public PictureHrefInfo[] getActivityInfo() {
        return activityInfo;
    }
    public void setActivityInfo(PictureHrefInfo[] activityInfo) {
        this.activityInfo = activityInfo;
    }
    public ArenaFootBallCYCInfo[] getCycMatchInfo() {
        return cycMatchInfo;
    }
    public void setCycMatchInfo(ArenaFootBallCYCInfo[] cycMatchInfo) {
        this.cycMatchInfo = cycMatchInfo;
    }
    public ArenaFootBallCLCInfo[] getClcMatchInfo() {
        return clcMatchInfo;
    }
    public void setClcMatchInfo(ArenaFootBallCLCInfo[] clcMatchInfo) {
        this.clcMatchInfo = clcMatchInfo;
    }
    public ArenaFootBallCBFInfo[] getCbfMatchInfo() {
        return cbfMatchInfo;
    }
    public void setCbfMatchInfo(ArenaFootBallCBFInfo[] cbfMatchInfo) {
        this.cbfMatchInfo = cbfMatchInfo;
    }
    public ArenaFootBallCDGInfo[] getDgMatchInfo() {
        return dgMatchInfo;
    }
    public void setDgMatchInfo(ArenaFootBallCDGInfo[] dgMatchInfo) {
        this.dgMatchInfo = dgMatchInfo;
    }
    public ArenaFootBallCDXInfo[] getDxdsMatchInfo() {
        return dxdsMatchInfo;
    }
    public void setDxdsMatchInfo(ArenaFootBallCDXInfo[] dxdsMatchInfo) {
        this.dxdsMatchInfo = dxdsMatchInfo;
    }
    

}
