/*
 * Mutable bag of share content handed to ShareService.showSharePanel: per-channel strings plus a
 * nested WXShareModel. It has only getters and setters and no checks, so every field except the
 * two ints may be null.
 */
package com.netease.caipiao.publicservice;

public class BaseShareModel {
    // 新浪微博、短信的内容,微信平台使用WXShareModel
    private String shareStrWeibo;
    private String shareStrSMS;
    /**
     * Not created here; it stays null until setWxShareModel is called, so callers of
     * getWxShareModel must handle null.
     */
    private WXShareModel wxShareModel;
    private String gameEn;
    private String defaultContent;
    /**
     * Starts at 1 rather than 0, so a model never given a content type reports 1; circleCategory
     * has no initializer and reports 0.
     */
    private int circleContentType = 1;
    private int circleCategory;

    public String getShareStrWeibo() {
        return shareStrWeibo;
    }

    public void setShareStrWeibo(String shareStrWeibo) {
        this.shareStrWeibo = shareStrWeibo;
    }

    public String getShareStrSMS() {
        return shareStrSMS;
    }

    public void setShareStrSMS(String shareStrSMS) {
        this.shareStrSMS = shareStrSMS;
    }

    public WXShareModel getWxShareModel() {
        return wxShareModel;
    }

    public void setWxShareModel(WXShareModel wxShareModel) {
        this.wxShareModel = wxShareModel;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public int getCircleContentType() {
        return circleContentType;
    }

    public void setCircleContentType(int circleContentType) {
        this.circleContentType = circleContentType;
    }

    public int getCircleCategory() {
        return circleCategory;
    }

    public void setCircleCategory(int circleCategory) {
        this.circleCategory = circleCategory;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }
}
