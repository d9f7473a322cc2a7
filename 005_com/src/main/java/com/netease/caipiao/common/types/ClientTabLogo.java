package com.netease.caipiao.common.types;

/**
 * Pictures of one main tab, normal and active, as configured by the server; the bitmaps once loaded.
 */
public class ClientTabLogo {
    private int index;
    private String normalUrl;
    private String activeUrl;
    private android.graphics.Bitmap normalPicture;
    private android.graphics.Bitmap activePicture;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public android.graphics.Bitmap getNormalPicture() {
        return normalPicture;
    }

    public void setNormalPicture(android.graphics.Bitmap normalPicture) {
        this.normalPicture = normalPicture;
    }

    public android.graphics.Bitmap getActivePicture() {
        return activePicture;
    }

    public void setActivePicture(android.graphics.Bitmap activePicture) {
        this.activePicture = activePicture;
    }
}
