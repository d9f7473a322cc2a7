/*
 * Runs the browser-based Weibo binding flow. A WebView loads the provider's authorization page,
 * the redirect comes back through onNewIntent carrying a verifier or a code, and a WeiboLoginTask
 * exchanges that value for a login. If no token URL is stored, a default-token WeiboLoginTask runs
 * first, and its result with code 0 supplies the page URL; login results arrive with code 2.
 * authRequested keeps updateTitle from starting a second login while one is pending, and a failed
 * login is retried up to three times. On success the user is sent to WeiboContentEditActivity with
 * the share extras, and this activity finishes.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.oauth.OAuthTokenStore;
import com.netease.caipiao.common.oauth.WeiboResultCallback;
import com.netease.caipiao.common.oauth.WeiboConfig;
import com.netease.caipiao.common.oauth.WeiboFollowTask;
import com.netease.caipiao.common.oauth.WeiboLoginTask;
import com.netease.caipiao.common.responses.ResultCodeMessageResponse;
import com.netease.caipiao.common.types.Server;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboAuthorizeActivity extends BaseActivity implements WeiboResultCallback<ResultCodeMessageResponse> {
    public static final String CLASS_NAME = WeiboAuthorizeActivity.class.getName();

    private WebView webView;

    /**
     * Index into the weibo_types array and key for token lookups; it is -1 when the extra is
     * missing.
     */
    int weiboType;
    private int shareType;
    private String shareContent;
    private String picUri;

    /**
     * Written by extractAuthCode and sent by updateTitle; the local of the same name in
     * onNewIntent is used only for the emptiness check.
     */
    private String authCode;
    private String authUrl;

    private WeiboAuthorizeWebViewClient webViewClient = new WeiboAuthorizeWebViewClient(this);
    private Handler authHandler;
    
    /**
     * Failed logins retried so far, capped at 3 in onResult.
     */
    private int retryCount = 0;
    /**
     * Set while a login is pending or after success; updateTitle starts nothing while it is true.
     */
    boolean authRequested = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_authorize_webview);
        weiboType = getIntent().getIntExtra("weibo_type", -1);
        shareType = getIntent().getIntExtra("share_type", -1);
        shareContent = getIntent().getStringExtra("share_content");
        picUri = getIntent().getStringExtra("pic_uri");
        System.out.println("weibo oncreate " + weiboType);
        // A missing weibo_type ends the activity before setupTitle can index the type array with
        // -1.
        if (weiboType == -1) {
            finish();
        } else {
            setupTitle();
            authRequested = false;
            initWebView();
            authUrl = OAuthTokenStore.getInstance().getTokenUrl(weiboType);
            /* first we will get request token, then if succeed, we will change url to auth url */
            if (StringUtils.isEmpty(authUrl)) {
            	ensureTitleView();
            } else {
            	webView.loadUrl(authUrl);
            	showLoading("跳转到登录页面");
            }
            authHandler = new WeiboAuthorizeHandler(this);
        }
    }
    
    void showLoading(String text) {
    	View loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        TextView tv = (TextView)loadingView.findViewById(R.id.loading_text);
        tv.setText(text);
    }
    
    final void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    private void setupTitle() {
        // weiboType must be a valid index into weibo_types; the provider name is appended to the
        // binding label.
        setTitle(getString(R.string.weibo_binding) + getResources().getTextArray(R.array.weibo_types)[weiboType]);
    }

    public void ensureTitleView() {
        // Starts the default-token request, whose result comes back to onResult with code 0.
        WeiboLoginTask ret = new WeiboLoginTask();
        ret.loadDefaultToken(weiboType);
        ret.setListener(this);
        showProgress();
        showLoading(getString(R.string.weibo_geting_auth_url));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri;
        // Only intents that carry data, such as the authorization redirect, are handled; if no
        // code can be found, the activity ends.
        if (intent.getData() != null) {
	        uri = intent.getData();
	        String dataString = uri.toString();
	        String authCode = extractAuthCode(dataString, OAuthTokenStore.getInstance().getAuthType(weiboType));
			if (StringUtils.isEmpty(authCode)) {
				finish();
				return;
			}
	        showLoading(getString(R.string.weibo_authorizing));
	        updateTitle();
        }
    }

    /**
     * Type 1 reads a numeric oauth_verifier, so "...?oauth_verifier=12345" yields 12345. Type 2
     * reads a code. With no '&' it takes the text after the first '=', so "...?code=abc" yields
     * abc. Otherwise it splits on '?' and '&' and keeps the value of the last code pair, so
     * "...?state=1&code=abc" yields abc. The result is stored in the authCode field, and that
     * field is what gets returned.
     */
    private String extractAuthCode(String dataString, int authType) {
    	Matcher matcher;
    	if (!StringUtils.isEmpty(dataString)) {
	        if (authType == 1) { 
	        	// extract oauth verifier
		    	matcher = Pattern.compile("oauth_verifier=[0-9]+").matcher(dataString);
		    	if (matcher.find()) {
		    		String verifierMatch = matcher.group(0);
		    		if (!StringUtils.isEmpty(verifierMatch)) {
			    		String[] verifier = verifierMatch.split("=");
			    		if (verifier.length > 1)
			    			authCode = verifier[1];
		    		}
		    	}
	    	}
	        else if (authType == 2) { // "code" parameter
	        	if (!StringUtils.isEmpty(dataString) && !dataString.contains("&")) {
			        String[] ret = dataString.split("=");
			        if (ret.length > 1)
			            authCode = ret[1];
	        	} else if (!StringUtils.isEmpty(dataString) && dataString.contains("&")) {
			        String[] ret = dataString.split("[?&]");
			        for (String item : ret) {
			        	String[] itemList = item.split("=");
			        	if (itemList.length > 1) {
			        		String value = itemList[1];
				        	if ("code".equals(itemList[0]))
				        		authCode = value;
			        	}
			        }
	        	}
	        }
    	}
    	return authCode;
	}

    @SuppressWarnings("deprecation")
    private void initWebView() {
    	/* clear all cookies for auth process*/
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        webView = (WebView) findViewById(R.id.weibo_webview_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        String userAgent = webView.getSettings().getUserAgentString();
        if (userAgent != null) {
        	// The marker " cpclient/name/version/code" is appended only if it is not already
        	// present, so the user agent never carries it twice.
        	String cpUserAgent = " cpclient/";
            if (!userAgent.contains(cpUserAgent)) {
                userAgent += cpUserAgent
                        + AppInfo.getUserName() + "/" 
                        + AppInfo.getVersion() + "/"
                        + AppInfo.getVersionCode();
            }
        }
        webView.getSettings().setUserAgentString(userAgent);
        
        NetworkConfig networkConfig = AppState.getInstance().getSettingsCache();
        // With a proxy enabled, empty HTTP auth credentials are registered for the proxy host and
        // port; otherwise they are registered for an empty host and realm.
        if (networkConfig.isProxyEnabled()) {
        	Server proxyServer = networkConfig.getProxyConfig().getProxyServer();
        	webView.setHttpAuthUsernamePassword(proxyServer.getAddress(), proxyServer.getPort() + "", "", "");
        } else {
        	webView.setHttpAuthUsernamePassword("", "", "", "");
        }
        // The "Methods" JavaScript bridge is added only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new WeiboAuthorizeHolder(this), "Methods");
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The call goes through reflection and every exception is ignored, so a platform
            // without this static method simply skips it; onStop does the same.
            Method method = WebView.class.getMethod("enablePlatformNotifications");
            method.invoke(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Method method = WebView.class.getMethod("disablePlatformNotifications");
            method.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * start an async task to do Auth process
     */
    public void updateTitle() {
    	if (!authRequested) {
    		authRequested = true;
	        WeiboLoginTask ret = new WeiboLoginTask();
	        ret.loginWithToken(weiboType, authCode);
	        ret.setShowErrorToast(false);
	        ret.setListener(this);
	        showProgress();
    	} 
    }

	private void unbindWeibo(int weiboType) {
		// Starts a WeiboFollowTask for the given type with that type's nickname.
		WeiboFollowTask req = new WeiboFollowTask();
		req.startAction(weiboType, WeiboConfig.getNickname(weiboType));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checks types 0 and 1 separately, and starts the task for each one that still has
		// credentials.
		if (OAuthTokenStore.getInstance().hasCredentials(0))
			unbindWeibo(0);
		if (OAuthTokenStore.getInstance().hasCredentials(1))
			unbindWeibo(1);
	}

	@Override
	public void onResult(ResultCodeMessageResponse result) {
		hideProgress();
		// Code 2 is handled as a login result and code 0 as the resolved default token, whose
		// message holds the page URL; any other code is ignored.
		if (result.getResultCode() == 2) {
            if (result.isSuccessful()) {
            	authRequested = true;
                ToastUtils.showToast(WeiboAuthorizeActivity.this, getString(R.string.weibo_authorize_success));

                // Both branches open the editor. Type 0 gets the default client text, while other
                // types get the forwarded content and picture when these are not empty.
                if (shareType != 0) {
                    Intent startCpIntent = new Intent(WeiboAuthorizeActivity.this, WeiboContentEditActivity.class);
                    startCpIntent.putExtra("weibo_type", weiboType);
                    startCpIntent.putExtra("share_type", shareType);
                    if (!StringUtils.isEmpty(shareContent))
                        startCpIntent.putExtra("share_content", shareContent);
                    if (!StringUtils.isEmpty(picUri))
                    	startCpIntent.putExtra("pic_uri", picUri);
                    startActivity(startCpIntent);
                } else {
                    Intent startCpIntent = new Intent(WeiboAuthorizeActivity.this, WeiboContentEditActivity.class);
                    startCpIntent.putExtra("weibo_type", weiboType);
                    startCpIntent.putExtra("share_type", shareType);
                    startCpIntent.putExtra("share_content", getResources().getString(R.string.weibo_content_client));
                    startActivity(startCpIntent);
                }
                WeiboAuthorizeActivity.this.finish();
            } else {
            	// authRequested is cleared so that updateTitle can resend. Since retryCount starts
            	// at 0, three retries can run, giving at most four login attempts before the error
            	// toast and finish.
            	authRequested = false;
            	if (retryCount < 3) {
            		retryCount ++;
            		updateTitle();
            	} else {
                	if (!StringUtils.isEmpty(result.getResultDesc()))
                		ToastUtils.showToast(WeiboAuthorizeActivity.this, result.getResultDesc());
            		WeiboAuthorizeActivity.this.finish();
            	}
            }
		} else if (result.getResultCode() == 0) { // resolved default token to url
			// A failed token lookup ends the activity, because there is no page to load.
			if (result.isSuccessful()) {
				authUrl = result.getResultMessage();
				webView.loadUrl(Uri.parse(authUrl).toString());
			} else 
				WeiboAuthorizeActivity.this.finish();
        }
	}
}
