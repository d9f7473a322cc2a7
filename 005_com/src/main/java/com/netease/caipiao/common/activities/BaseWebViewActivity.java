/*
 * Abstract base for web pages hosted in the BaseActivity frame. onCreate sets the web_view layout,
 * wires the optional back, forward and refresh buttons and a progress line, then loads the web
 * container plugin. If its WebViewWrapperService is found, it installs a JS bridge on the WebView
 * with the client from createWebViewClient and a progress callback. Pause and resume are forwarded
 * to the WebView and announced to page script as onWebViewHidden and onWebViewShow, and onDestroy
 * removes the bridge. The title bar's left button is replaced by a close text.
 */
package com.netease.caipiao.common.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.netease.caipiao.R;
import com.netease.plugin.webcontainer.service.WebViewWrapperService;
import com.netease.tech.plugin.core.ServiceLocator;

import java.lang.reflect.Method;

/**
 * WapView <> JsBridge <>原生的交互Activity，<br>
 * 当前提供交互接口，插件化加载服务，交互页面的封装及基本动作<br>
 * 页面默认提供 前进、返回、更新三个基本按钮<br>
 * topbar里开放返回按钮以改为关闭按钮<br>
 */
public abstract class BaseWebViewActivity extends BaseActivity implements OnClickListener {
    protected WebView webView;
    
    protected View wapToolbar;
    protected View safeLoadingView;
    protected ImageButton backButton, forwardButton,refreshButton;
    protected FrameLayout frameView;
    protected ProgressBar progressLine;
    String initialUrl;
    
    /**
     * Built with this activity and passed to installJsBridge as the progress callback.
     */
    WebViewProgressClient jsBridgeCallback = new WebViewProgressClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate requests the window features, so setContentView must come after it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_view);
        if (Build.VERSION.SDK_INT >= 11) {
            // The same bit is passed as flag and mask, so only that window flag changes; this
            // applies only on API 11 and later.
            getWindow().setFlags(0x1000000, 0x1000000);
        }
        frameView = (FrameLayout) findViewById(R.id.web_frameview);
        initViews();
        // Runs after the content view exists. In mode 0 getLeftButton returns null, so the close
        // text is not set up.
        setupCloseButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Back is consumed, and only while the page has history; every other
        // event, including the press itself, takes the normal path.
        if (webView != null && webView.canGoBack()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            webView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 用关闭按钮控制退出页面
     */
    protected void setupCloseButton() {
        if (getLeftButton() != null) {
            getLeftButton().setVisibility(View.GONE);
            getLeftDivider().setVisibility(View.GONE);
            getCloseTextView().setVisibility(View.VISIBLE);
            getCloseTextView().setOnClickListener(new BaseWebViewCloseListener(this));
        }
    }

    @Override
    public void onClick(View view) {
        // Each button checks history or the WebView first, so taps at either end of history do
        // nothing.
        if (view == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (view == forwardButton) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        } else if (view == refreshButton) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * 初始化工具栏、进度条及WebView
     */
    protected void initViews() {
        wapToolbar = findViewById(R.id.wap_toolbar);
        // The toolbar is optional in the layout; its three buttons are looked up and wired only
        // when it is present.
        if (wapToolbar != null) {
            backButton = (ImageButton) findViewById(R.id.wap_back);
            forwardButton = (ImageButton) findViewById(R.id.wap_forward);
            refreshButton = (ImageButton) findViewById(R.id.wap_refresh);
            
            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
        }
        
        progressLine = (ProgressBar)findViewById(R.id.progressline);
        if(progressLine != null){
            // A maximum of 100 lets progress be set as a percentage.
            progressLine.setMax(100);
            // 显示进度条
            progressLine.setVisibility(View.VISIBLE);
        }
        
        safeLoadingView = findViewById(R.id.safe_loading);
        
        // 初始化WebView
        webView = (WebView) findViewById(R.id.webview);
        removeUnsafeJsInterfaces();
        // The plugin is loaded before its service is looked up. If the lookup returns null, no
        // bridge and no WebViewClient are installed.
        ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
        WebViewWrapperService webViewWrapperService = (WebViewWrapperService) ServiceLocator
                .getService(WebViewWrapperService.class.getName());

        if (webViewWrapperService != null) {
            webViewWrapperService.installJsBridge(this, webView, createWebViewClient(), jsBridgeCallback);
        }

    }

    @SuppressWarnings("deprecation")
    private void removeUnsafeJsInterfaces() {
        // API 11到16之间移除系统注入的js接口对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }
    
    protected WebViewClient createWebViewClient(){
        // Default client; subclasses override this to supply their own, which is passed to
        // installJsBridge.
        return new WebViewPageClient(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // WebView.onPause exists from API 11, hence the version check.
            webView.onPause();
        }
        notifyPageEvent("onWebViewHidden");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        try {
            // Invokes a static WebView method by reflection with a null receiver; any exception,
            // including a missing method, is ignored so the resume continues.
            Method m = WebView.class.getMethod("enablePlatformNotifications");
            m.invoke(null);
        } catch (Exception e) {
        }
        notifyPageEvent("onWebViewShow");
    }

    protected void notifyPageEvent(String event) {
        WebViewWrapperService webViewWrapperService = (WebViewWrapperService) ServiceLocator
                .getService(WebViewWrapperService.class.getName());
        if (webView != null && webViewWrapperService != null) {
            // For example, "onWebViewShow" produces
            // javascript:mapp.disPatchEvent('onWebViewShow'); nothing is sent without the service
            // or the WebView.
            String url = "javascript:mapp.disPatchEvent(\'" + event + "\');";
            webView.loadUrl(url);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Reflective counterpart to the call in onResume, with failures ignored in the same
            // way.
            Method m = WebView.class.getMethod("disablePlatformNotifications");
            m.invoke(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        WebViewWrapperService webViewWrapperService = (WebViewWrapperService) ServiceLocator
                .getService(WebViewWrapperService.class.getName());
        if (webViewWrapperService != null && webView != null) {
            // Removes the bridge before super.onDestroy, while the WebView is still held.
            webViewWrapperService.uninstallJsBridge(webView);
        }
        super.onDestroy();
    }

}
