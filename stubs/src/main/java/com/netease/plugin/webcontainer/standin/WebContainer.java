// Stand-in for the web-container plug-in (com.netease.plugin.webcontainer), which is not part of this
// app: its services as the host calls them. JS plug-ins registered by name are called from a page's
// script through one JavaScript interface ("ldjsbridge": call(plugin, action, JSON arguments)); each
// mapping is a script function (e.g. CPJsApi.share.onshare) that the page gets when it finishes
// loading. The host's own clients are set on the web view. As the container's UI router it opens the
// app's bundled pages (file:///android_asset/...) in the app's web screen; it has no screen of its own.
package com.netease.plugin.webcontainer.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.plugin.webcontainer.service.WebViewWrapperService;
import com.netease.tech.uibus.UIRouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebContainer implements JSPluginService, WebViewWrapperService, WebViewService, UIRouter {
    public static final String BRIDGE = "ldjsbridge";
    /** The app's web screen, which takes the page as "url", its title as "title" and a section to jump to as "jump_js". */
    static final String WEB_SCREEN = "com.netease.caipiao.common.activities.WebViewActivity";

    final Map<String, LDJSPlugin> plugins = new LinkedHashMap<String, LDJSPlugin>();
    /** script function -> {plugin, action} */
    final Map<String, String[]> mappings = new LinkedHashMap<String, String[]>();
    WebViewEventListener listener;
    final Context context;

    WebContainer(Context context) {
        this.context = context;
    }

    @Override
    public void addJSPlugin(String name, LDJSPlugin plugin) {
        plugins.put(name, plugin);
    }

    @Override
    public void addJsMapping(String pluginName, String action, String jsMethod, boolean sync, boolean withCallback) {
        mappings.put(jsMethod, new String[] {pluginName, action});
    }

    @Override
    public void setWebViewEventListener(WebViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void installJsBridge(Activity activity, final WebView webView, final WebViewClient webViewClient,
            WebChromeClient webChromeClient) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(webView), BRIDGE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewClient != null) webViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:" + mappingScript());
                if (webViewClient != null) webViewClient.onPageFinished(view, url);
            }
        });
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
    }

    @Override
    public void uninstallJsBridge(WebView webView) {
        webView.removeJavascriptInterface(BRIDGE);
    }

    @Override
    public boolean verifyUri(Uri uri) {
        return "file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith("/android_asset/");
    }

    @Override
    public boolean openUri(String uri, Bundle extras) {
        return openUri(Uri.parse(uri), extras);
    }

    /** The caller's extras go along; its "jumpJs" (a section of the page) is the screen's "jump_js". */
    @Override
    public boolean openUri(Uri uri, Bundle extras) {
        Intent intent = new Intent().setClassName(context, WEB_SCREEN);
        if (extras != null) {
            intent.putExtras(extras);
            intent.putExtra("jump_js", extras.getString("jumpJs"));
        }
        intent.putExtra("url", uri.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Defines each mapped function, e.g. CPJsApi.share.onshare(args), as a call through the bridge. */
    String mappingScript() {
        StringBuilder js = new StringBuilder();
        for (Map.Entry<String, String[]> m : mappings.entrySet()) {
            String[] path = m.getKey().split("\\.");
            String object = "window";
            for (int i = 0; i < path.length - 1; i++) {
                object += "." + path[i];
                js.append(object).append("=").append(object).append("||{};");
            }
            js.append(m.getKey()).append("=function(a){return ").append(BRIDGE).append(".call('")
                    .append(m.getValue()[0]).append("','").append(m.getValue()[1])
                    .append("',JSON.stringify(a||{}));};");
        }
        return js.toString();
    }

    /** What a page's script calls. */
    public class Bridge {
        final WebView webView;

        Bridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public boolean call(String pluginName, String action, String arguments) {
            LDJSPlugin plugin = plugins.get(pluginName);
            if (plugin == null) {
                return false;
            }
            try {
                plugin.privateInitialize(webView);
                return plugin.execute(action, new LDJSParams(new JSONObject(arguments)), new LDJSCallbackContext());
            } catch (JSONException e) {
                return false;
            }
        }
    }
}
