package com.netease.plugin.sportlive.type;

/**
 * One chat line shown on a hall match card.
 */
public class Chitchat {
    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
