package com.netease.caipiao.common.oauth;

import javax.crypto.spec.SecretKeySpec;

/**
 * A stored token and its secret; OAuthHttpClient caches the signing key made from them here.
 */
public class OAuthToken {
    private final String token;
    private final String tokenSecret;
    private SecretKeySpec secretKeySpec;

    public OAuthToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    /** The same value as getToken: OAuth 2 platforms store their access token as the key. */
    public String getAccessToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public SecretKeySpec getSecretKeySpec() {
        return secretKeySpec;
    }

    public void setSecretKeySpec(SecretKeySpec secretKeySpec) {
        this.secretKeySpec = secretKeySpec;
    }
}
