package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The OAuth endpoints of the weibo platforms (0 netease, 1 sina) and the app's keys there. The
 * consumer key, secret and the account to follow are channel keys (weibo_&lt;platform&gt;_consumer_key,
 * _consumer_secret, _nickname in channel.properties); a key the channel lacks stays empty.
 */
public class WeiboConfig {
    /** Where the authorization page sends the user back to; WeiboAuthorizeActivity handles it. */
    static final String CALLBACK_URL = "oauth://WeiboAuthorizeActivity";

    private static String channelKey(int platform, String key) {
        String value = ChannelManager.getInstance().getChannelConfig2()
                .get("weibo_" + PlatformNames.getPlatformName(platform) + "_" + key);
        return value == null ? "" : value;
    }

    private static String host(int platform) {
        return apiUrl(platform == 0 ? "https://api.t.163.com/" : "https://api.t.sina.com.cn/");
    }

    /**
     * The URL with its scheme and host replaced by the setting weibo.baseUrl when that names
     * another server (the stand-in, say); the path and query stay.
     */
    public static String apiUrl(String url) {
        String baseUrl = System.getProperty("weibo.baseUrl");
        if (baseUrl == null || baseUrl.length() == 0) {
            return url;
        }
        return baseUrl + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    public static String getConsumerKey(int platform) {
        return channelKey(platform, "consumer_key");
    }

    public static String getConsumerSecret(int platform) {
        return channelKey(platform, "consumer_secret");
    }

    /** The "source" parameter of the API calls: the app's consumer key. */
    public static String getSource(int platform) {
        return getConsumerKey(platform);
    }

    /** The screen name of the account that a newly authorized user follows. */
    public static String getNickname(int platform) {
        return channelKey(platform, "nickname");
    }

    public static String getFollowTarget(int platform) {
        return getNickname(platform);
    }

    public static String getRequestTokenUrl(int platform) {
        return host(platform) + "oauth/request_token";
    }

    public static String getAccessTokenUrl(int platform) {
        return host(platform) + "oauth/access_token";
    }

    public static String getAuthorizeUrl(int platform) {
        return host(platform) + (platform == 0 ? "oauth/authenticate" : "oauth/authorize");
    }

    /** The OAuth 2 endpoint that turns an authorization code into an access token. */
    public static String getUserAuthUrl(int platform) {
        return apiUrl("https://api.weibo.com/oauth2/access_token");
    }

    public static String getRedirectUrl(int platform) {
        return CALLBACK_URL;
    }

    /** The OAuth 2 authorization page; it redirects with "code=" to the redirect URL. */
    public static String buildAuthorizeUrl(int platform) {
        try {
            return apiUrl("https://api.weibo.com/oauth2/authorize?client_id=")
                    + URLEncoder.encode(getConsumerKey(platform), "UTF-8")
                    + "&redirect_uri=" + URLEncoder.encode(getRedirectUrl(platform), "UTF-8")
                    + "&response_type=code&display=mobile";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isDebug() {
        return AppState.getInstance().getAppConfig().isDebug();
    }
}
