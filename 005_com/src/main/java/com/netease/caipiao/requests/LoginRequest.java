/*
 * Signs a user in over the secure lottery URL and parses the reply with LoginParser. login() keeps
 * the raw user name so that appendGetUrl can add it, lower-cased, as ssn, along with the device id
 * when one is known.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LoginParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录功能
 *
 */
public class LoginRequest extends LotteryRequest {
    
    /**
     * Set by login() and read by appendGetUrl; remains null when login returns early.
     */
    private String user;
    
    public void login(String userName, String password) {
        if(Tools.isEmpty(userName))
            return;
        this.user = userName;
        this.url = httpsLotteryUrl;
        this.path = "login.html";
        // Sent lower-cased, so "Abc" and "abc" sign in as the same account.
        this.values.put("userName", userName.toLowerCase());
        this.values.put("masterAccount", "1");
        try {
            // The password is URL-encoded with the request's current encoding; if that encoding is
            // not supported, nothing is sent.
            String encodedPassword = URLEncoder.encode(password, this.encode);
            this.values.put("password", encodedPassword);
            send();
        } catch(UnsupportedEncodingException e) {}
    }
    
    /**
     * Adds ssn and deviceId only when each is non-empty. Example: user "Abc" with device id "d1"
     * turns "x" into "x&ssn=abc&deviceId=d1".
     */
    @Override
    public String appendGetUrl(String orgUrl) {
        if(!Tools.isEmpty(user)) {
            orgUrl += "&ssn=" + user.toLowerCase();
        }
        String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
        if(!Tools.isEmpty(deviceId)) {
            orgUrl += "&deviceId=" + deviceId;
        }
        return orgUrl;
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new LoginParser();
    }
}
