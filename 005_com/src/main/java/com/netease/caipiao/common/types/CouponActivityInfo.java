package com.netease.caipiao.common.types;

/**
 * A coupon activity notice: its text and page.
 */
public class CouponActivityInfo {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
