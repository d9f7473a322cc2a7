/*
 * Shows the credits-exchange web page in a WebView and passes the session's user and id as URL
 * query parameters. onCreate sets up the WebView (zoom, JavaScript, a proxy auth entry, the view
 * and chrome clients) and a help button in the title bar, then loads the page. dispatchKeyEvent
 * lets the back key walk the WebView's history before the normal back handling applies. onDestroy
 * broadcasts the exchange-coupon-complete action each time the activity is destroyed.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.NetworkManager;
import com.netease.caipiao.types.Server;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;

public class CreditsHomeActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	/**
	 * Created with this activity when the field is initialised, and attached to the WebView in
	 * onCreate.
	 */
	private CreditsWebViewClient webViewClient = new CreditsWebViewClient(this);
	private WebChromeClient webChromeClient = new WebChromeClient();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event is consumed while history exists; the matching ACTION_UP fails this
		// test and reaches super, as does every back press once the WebView has no history.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& webView.canGoBack()) {
			// 响应回退事件
			webView.goBack();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			HelpActivity.showCreditsHelp(this);
		} else {
			v.getId();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set when the base class's
		// onCreate runs.
		this.pageName = "credit_home";
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.credits_home_activity);
		webView = (WebView) this.findViewById(R.id.webview);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// The false argument clears only the in-memory cache and keeps disk cache files.
		webView.clearCache(false);
		NetworkManager config = AppContext.getInstance().getNetworkManager();
		if (config.isUsingProxy()) {
			Server server = config.getProxyConfig().getProxyServer();
			// The port goes into the realm argument as text, so port 8080 is stored as the realm
			// "8080", with an empty user name and password.
			webView.setHttpAuthUsernamePassword(server.getAddress(), ""
					+ server.getPort(), "", "");
		} else {
			webView.setHttpAuthUsernamePassword("", "", "", "");
		}
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		/* 右上 */
		getTitleDivider().setVisibility(View.VISIBLE);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_question, 0, 0, 0);
		getRightButton().setOnClickListener(this);

		showLeftButton();
		// String.valueOf turns a null user or id into the text "null" instead of throwing, so the
		// URL is still built.
		UserSession session = AppContext.getInstance().getSession();
		// The user name and session id are percent-encoded before being appended to the query.
		webView.loadUrl("https://lottery.example/m/credit/listExchangeCredits.html?userName="
				+ Uri.encode(String.valueOf(session.getUser())) + "&sessionId="
				+ Uri.encode(String.valueOf(session.getId())));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent unconditionally, whether or not anything was exchanged on the page.
		Intent intent = new Intent();
		intent.setAction(BroadcastActions.BROADCAST_EXCHANGE_COUPON_COMPLETE);
		this.sendBroadcast(intent);
	}

}
