/*
 * Performs the blocking authorization calls for the microblog types and stores the resulting token
 * pair in OAuthConstant. The signpost consumer and provider live in static fields: startOAuthorize
 * creates them and fetches a request token and authorize URL. startUserAuth later exchanges the
 * user's pin using those same objects, so it depends on an earlier startOAuthorize in the same
 * process. startXAuthorize posts credentials directly and parses the token pair from the reply.
 * Failures use -1000 for communication or network errors and -1001 for everything else.
 */
package com.netease.caipiao.weibo;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.context.DeviceInfo;
import com.netease.caipiao.responses.WeiboAuthorizeResponse;
import com.netease.caipiao.types.Server;
import com.netease.caipiao.util.Tools;

import java.util.Properties;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;

/*
 * 微博oauth和xauth同步请求类。
 * 如果认证成功，会将tokens保存到OAuthConstant中。
 *
 */
public class WeiboRequester {
    private final static String AUTH_TOKEN_KEY = "oauth_token";
    private final static String AUTH_TOKEN__SECRET_KEY = "oauth_token_secret";
    
    private static final String TAG = WeiboRequester.class.getName();

    /**
     * Created eagerly when the class loads and shared by every caller through getInstance.
     */
    private static WeiboRequester instance = new WeiboRequester();

    /**
     * Shared across calls and replaced by each startOAuthorize or startXAuthorize, so a later call
     * discards the request token a pending pin exchange would need.
     */
    private static CommonsHttpOAuthConsumer httpOauthConsumer;
    private static OAuthProvider httpOauthprovider;

    /**
     * Becomes true once a request token and authorize URL have been retrieved.
     */
    private boolean isCompleted = false;
    private String requestToken;
    private String userAuthUrl;

    private String callBackURL = "";


    public static WeiboRequester getInstance() {
        return instance;
    }

    public boolean isAuthCompleted() {
        return isCompleted;
    }


