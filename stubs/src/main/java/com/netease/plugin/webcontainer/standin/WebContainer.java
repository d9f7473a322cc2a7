// Stand-in for the web-container plug-in (com.netease.plugin.webcontainer), which is not part of this
// app: its services as the host calls them. JS plug-ins registered by name are called from a page's
// script through one JavaScript interface ("ldjsbridge": call(plugin, action, JSON arguments)); each
// mapping is a script function (e.g. CPJsApi.share.onshare) that the page gets when it finishes
// loading. The host's own clients are set on the web view. No page of its own is opened here.
package com.netease.plugin.webcontainer.standin;

import android.app.Activity;
import android.graphics.Bitmap;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebContainer implements JSPluginService, WebViewWrapperService, WebViewService {
    public static final String BRIDGE = "ldjsbridge";

    final Map<String, LDJSPlugin> plugins = new LinkedHashMap<String, LDJSPlugin>();
    /** script function -> {plugin, action} */
    final Map<String, String[]> mappings = new LinkedHashMap<String, String[]>();
    WebViewEventListener listener;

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
