/*
 * Hosts a WebView that loads the url carried in PluginState's ExtraInfo. onCreateView inflates
 * with the container's context inside the framework and with the bundle's APK context otherwise,
 * then initWebView finds the view, loads the web container bundle and installs its JS bridge
 * before loadUrl queues the load. onDestroy uninstalls that bridge, and downloads are handed to an
 * ACTION_VIEW intent.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.publicservice.ExtraInfo;
import com.netease.plugin.webcontainer.service.WebViewWrapperService;

import plugin.sportlive.BundleServices;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ToastUtils;

public class ArenaHallFootballWorldCupFragment extends Fragment
    implements DownloadListener
{

    protected FrameLayout frameLayout;
    protected WebView webView;
    private Context bundleContext;
    boolean isWebViewFirstLaunch;

    public ArenaHallFootballWorldCupFragment()
    {
        isWebViewFirstLaunch = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (ServiceHub.getInstance().isInFramework())
            bundleContext = container.getContext();
        else
            bundleContext = ServiceHub.getInstance().getBundleContext().getAPKContext();
        View coreView = LayoutInflater.from(bundleContext).inflate(R.layout.web_view, container, false);
        initWebView(coreView);
        loadUrl();
        return coreView;
    }

    public void onDestroy()
    {
        super.onDestroy();
        WebViewWrapperService webwrapper = (WebViewWrapperService)BundleServices.getService(WebViewWrapperService.class.getName());
        if (webwrapper != null && webView != null)
            webwrapper.uninstallJsBridge(webView);
    }

    protected void loadUrl()
    {
        ExtraInfo extraInfo = PluginState.getInstance().getExtraInfo();
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getUrl()))
        {
            String url = extraInfo.getUrl();
            // The load is queued on the WebView's message queue instead of running inside
            // onCreateView.
            webView.post(new LoadUrlTask(this, url));
        }
    }

    protected void initWebView(View coreView)
    {
        webView = (WebView)coreView.findViewById(R.id.webview);
        // A failed bundle load only shows a toast; the bridge is still installed if the service
        // can be found.
        if (BundleServices.loadBundle("com.netease.plugin.webcontainer", false) == null)
        {
            ToastUtils.showToastRes(getActivity(), R.string.load_bundle_error);
        }
        WebViewWrapperService webService = (WebViewWrapperService)BundleServices.getService(WebViewWrapperService.class.getName());
        if (webService != null)
            webService.installJsBridge(getActivity(), webView, null, null);
    }

    /**
     * Returns false here, so no url is intercepted unless a subclass overrides this.
     */
    protected boolean onUrlLoading(WebView webview, String url)
    {
        return false;
    }

    /**
     * Non-empty download urls are opened with ACTION_VIEW so another app handles them; empty urls
     * are ignored.
     */
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        if (!SportUtils.isEmpty(url))
        {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
