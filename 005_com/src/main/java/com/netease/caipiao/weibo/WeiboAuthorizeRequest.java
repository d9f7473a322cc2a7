/*
 * Runs one of three authorization flows in the background: request-token OAuth, direct username
 * and password xauth, or the exchange of a pin. Each public method stores its inputs and authType
 * and then calls execute. Since an AsyncTask executes only once, each instance serves a single
 * request. doInBackground dispatches by authType to WeiboRequester, which stores the tokens when a
 * flow succeeds.
 */
package com.netease.caipiao.weibo;

import com.netease.caipiao.responses.WeiboAuthorizeResponse;
import com.netease.caipiao.util.Tools;

/*
 * 微博认证请求，提供oauth和xauth两种方式，具体区别可参考微博文档。
 * 认证成功后，会将tokens保存到OAuthConstant中。
 *
 */
public class WeiboAuthorizeRequest extends WeiboAsyncTask<WeiboAuthorizeResponse> {
    private int weiboType;
    private String pin;
    private PostParameter[] postParams = null;

    /**
     * Defaults to 0, so it picks the OAuth flow unless xauth or userAuth sets it.
     */
    private int authType;//0－－oauth，1－－xauth，2－－用户pin认证

    public void oauth(int weiboType) {
        this.weiboType = weiboType;

        authType = 0;
        execute();
    }

    /*
     * Parameter:
     * weiboType: 微博类型
     * user: 用户名
     * passwd: 密码
     *
     */
    public void xauth(int weiboType, String user, String passwd) {
        // With an empty user name or password nothing is executed, so no message is shown and the
        // observer is never called.
        if(!Tools.isEmpty(user) && !Tools.isEmpty(passwd)) {
            this.weiboType = weiboType;

            authType = 1;
            // Four fixed xauth fields: the credentials plus the client_auth mode and pass type
            // "1".
            postParams = new PostParameter[4];
            postParams[0] = new PostParameter("x_auth_username", user);
            postParams[1] = new PostParameter("x_auth_password", passwd);
            postParams[2] = new PostParameter("x_auth_mode", "client_auth");
            postParams[3] = new PostParameter("x_auth_passtype", "1");
            execute();
        }
    }

    /*
     * 请求用户认证。
     * Parameter:
     * weiboType: 微博类型
     * pin: 认证后网页上显示的数字
     */
    public void userAuth(int weiboType, String pin) {
        // An empty pin returns without executing, with the same silent outcome as empty xauth
        // credentials.
        if(!Tools.isEmpty(pin)) {
            this.pin = pin;
            this.weiboType = weiboType;
            authType = 2;
            execute();
        }
     }

    @Override
    protected WeiboAuthorizeResponse doInBackground(Void... params) {
        // Any authType other than 0, 1 or 2 falls back to the base class, which returns null.
        return (authType == 1) ? WeiboRequester.getInstance().startXAuthorize(weiboType, postParams) :
                ((authType == 0) ? WeiboRequester.getInstance().startOAuthorize(weiboType) :
                    ((authType == 2) ? WeiboRequester.getInstance().startUserAuth(pin, weiboType) : super.doInBackground(params)));
    }
}
