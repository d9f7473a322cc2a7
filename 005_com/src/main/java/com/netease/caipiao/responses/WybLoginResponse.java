/*
 * Holds the session id from a login reply through a getter and setter, and passes a fixed value to
 * the LotteryResponse constructor.
 */
package com.netease.caipiao.responses;

public class WybLoginResponse extends LotteryResponse {
    private String sessionId;

    public WybLoginResponse(){
        super(32);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