    /*
     * 同步oauth认证。
     * Parameters:
     * type: 微博类型
     * 
     */
    public WeiboAuthorizeResponse startOAuthorize(int type) {
        httpOauthConsumer = new CommonsHttpOAuthConsumer(Configuration.getConsumerKey(type), Configuration.getConsumerSecret(type));
        httpOauthprovider =
            new DefaultOAuthProvider(Configuration.getRequestTokenURL(type), Configuration.getAccessTokenURL(type),
                    Configuration.getAuthorizeURL(type));
        WeiboAuthorizeResponse response = new WeiboAuthorizeResponse();
        response.setAuthType(0);
        DeviceInfo deviceInfo = null;
        try {
            deviceInfo = AppContext.getInstance().getDeviceInfo();
            // On a WAP access point the carrier proxy is set as JVM-wide HTTP and HTTPS proxy
            // properties for the token request; the finally block removes them again.
            if (deviceInfo.isWapApn()) {
                Server proxyServer = deviceInfo.getApn().getProxyServer();
                Properties prop = System.getProperties();
                prop.setProperty("http.proxyHost", proxyServer.getAddress());
                prop.setProperty("http.proxyPort", "" + proxyServer.getPort());
                prop.setProperty("https.proxyHost", proxyServer.getAddress());
                prop.setProperty("https.proxyPort", "" + proxyServer.getPort());
            }
            if (type == 1) {
                callBackURL = Weibo.CALLBACK_URL;
            } else {
                callBackURL = "";
            }
            // The authorize URL from signpost carries the request token as a query parameter.
            userAuthUrl = httpOauthprovider.retrieveRequestToken(httpOauthConsumer, callBackURL);
            // The token is read from after the first '=' up to the first '&', or to the end when
            // there is no '&'. For example, "...?oauth_token=abc&x=1" gives "abc" and
            // "...?oauth_token=abc" also gives "abc"; if there is no '=', start becomes 0.
            int start = userAuthUrl.indexOf("=") + 1;
            int end = userAuthUrl.indexOf("&");
            AppLog.info(TAG, "userAuthUrl" + userAuthUrl);
            requestToken = end < 0 ? userAuthUrl.substring(start) : userAuthUrl.substring(start, end);
            AppLog.info(TAG, "requestToken" + requestToken);
            isCompleted = true;
            // Type 0 gets client_type=mobile and type 1 gets display=mobile, appended so the
            // authorize page renders for mobile.
            if (type == 0) {
                response.setAuthUrl(userAuthUrl + "&client_type=mobile");
            }
            else {
                response.setAuthUrl(userAuthUrl + "&display=mobile");
            }
        } catch (OAuthCommunicationException e) {
            AppLog.error(TAG, e.getMessage(), e);
            response.setResult(-1000);
            response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_no_auth_url));
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
            response.setResult(-1001);
            response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_no_auth_url));
        } finally {
            // Clears the proxy properties whether the request succeeded or threw, as long as
            // device info was obtained and the APN is WAP.
            if (deviceInfo != null && deviceInfo.isWapApn()) {
                Properties prop = System.getProperties();
                prop.remove("http.proxyHost");
                prop.remove("http.proxyPort");
                prop.remove("https.proxyHost");
                prop.remove("https.proxyPort");
            }
        }
        return response;
    }


    /*
     * 同步xauth认证。
     * Parameters:
     * type: 微博类型
     * postParams: 请求post参数
     */
    public WeiboAuthorizeResponse startXAuthorize(int type, PostParameter[] postParams) {
        httpOauthConsumer = new CommonsHttpOAuthConsumer(Configuration.getConsumerKey(type), Configuration.getConsumerSecret(type));
        httpOauthprovider =
            new DefaultOAuthProvider(Configuration.getRequestTokenURL(type), Configuration.getAccessTokenURL(type),
                    Configuration.getAuthorizeURL(type));
        WeiboAuthorizeResponse response = new WeiboAuthorizeResponse();
        response.setAuthType(1);
        // Only type 0 performs the xauth request; every other type goes straight to the -1001
        // failure at the end.
        if(type == 0) {
            HttpClient http = new HttpClient(0);
            try {
                WeiboResponse res = http.httpRequest(0, "https://api.t.163.com/oauth/access_token", postParams, true, "POST");
                if(res.isSucessful()) {
                    String oauthStr = res.getResponseAsString();
                    String authToken = null;
                    String authTokenSecret = null;

                    // The reply is form-encoded, e.g. "oauth_token=t&oauth_token_secret=s" gives t
                    // and s. Pairs without '=' or with an empty key are skipped, and other keys
                    // are ignored.
                    String[] src = oauthStr.split("&");
                    for(int i = 0; i < src.length; i++) {
                        int start = src[i].indexOf("=");
                        if(start > 0) {
                            String key = src[i].substring(0, start);
                            if(AUTH_TOKEN_KEY.equals(key)) {
                                authToken = src[i].substring(start + 1);
                            } else if(AUTH_TOKEN__SECRET_KEY.equals(key)) {
                                authTokenSecret = src[i].substring(start+1);
                            }
                        }
                    }

                    // Both values are required; if either is missing, the method falls through to
                    // the generic failure.
                    if(!Tools.isEmpty(authToken) && !Tools.isEmpty(authTokenSecret)) {
                        OAuthConstant.getInstance().setOAuthToken(type, authToken, authTokenSecret);
                        response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_authorize_success));
                        // Success returns with the result code left as constructed, carrying only
                        // the success message.
                        return response;
                    }
                }else if(res.getStatusCode() == 401) {
                    // A 401 clears any stored token for this type and then ends in the generic
                    // failure.
                    OAuthConstant.getInstance().setOAuthToken(type, null, null);
                }else if(res.getStatusCode() == -2) {
                    response.setResult(-1000);
                    response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
                    return response;
                }
            }catch(Exception e) {
                AppLog.error(TAG, e.getMessage(), e);
            }

        }

        response.setResult(-1001);
        response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_authorize_fail));
        return response;
    }


    /*
     * 请求用户认证。
     * Parameter:
     * pin: 显示的数字
     * type: 微博类型
     */
    public WeiboAuthorizeResponse startUserAuth(String pin, int type) {
        WeiboAuthorizeResponse response = new WeiboAuthorizeResponse();
        response.setAuthType(2);

        try {
            // OAuth 1.0a mode makes signpost send the pin as the oauth_verifier when it exchanges
            // the request token held in the consumer.
            httpOauthprovider.setOAuth10a(true);
            httpOauthprovider.retrieveAccessToken(httpOauthConsumer, pin);
            // After the exchange the consumer holds the access token and secret.
            String userKey = httpOauthConsumer.getToken();
            String userSecret = httpOauthConsumer.getTokenSecret();

            // If either value is empty, the response is returned with no result code or message
            // set.
            if(!Tools.isEmpty(userKey) && !Tools.isEmpty(userSecret)) {
                OAuthConstant.getInstance().setOAuthToken(type, userKey, userSecret);
                response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_authorize_success));
            }
        } catch (OAuthCommunicationException e) {
            AppLog.error(TAG, e.getMessage(), e);
            response.setResult(-1000);
            response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_authorize_fail));
        }catch(Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
            response.setResult(-1001);
            response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_authorize_fail));
        }

        return response;
    }
}
