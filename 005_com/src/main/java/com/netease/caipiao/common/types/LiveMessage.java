/*
 * Pairs a message string with a url string, both package-private fields with plain accessors.
 */
package com.netease.caipiao.common.types;

public class LiveMessage {

    String url;
    String message;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
