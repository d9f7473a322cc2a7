package com.netease.caipiao.common.types;

/**
 * The user's circle (community) profile.
 */
public class CircleInfo {
    private int userId;
    private String nickName;
    private String avatarUrl;
    private int avatarFlag;
    private int level;
    private int imageMaxSize;
    private int imageZipRate;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getAvatarFlag() {
        return avatarFlag;
    }

    public void setAvatarFlag(int avatarFlag) {
        this.avatarFlag = avatarFlag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    public void setImageMaxSize(int imageMaxSize) {
        this.imageMaxSize = imageMaxSize;
    }

    public int getImageZipRate() {
        return imageZipRate;
    }

    public void setImageZipRate(int imageZipRate) {
        this.imageZipRate = imageZipRate;
    }
}
