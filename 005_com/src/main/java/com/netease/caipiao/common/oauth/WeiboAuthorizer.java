/*
 * Runs OAuth sign-in for the social platforms, which are picked by an integer id, and stores what
 * it gets in OAuthTokenStore. Each outcome comes back as a ResultCodeMessageResponse whose result
 * code tags the operation: 0 for the authorize URL, 1 for a direct token request, 2 for verify or
 * login. Its result is -1000 or -1001 on failure. getAuthorizeUrl builds a new Signpost consumer
 * and provider in static fields and fetches a request token. verifyAccessToken later reuses that
 * same pair to trade the user's verifier for an access token, so it must run after getAuthorizeUrl
 * for the same platform with no other call in between. requestAccessToken and loginAndAuthorize
 * get tokens without that shared pair.
 */
package com.netease.caipiao.common.oauth;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthException;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.exception.CodedException;
import com.netease.caipiao.common.responses.ResultCodeMessageResponse;
import com.netease.caipiao.common.types.Server;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Properties;

public class WeiboAuthorizer {
	private static final String TAG = WeiboAuthorizer.class.getName();
	/**
	 * Static and replaced on every getAuthorizeUrl or requestAccessToken call; verifyAccessToken
	 * reads whatever pair was set last.
	 */
	private static OAuthConsumer oauthConsumer;
	private static OAuthProvider oauthProvider;
	/**
	 * Built eagerly when the class loads, so getInstance never returns null.
	 */
	private static WeiboAuthorizer INSTANCE = new WeiboAuthorizer();
	/**
	 * Set to true once an authorize URL has been built, and never set back to false.
	 */
	private boolean urlRequested = false;
	private String authUrl;
	private String requestToken;
	/**
	 * Empty unless a platform 1 call has set it, and it is never reset, so later calls for other
	 * platforms pass the platform 1 value.
	 */
	private String callbackUrl = "";
	
