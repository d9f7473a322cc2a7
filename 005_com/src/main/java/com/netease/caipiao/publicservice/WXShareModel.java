/*
 * WeChat share payload reached through BaseShareModel.getWxShareModel: title, content, several URL
 * variants, a picture path, a transaction string and a local icon id. It holds only getters and
 * setters with no checks, so every string starts null.
 */
package com.netease.caipiao.publicservice;

public class WXShareModel {
    private String title;

    private String content;

    private String url;

    private String circleShareDesc;// 分享到朋友圈时使用的描述
    private String picFile;// 图片的路径

    /**
     * wapUrl, nativeUrl, url and logoUrl are independent fields; nothing here derives one from
     * another or falls back between them.
     */
    private String wapUrl;

    private String nativeUrl;

    private String logoUrl;

    /**
     * transaction is kept as an opaque string with no format imposed here.
     */
    private String transaction;

    /**
     * Starts at -1 rather than 0 and is the only field with an initializer; setLocalIconId stores
     * any int unchanged.
     */
    private int localIconId = -1;

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getPicFile() {
        return picFile;
    }

    public void setPicFile(String picFile) {
        this.picFile = picFile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public int getLocalIconId() {
        return localIconId;
    }

    public void setLocalIconId(int localIconId) {
        this.localIconId = localIconId;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public String getCircleShareDesc() {
        return circleShareDesc;
    }

    public void setCircleShareDesc(String circleShareDesc) {
        this.circleShareDesc = circleShareDesc;
    }
}
