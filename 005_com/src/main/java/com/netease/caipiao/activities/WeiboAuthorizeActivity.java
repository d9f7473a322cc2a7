/*
 * Runs the web login for a weibo account and turns the redirect it receives into an access token.
 * onCreate loads a cached authorization URL into the WebView or asks the server for one; onResult
 * loads the URL from a type-0 response. The redirect comes back through onNewIntent, which pulls
 * the verifier or code out of the data URI and calls initTitleView to request the token. A
 * successful type-2 response opens WeiboContentEditActivity and closes this screen; a failed one
 * is retried.
 */
package com.netease.caipiao.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.NetworkManager;
import com.netease.caipiao.responses.WeiboAuthResponse;
import com.netease.caipiao.types.Server;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.weibo.RequestCallback;
import com.netease.caipiao.weibo.WeiboAuthRequest;
import com.netease.caipiao.weibo.WeiboConfig;
import com.netease.caipiao.weibo.WeiboFollowTask;
import com.netease.caipiao.weibo.WeiboUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Weibo authorization webView.
 */
public class WeiboAuthorizeActivity extends BaseActivity implements RequestCallback {
	/**
	 * Registered under the name Methods only on API 17 and later; as shown it has just a
	 * constructor that ignores its context.
	 */
	class JSInterface {

		public JSInterface(Context context) {
		}

	}

	private static String className = WeiboAuthorizeActivity.class.getName();

