package com.netease.caipiao.common.types;

/**
 * A floating entry shown on one page.
 */
public class FloatingEntryInfo {
    private String pageIdentifier;
    private String picUrl;
    private String uri;

    public String getPageIdentifier() {
        return pageIdentifier;
    }

    public void setPageIdentifier(String pageIdentifier) {
        this.pageIdentifier = pageIdentifier;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
