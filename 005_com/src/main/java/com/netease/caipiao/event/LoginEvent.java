/*
 * Business event named "LoginEvent", stamped with its creation time in milliseconds. withUserName
 * adds the user name to its info map and returns the same event for chaining.
 */
package com.netease.caipiao.event;

import com.netease.plugin.datacollection.service.BusinessEvent;

public class LoginEvent extends BusinessEvent {
    public LoginEvent() {
        setEventName("LoginEvent");
        setTime(System.currentTimeMillis());
    }

    public LoginEvent withUserName(String userName) {
        getInfo().put("userName", userName);
        return this;
    }
}
