package com.netease.tech.baseservice;

import android.os.Bundle;

/**
 * Account data handed to plug-ins. State 1 means logged in.
 */
public class AccountInfo {

    private String id;
    private String userName;
    private String token;
    private String session;
    private int state;
    private Bundle extraPamas = new Bundle();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Bundle getExtraPamas() {
        return extraPamas;
    }

    public void setExtraPamas(Bundle extraPamas) {
        this.extraPamas = extraPamas;
    }
}
