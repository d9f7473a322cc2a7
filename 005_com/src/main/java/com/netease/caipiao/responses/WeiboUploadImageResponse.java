/*
 * Result of a Weibo image upload, carrying the image URL that setImageURL stores, null until set.
 */
package com.netease.caipiao.responses;

public class WeiboUploadImageResponse extends LotteryResponse {
    private String imageURL;

    public void setImageURL(String imageurl) {
        imageURL = imageurl;
    }

    public WeiboUploadImageResponse() {
        super(RESPONSE_WEIBO_UPDATE_IMAGE);
    }

    public String getImageURL() {
        return imageURL;
    }
}
