package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.caipiao.common.oauth.OAuthTokenStore;
import com.netease.caipiao.common.util.StringUtils;

public class WeiboAuthorizeWebViewClient extends WebViewClient {

	final WeiboAuthorizeActivity	activity;

	private boolean	reloadedAfterError;

	public WeiboAuthorizeWebViewClient(WeiboAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// hand a redirect carrying the authorization code over to the oauth:// intent filter
		if (!StringUtils.isEmpty(url) && OAuthTokenStore.getInstance().getAuthType(this.activity.weiboType) == 2 && url.contains("code=")) {
			String mark = "code=";
			// Everything from the first code= on is kept, e.g. a URL ending in
			// ?state=s&code=abc&x=1 gives code=abc&x=1.
			String arg = url.substring(url.indexOf(mark));

			Intent intent = new Intent();
			intent.setAction("com.netease.caipiao");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("oauth://WeiboAuthorizeActivity" + "?" + arg));
			// setPackage limits delivery of the intent to components of this app.
			intent.setPackage(this.activity.getPackageName());
			this.activity.startActivity(intent);
			// Returning true stops the WebView from loading the redirect itself.
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.activity.hideLoading();
		this.activity.hideProgress();
		// For weiboType 0, the page's html markup, wrapped in a head tag, is passed to
		// window.Methods.getHTML.
		if (this.activity.weiboType == 0) {
			view.loadUrl("javascript:window.Methods.getHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.showProgress();
		// Repeats the redirect check so a code= URL that starts loading here is handed off too; on
		// a match the superclass call is skipped.
		if (!StringUtils.isEmpty(url) && OAuthTokenStore.getInstance().getAuthType(this.activity.weiboType) == 2 && url.contains("code=")) {
			String mark = "code=";
			String arg = url.substring(url.indexOf(mark));

			Intent intent = new Intent();
			intent.setAction("com.netease.caipiao");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("oauth://WeiboAuthorizeActivity" + "?" + arg));
			intent.setPackage(this.activity.getPackageName());
			this.activity.startActivity(intent);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The flag is never reset, so only the first error seen by this client reloads the failing
		// URL; later errors are not retried.
		if (!this.reloadedAfterError) {
			this.reloadedAfterError = true;
			view.loadUrl(failingUrl);
		}
	}
	
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
			String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
}
