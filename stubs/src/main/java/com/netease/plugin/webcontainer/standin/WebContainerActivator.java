// Stand-in for the web-container plug-in's activator: registers the stand-in web container's
// services when the host loads the plug-in by its name (com.netease.plugin.webcontainer).
package com.netease.plugin.webcontainer.standin;

import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.plugin.webcontainer.service.WebViewWrapperService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class WebContainerActivator implements BundleActivator {

    @Override
    public void onStart(BundleContext context) {
        WebContainer container = new WebContainer();
        context.registerService(JSPluginService.class.getName(), container, null);
        context.registerService(WebViewWrapperService.class.getName(), container, null);
        context.registerService(WebViewService.class.getName(), container, null);
    }

    @Override
    public void onStop(BundleContext context) {
    }
}
