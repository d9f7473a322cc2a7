package com.netease.plugin.sportlive.type;

/**
 * The hall's daily report: its text and page address.
 */
public class JcDaily {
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
