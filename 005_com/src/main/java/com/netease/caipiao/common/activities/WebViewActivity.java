/*
 * Shows a page in the inherited WebView, configured from intent extras both at creation and when a
 * new intent arrives for the running instance. The back key steps back through the page history
 * before falling back to the default back handling.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.netease.caipiao.common.util.StringUtils;

public class WebViewActivity extends BaseWebViewActivity {
    private boolean singleTop;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        String mid = null;
        Bundle e = intent.getExtras();
        // Defaults to true when the extra is absent.
        singleTop = e.getBoolean("single_top", true);
        String title = e.getString("title");
        if(StringUtils.isEmpty(title) == false)
            setTitle(title);
        mid = e.getString("jump_js");
        this.url = e.getString("url");
        // With no "url" extra, nothing is loaded, though the title may still change.
        if(url != null) {
            // The load is posted to the WebView's queue rather than run directly; the task gets
            // the "jump_js" value, which may be null.
            webView.post(new WebViewLoadTask(this, mid));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is consumed while the WebView has history; only the first page lets the base class
        // handle it.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
