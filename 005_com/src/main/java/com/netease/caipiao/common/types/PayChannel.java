/*
 * Plain holder for a payment channel's name and URL, with package-visible fields and a getter and
 * setter for each.
 */
package com.netease.caipiao.common.types;

public class PayChannel {

    String name;
    String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
