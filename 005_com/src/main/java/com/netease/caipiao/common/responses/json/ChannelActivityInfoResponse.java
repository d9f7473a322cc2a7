/*
 * Carries an image and a click URL string for a channel activity on top of BaseResponse and passes
 * the fixed value 162 to the base constructor; both fields stay null until set.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

public class ChannelActivityInfoResponse  extends BaseResponse {
    private String image;
    private String clickUrl;


    public ChannelActivityInfoResponse() {
        super(162);
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
