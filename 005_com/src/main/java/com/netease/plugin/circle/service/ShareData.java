/*
 * Mutable, serializable bean that holds what a share request needs: a type, a local path, a title
 * and body text, a link description, a target URL, a logo URL, a category and a fallback content
 * string. Setters store values as given without checks, so any string field may stay null.
 * Instances are handed to CircleShareService.share.
 */
package com.netease.plugin.circle.service;

import java.io.Serializable;

public class ShareData implements Serializable{
    //分享数据类型
    public static final int TYPE_LINK = 0;
    public static final int TYPE_PICTURE = 1;


    /**
     * Meant to hold TYPE_LINK or TYPE_PICTURE; left unset it is 0, which equals TYPE_LINK.
     */
    private int type;
    //分享path
    private String path;
    private String gameEn;
    //分享标题
    private String title;
    //分享内容
    private String content;
    //分享链接描述
    private String linkDesc;
    //分享地址
    private String linkUrl;
    //分享地址的logo地址
    private String logoUrl;
    /**
     * Each new instance starts with 4 here until setCategory replaces it.
     */
    private int category = 4;
    /**
     * Kept separately from content; nothing in this class picks between the two.
     */
    private String defaultContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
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

    public String getLinkDesc() {
        return linkDesc;
    }

    public void setLinkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }
}