	public static WeiboAuthorizer getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Gets a request token and returns the authorize URL for the user to open in the result
	 * message. The consumer keeps the request token for verifyAccessToken.
	 */
	public ResultCodeMessageResponse getAuthorizeUrl(int platformId) {
		oauthConsumer = new DefaultOAuthConsumer(WeiboConfig.getConsumerKey(platformId), WeiboConfig.getConsumerSecret(platformId));
		oauthProvider = new DefaultOAuthProvider(WeiboConfig.getRequestTokenUrl(platformId), WeiboConfig.getAccessTokenUrl(platformId), WeiboConfig.getAuthorizeUrl(platformId));

		ResultCodeMessageResponse response = new ResultCodeMessageResponse();
		response.setResultCode(0);
		// Records whether this call set the proxy properties, so the finally block removes only
		// properties it added.
		boolean proxySet = false;
		
		try {
			NetworkConfig networkConfig = AppState.getInstance().getSettingsCache();
			// These are JVM-wide properties, so connections made through the standard URL classes
			// use the proxy until they are removed below, which also happens when an exception
			// is thrown.
			if (networkConfig.isProxyEnabled()) {
				Server server = networkConfig.getProxyConfig().getProxyServer();
				Properties systemProperties = System.getProperties();
				systemProperties.setProperty("http.proxyHost", server.getAddress());
				systemProperties.setProperty("http.proxyPort", server.getPort() + "");
				systemProperties.setProperty("https.proxyHost", server.getAddress());
				systemProperties.setProperty("https.proxyPort", server.getPort() + "");
				proxySet = true;
			}
			if (platformId == 1) {
				callbackUrl = "oauth://WeiboAuthorizeActivity";
			}
			// Signpost fetches a request token, stores it and its secret in the consumer, and
			// returns the provider's authorize URL with the token attached.
			authUrl = oauthProvider.retrieveRequestToken(oauthConsumer, callbackUrl);
			int idx1 = authUrl.indexOf("=");
			int idx2 = authUrl.indexOf("&");
			
			AppLogger.logInfo(TAG, "userAuthUrl" + authUrl);

			// The slice starts after the first "=" and runs to the first "&", or to the end when
			// there is none: for "...?oauth_token=abc&x=1" it is "abc". A URL with "&" before "="
			// throws here and is reported as -1001.
			requestToken = authUrl.substring(idx1 + 1, idx2 < 0 ? authUrl.length() : idx2);
			AppLogger.logInfo(TAG, "requestToken" + requestToken);

			urlRequested = true;
			// A plain "&" is enough to append here, because the URL already holds a query string
			// (it contained "=").
			if (platformId == 0) {
				response.setResultMessage(authUrl + "&client_type=mobile");
			} else {
				response.setResultMessage(authUrl + "&display=mobile");
			}
			if (networkConfig.isProxyEnabled()) {
				Properties systemProperties = System.getProperties();
				systemProperties.remove("http.proxyHost");
				systemProperties.remove("http.proxyPort");
				systemProperties.remove("https.proxyHost");
				systemProperties.remove("https.proxyPort");
			}
		} catch (OAuthException e) {
			// Signpost failures while talking to the provider are reported as -1000; everything
			// else, including a bad URL slice, is reported as -1001.
			AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
			response.setResult(-1000);
			response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_no_auth_url));
		} catch (Exception e) {
			AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
			response.setResult(-1001);
			response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_no_auth_url));
		} finally {
			// This also runs after an exception, so the JVM-wide proxy never outlives this call.
			if (proxySet) {
				Properties systemProperties = System.getProperties();
				systemProperties.remove("http.proxyHost");
				systemProperties.remove("http.proxyPort");
				systemProperties.remove("https.proxyHost");
				systemProperties.remove("https.proxyPort");
			}
		}
		return response;
	}
	
	/**
	 * Trades caller-built parameters for an access token by a direct POST. Only platform 0 is
	 * handled; any other id falls straight through to the -1001 failure.
	 */
	public ResultCodeMessageResponse requestAccessToken(int platformId, PostParameter[] parameters) {
		oauthConsumer = new DefaultOAuthConsumer(WeiboConfig.getConsumerKey(platformId), WeiboConfig.getConsumerSecret(platformId));
		oauthProvider = new DefaultOAuthProvider(WeiboConfig.getRequestTokenUrl(platformId), WeiboConfig.getAccessTokenUrl(platformId), WeiboConfig.getAuthorizeUrl(platformId));

		ResultCodeMessageResponse response = new ResultCodeMessageResponse();
		response.setResultCode(1);
		
		if (platformId == 0) {
			OAuthHttpClient client = new OAuthHttpClient(0);
			try {
				WeiboResponse resp = client.request(0, WeiboConfig.apiUrl("https://api.t.163.com/oauth/access_token"), parameters, true, "POST");
				if (resp.isSuccess()) {
					String result = resp.getFirstLine();
					// The first line of the body is a form-encoded list, e.g.
					// "oauth_token=t1&oauth_token_secret=s1" gives token t1 and secret s1. Pieces
					// without "=" or with no value after it are skipped.
					String[] splits = result.split("&");
					String token = null;
					String tokenSecret = null;
					for (int i = 0; i < splits.length; i++) {
						if (splits[i] != null && splits[i].length() != 0) {
							String[] pairs = splits[i].split("=");
							if (pairs.length > 1) {
								String key = pairs[0];
								if ("oauth_token".equals(key)) {
									token = pairs[1];
								} else if ("oauth_token_secret".equals(key)) {
									tokenSecret = pairs[1];
								}
							}
						}
					}
					// The credentials are saved only when both parts are present. Success returns
					// at once and leaves the result unset. A missing part falls through to -1001.
					if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(tokenSecret)) {
						OAuthTokenStore.getInstance().saveCredentials(platformId, token, tokenSecret);
						response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_authorize_success));
						return response;
					}
				} else if (resp.getStatusCode() == 401) { //401 Unauthorized.
					// The stored credentials for this platform are cleared, and the reply is still
					// reported as -1001 below.
					OAuthTokenStore.getInstance().saveCredentials(platformId, null, null);
				} else if (resp.getStatusCode() == -2) {
					// Status -2 is what WeiboResponse sets when reading the body failed, so it is
					// reported as a network error and not as an authorization failure.
					response.setResult(-1000);
					response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.network_error_hint));
					return response;
				}
			} catch (Exception e) {
				AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
			}
		}
		// This is reached for other platforms, for a non-200 reply other than -2, for missing
		// token parts, and after any exception.
		response.setResult(-1001);
		response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_authorize_fail));
		return response;
	}
	
	/**
	 * Needs the consumer and provider left by getAuthorizeUrl. If neither setup method has run,
	 * the provider is null and the resulting exception is reported as -1001.
	 */
	public ResultCodeMessageResponse verifyAccessToken(String oauthVerifier, int platform) {
		ResultCodeMessageResponse response = new ResultCodeMessageResponse();
		response.setResultCode(2);
		
		try {
			// OAuth 1.0a mode makes Signpost send the verifier with the access token request.
			oauthProvider.setOAuth10a(true);
			// On success Signpost replaces the consumer's request token and secret with the access
			// token and secret read below.
			oauthProvider.retrieveAccessToken(oauthConsumer, oauthVerifier);
			String accessToken = oauthConsumer.getToken();
			String accessTokenSecret = oauthConsumer.getTokenSecret();
			// Both the token and its secret must be non-empty before anything is saved.
			if (!StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(accessTokenSecret)) {
				OAuthTokenStore.getInstance().saveCredentials(platform, accessToken, accessTokenSecret);
				response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_authorize_success));
			} else {
				response.setResult(-1001);
				response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_authorize_fail));
			}
		} catch (OAuthException e) {
			AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
			response.setResult(-1000);
			response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_authorize_fail));
		} catch (Exception e) {
			AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
			response.setResult(-1001);
			response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_authorize_fail));
		}
		return response;
	}

	/**
	 * Gets an access token for a user id through AccessTokenFetcher. A fetch failure is logged and
	 * leaves the token null, which is reported as -1001.
	 */
	public ResultCodeMessageResponse loginAndAuthorize(String userId, int platform) {
		ResultCodeMessageResponse response = new ResultCodeMessageResponse();
		response.setResultCode(2);
		
		AccessTokenFetcher fetcher = new AccessTokenFetcher();
		AccessToken accessToken = null;
		try {
			accessToken = fetcher.fetchAccessToken(userId, platform);
		} catch (CodedException e) {
			e.printStackTrace();
			AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
		}
		if (accessToken == null) {
			response.setResult(-1001);
			response.setResultDesc("授权失败");
		} else {
			// Only the access token string is checked. The whole AccessToken object is stored, and
			// success uses result 100.
			if (!StringUtils.isEmpty(accessToken.getAccessToken())) {
				OAuthTokenStore.getInstance().saveToken(platform, accessToken);
				response.setResultDesc("授权成功");
				response.setResult(100);
			} else {
				response.setResult(-1001);
				response.setResultDesc("授权失败");
			}
		}
		return response;
	}	

}
