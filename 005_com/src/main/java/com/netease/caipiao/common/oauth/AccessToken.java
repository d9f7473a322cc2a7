package com.netease.caipiao.common.oauth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An OAuth 2 access token, read from the token endpoint's JSON answer or from the stored values.
 */
public class AccessToken {
    private String accessToken;
    private String expireIn;
    private String uid;
    private String refreshToken;

    public AccessToken(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        accessToken = obj.getString("access_token");
        expireIn = obj.optString("expires_in", "");
        uid = obj.optString("uid", "");
        refreshToken = obj.optString("refresh_token", "");
    }

    public AccessToken(String accessToken, String expireIn, String uid, String refreshToken) {
        this.accessToken = accessToken;
        this.expireIn = expireIn;
        this.uid = uid;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpireIn() {
        return expireIn;
    }

    public String getUid() {
        return uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
