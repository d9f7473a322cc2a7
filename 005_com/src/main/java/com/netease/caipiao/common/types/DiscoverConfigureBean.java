package com.netease.caipiao.common.types;

/**
 * One entry of the discover page.
 */
public class DiscoverConfigureBean {
    private String title;
    private String description;
    private int drawableId;
    private String logoUrl;
    private String jumpUrl;
    private String promotionUrl;
    private String promotionImgTime;
    private boolean groupFlag;
    private boolean showAlert;
    private String showAlertTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public String getPromotionImgTime() {
        return promotionImgTime;
    }

    public void setPromotionImgTime(String promotionImgTime) {
        this.promotionImgTime = promotionImgTime;
    }

    public boolean isGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    public String getShowAlertTime() {
        return showAlertTime;
    }

    public void setShowAlertTime(String showAlertTime) {
        this.showAlertTime = showAlertTime;
    }
}
