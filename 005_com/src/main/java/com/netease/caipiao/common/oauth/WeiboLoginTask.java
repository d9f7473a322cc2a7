/*
 * Performs one of three authorization steps on a worker thread and reports the
 * ResultCodeMessageResponse to the listener: fetching the authorize URL, exchanging account and
 * password for a token, or checking a token. Each start method stores its inputs and a mode before
 * execute, and run dispatches on that mode.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.responses.ResultCodeMessageResponse;
import com.netease.caipiao.common.util.StringUtils;

public class WeiboLoginTask extends AsyncWeiboTask<ResultCodeMessageResponse> {
    private int mode;
    private PostParameter[] params = null;
    private String token;
    private int weiboType;

    public WeiboLoginTask() {
    }

    public void loadDefaultToken(int weiboType) {
        this.weiboType = weiboType;
        this.mode = 0;
        this.execute();
    }

    public void loginWithPassword(int weiboType, String account, String password) {
        // An empty account or password starts nothing, so no callback follows; the same holds for
        // an empty token below.
        if(!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
            this.weiboType = weiboType;
            this.mode = 1;
            // The four x_auth fields are handed unchanged to requestAccessToken.
            this.params = new PostParameter[4];
            this.params[0] = new PostParameter("x_auth_username", account);
            this.params[1] = new PostParameter("x_auth_password", password);
            this.params[2] = new PostParameter("x_auth_mode", "client_auth");
            this.params[3] = new PostParameter("x_auth_passtype", "1");
            this.execute();
        }

    }

    public void loginWithToken(int weiboType, String token) {
        if(!StringUtils.isEmpty(token)) {
            this.token = token;
            this.weiboType = weiboType;
            this.mode = 2;
            this.execute();
        }

    }

    public void run() {
        if(this.mode == 1) {
            this.result = WeiboAuthorizer.getInstance().requestAccessToken(this.weiboType, this.params);
        } else if(this.mode == 0) {
            this.result = WeiboAuthorizer.getInstance().getAuthorizeUrl(this.weiboType);
        } else if(this.mode == 2) {
            // Auth type 2 logs in and authorizes with the token; any other auth type only verifies
            // it.
            if(OAuthTokenStore.getInstance().getAuthType(this.weiboType) == 2) {
                this.result = WeiboAuthorizer.getInstance().loginAndAuthorize(this.token, this.weiboType);
            } else {
                this.result = WeiboAuthorizer.getInstance().verifyAccessToken(this.token, this.weiboType);
            }
        }

        super.run();
    }
}
