/*
 * Shows the credits exchange page in a WebView. onCreate must call ensureTitleView, which finds
 * and configures the WebView, before it builds the page address from the current user session.
 * When the session state is 1, the address also carries the account product id and token;
 * otherwise it carries only the user name and session id. A CreditsHomeLoginReceiver is registered
 * on create and unregistered on destroy, and destroying the screen also broadcasts an
 * account-refresh action to this package. The back key steps back through the page history before
 * it closes the screen.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.types.Server;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.urs.account.AccountManager;

public class CreditsHomeActivity extends BaseActivity implements View.OnClickListener{

    WebView webView;
    
    /**
     * These clients are created with the activity and attached to the WebView in ensureTitleView.
     */
    protected CreditsWebViewClient webViewClient = new CreditsWebViewClient(this);
    protected WebChromeClient chromeClient = new WebChromeClient();
    /**
     * Assigned and registered only in onCreate, which is why onDestroy checks it for null.
     */
    CreditsHomeLoginReceiver creditsHelper = null;

    String url = null;


    @Override
    public void onClick(View v) {
       // Only the title bar's right button reacts; onCreate gives it a question icon, and it opens
       // the credits help.
       if (v.getId()==R.id.btn_right){
            HelpActivity.openCreditHelp(this);
        }
    }

    /**
     * A back key down is consumed and moves the page back while the WebView has history. With no
     * history, or for any other key, the default dispatch runs, so back then closes the activity
     * as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean suppress;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && webView.canGoBack()) {
            webView.goBack();
            suppress = true;
        } else {
            suppress = super.dispatchKeyEvent(event);
        }
        return suppress;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits_home_activity);
        // Must run before the URL is loaded below, because this is the step that looks up webView;
        // without it webView is still null.
        ensureTitleView();
        getTitleDivider().setVisibility(View.VISIBLE);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_question, 0, 0, 0);
        getRightButton().setOnClickListener(this);
        showBackButton();
        creditsHelper = new CreditsHomeLoginReceiver(this);
        creditsHelper.register();
        
        UserSession us = AppState.getInstance().getUserSession();
        
        // State 1 adds the product id and token to the query. The session values go through
        // Uri.encode, so characters such as & or = in a user name stay inside their own parameter.
        if (AppState.getInstance().getUserSession().getState() == 1) {
            String loadUrl = "https://lottery.example/m/credit/listExchangeCredits.html?userName=" + Uri.encode(String.valueOf(us.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(us.getId()))
                + "&id=" + AccountManager.getInstance().getProductId()
                + "&token=" + AccountManager.getInstance().getToken();
        webView.loadUrl(loadUrl);
        } else {
            String loadUrl = "https://lottery.example/m/credit/listExchangeCredits.html?userName=" + Uri.encode(String.valueOf(us.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(us.getId()));
            webView.loadUrl(loadUrl);
        }
    }
        
    /**
     * Despite its name, this binds and configures the WebView: zoom, JavaScript, a user-agent
     * suffix, cache clearing, HTTP auth entries, and the view and chrome clients.
     */
    protected void ensureTitleView() { 
        webView = (WebView)findViewById(R.id.webview);        
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // The contains check keeps the " cpclient/" suffix from being added twice. The suffix is
        // name/version/versionCode, so a base agent "X" becomes "X cpclient/name/1.0/10". A null
        // agent is passed on unchanged.
        if (userAgent != null && !userAgent.contains(" cpclient/")) {
            userAgent = userAgent + " cpclient" + "/" 
                    + AppInfo.getUserName() + "/" + AppInfo.getVersion() + "/" + AppInfo.getVersionCode(); 
        }
        webView.getSettings().setUserAgentString(userAgent);
        
        // Passing false clears the WebView's in-memory cache but keeps its disk files.
        webView.clearCache(false);           
                    
        NetworkConfig nwc = AppState.getInstance().getSettingsCache();
        if (nwc.isProxyEnabled()) {
            Server proxy = nwc.getNetworkSettings().getProxyServer();
            webView.setHttpAuthUsernamePassword(proxy.getAddress(), "" + proxy.getPort(), "", "");
        } else {
            webView.setHttpAuthUsernamePassword("", "", "", "");
        }        
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }
        
        
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (creditsHelper != null) {
            creditsHelper.unregister();
        }
        
        // setPackage limits the broadcast to this app's own receivers for refreshAccountAction.
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.refreshAccountAction);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
