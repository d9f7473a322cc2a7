package com.netease.caipiao.common.types;

/**
 * A user who followed a shared order.
 */
public class FollowerInfo {
    private String followerName;
    private String followerImgUrl;

    public String getFollowerName() {
        return followerName;
    }

    public void setFollowerName(String followerName) {
        this.followerName = followerName;
    }

    public String getFollowerImgUrl() {
        return followerImgUrl;
    }

    public void setFollowerImgUrl(String followerImgUrl) {
        this.followerImgUrl = followerImgUrl;
    }
}
