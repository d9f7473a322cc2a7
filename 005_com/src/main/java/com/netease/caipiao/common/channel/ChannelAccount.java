package com.netease.caipiao.common.channel;

/**
 * The account-service product of the channel: its name and id, as AppInfo hands them on.
 */
public class ChannelAccount {
    private final String userName;
    private final String userId;

    public ChannelAccount(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
