package com.netease.plugin.sportlive.publicservice;

/**
 * Extra parameters of the arena hall that the sport-live plug-in hands to the host: the address
 * of the page its world-cup tabs show. Read from the hall's JSON.
 */
public class ExtraInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
