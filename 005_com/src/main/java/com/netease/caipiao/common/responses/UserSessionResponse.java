/*
 * Carries a session token, a logged-in flag and a UserSession, and keeps the session's
 * payment-server-down flag in step with the result code.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.UserSession;

public class UserSessionResponse extends BaseResponse {
    private String sessionToken;
    private UserSession userSession = new UserSession();
    private boolean loggedIn = false;

    public UserSessionResponse() {
        super(4);
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /**
     * The flag updates only when the result arrives through this setter. For example, 1 sets it
     * false and -91 sets it true.
     */
    public void setResult(int result) {
        super.setResult(result);
        // -91: the payment server is down
        userSession.setEpayServerDown(result==-91);
    }

    /**
     * -91 still counts as success, alongside 1.
     */
    public boolean isSuccessful() {
        return result == 1 || result == -91;
    }
}
