/*
 * Holds one hall banner as three strings, picture, newPicture and clickHref, with plain getters
 * and setters and no checks on their content.
 */
package com.netease.caipiao.common.types;

public class HallBannerData {

    private String picture;

    private String newPicture;

    private String clickHref;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNewPicture() {
        return newPicture;
    }

    public void setNewPicture(String newPicture) {
        this.newPicture = newPicture;
    }

    public String getClickHref() {
        return clickHref;
    }

    public void setClickHref(String clickHref) {
        this.clickHref = clickHref;
    }


}