	/**
	 * Keeps every navigation inside this WebView, so login pages and redirects are not handed to
	 * another app, and removes the loading overlay whenever a page finishes.
	 */
	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}

	};
	private Handler handler;
	private WebView webView;
	private String authUrl;
	private int shareType;
	private String shareContent;
	private boolean authorizing;
	int weiboType;
	private int retryCount = 0;

	private String oauthVerifier;

	private String picUri;

	/**
	 * Requests the access token with the received verifier, once at a time.
	 */
	public final void initTitleView() {
		if (!authorizing) {
			authorizing = true;
			WeiboAuthRequest authRequest = new WeiboAuthRequest();
			authRequest.setTokenRequest(weiboType, oauthVerifier);
			authRequest.setAccessTokenMode();
			authRequest.execute(this);
			showProgressBar();
		}
	}

	@Override
	public final void onResult(Object result) {

		WeiboAuthResponse response = (WeiboAuthResponse) result;

		hideProgressBar();

		if (response.getType() == 2) {
			if (response.isSuccessful()) {
				authorizing = true;
				ToastUtil.show(this, getString(R.string.weibo_authorize_success));
				// A non-zero share type forwards the caller's content and picture; share type 0
				// instead opens the editor with the default client text and no picture.
				if (shareType != 0) {
					Intent it = new Intent(this, WeiboContentEditActivity.class);
					it.putExtra("weibo_type", weiboType);
					it.putExtra("share_type", shareType);
					if (!StringUtil.isEmpty(shareContent)) 
						it.putExtra("share_content", shareContent);
					if (!StringUtil.isEmpty(picUri)) 
						it.putExtra("pic_uri", picUri);
					startActivity(it);
				} else {
					Intent it = new Intent(this, WeiboContentEditActivity.class);
					it.putExtra("weibo_type", weiboType);
					it.putExtra("share_type", shareType);
					it.putExtra("share_content", getResources().getString(
								R.string.weibo_content_client));
					startActivity(it);
				}
				finish();
			} else {
				// Clearing the flag first lets initTitleView pass its guard. retryCount starts at
				// 0, so failures one to three each trigger a retry. The fourth failure in a row
				// shows the server's description, if any, and closes the screen, making four
				// requests in all.
				authorizing = false;
				if (retryCount < 3) {
					retryCount++;
					initTitleView();
				} else {
					if (!StringUtil.isEmpty(response.getResultDesc()))
						ToastUtil.show(this, response.getResultDesc());
					finish();
				}
			}
		} else if (response.getType() == 0) {
			// The URL requested in onCreate is loaded here; a failed fetch closes the screen.
			if (response.isSuccessful()) {
				authUrl = response.getUrl();
				webView.loadUrl(Uri.parse(authUrl).toString());
			} else {
				finish();
			}
		}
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
		if (weiboType == -1) {
			finish();
		} else {
			setTitle(getString(R.string.weibo_binding)
					+ getResources().getTextArray(R.array.weibo_types)[weiboType]);
			authorizing = false;
			CookieSyncManager.createInstance(this);
			// Clears all WebView cookies so the login page opens without a session from an earlier
			// sign-in.
			CookieManager.getInstance().removeAllCookie();
			webView = (WebView) findViewById(R.id.weibo_webview_content);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			NetworkManager networkManager = AppContext.getInstance().getNetworkManager();
			// Behind a proxy, HTTP auth credentials are stored with the proxy address as host and
			// its port as realm, with empty username and password; otherwise an entry with an
			// empty host is stored.
			if(networkManager.isProxy()){
				Server proxyServer = networkManager.getNetworkInfo().getProxyServer();
				webView.setHttpAuthUsernamePassword(proxyServer.getAddress(), proxyServer.getPort()+"", "", "");
			}else{
				webView.setHttpAuthUsernamePassword("", "", "", "");  
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(new JSInterface(this), "Methods");
			}
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(new WebChromeClient());
			WeiboUtil.getInstance();
			// A cached URL is loaded directly. An empty one means asking the server first, and the
			// loading text then stays up until onPageFinished after that URL is loaded.
			authUrl = WeiboUtil.getAuthUrl(weiboType);
			if (!StringUtil.isEmpty(authUrl)) {
				webView.loadUrl(authUrl);
				showLoading("跳转到登录页面");
			} else {
				WeiboAuthRequest authRequest = new WeiboAuthRequest();
				authRequest.setUrlRequest(weiboType);
				authRequest.execute(this);
				showProgressBar();
				showLoading(getString(R.string.weibo_geting_auth_url));
			}
			handler = new Handler();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeiboUtil.getInstance();
		// Each bound type, 0 and 1, is passed to unbindWeibo when the screen is destroyed,
		// whatever the outcome of authorization.
		if (WeiboUtil.isBound(0))
			unbindWeibo(0);
		WeiboUtil.getInstance();
		if (WeiboUtil.isBound(1)) 
			unbindWeibo(1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getData() != null) {
			String data = intent.getData().toString();
			WeiboUtil.getInstance();
			int type = WeiboUtil.getOAuthVersion(weiboType);
			if (!StringUtil.isEmpty(data)) {
				if (type == 1) {
					// For OAuth version 1 the digits after oauth_verifier= are taken, so data
					// ending in oauth_token=t&oauth_verifier=4711 yields 4711. A non-numeric
					// verifier does not match and leaves the field unchanged.
					Pattern p = Pattern.compile("oauth_verifier=[0-9]+");
					Matcher m = p.matcher(data);
					if (m.find()) {
						String oauthstr = m.group(0);
						if (!StringUtil.isEmpty(oauthstr)) {
							String[] rs = oauthstr.split("=");
							if (rs.length > 1) {
								oauthVerifier = rs[1];
							}
						}
					}
				} else if (type == 2) {
					if (!StringUtil.isEmpty(data) && !data.contains("&")) {
						String[] rs = data.split("=");
						if (rs.length > 1) {
							oauthVerifier = rs[1];
						}
					} else if (!StringUtil.isEmpty(data) && data.contains("&")) {
						String[] rs = data.split("[?&]");
						for (String r : rs) {
							String[] h = r.split("=");
							if (h.length > 1) {
								if ("code".equals(h[0]))
									oauthVerifier = h[1];
							}
						}
					}
				}

			}
			// Without a verifier there is nothing to exchange, so the screen closes rather than
			// sending a token request.
			if (StringUtil.isEmpty(oauthVerifier)) {
				finish();
				return;
			}
			showLoading(getString(R.string.weibo_authorizing));
			initTitleView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onStop so WebView platform notifications are on only while this screen is
		// visible.
		WebView.enablePlatformNotifications();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		WebView.disablePlatformNotifications();
	}

	private void showLoading(String loadingtip) {
		View loadingView = findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);
		TextView tipTextView = (TextView) loadingView.findViewById(R.id.loading_text);
		tipTextView.setText(loadingtip);
	}

	private void hideLoading() {
		findViewById(R.id.loading_view).setVisibility(View.GONE);
	}

	/**
	 * Starts a WeiboFollowTask for the type with the follow target from WeiboConfig; no callback
	 * is set on the task.
	 */
	private static void unbindWeibo(int type) {
		new WeiboFollowTask().follow(type, WeiboConfig.getFollowTarget(type));
	}
}
