// Stand-in for the web-container plug-in's activator: registers the stand-in web container's
// services when the host loads the plug-in by its name (com.netease.plugin.webcontainer), and its UI
// router with the host's UI bus.
package com.netease.plugin.webcontainer.standin;

import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.plugin.webcontainer.service.WebViewWrapperService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class WebContainerActivator implements BundleActivator {
    private WebContainer container;

    @Override
    public void onStart(BundleContext context) {
        container = new WebContainer(context.getAPKContext());
        context.registerService(JSPluginService.class.getName(), container, null);
        context.registerService(WebViewWrapperService.class.getName(), container, null);
        context.registerService(WebViewService.class.getName(), container, null);
        UIBusService uiBus = uiBus(context);
        if (uiBus != null) {
            uiBus.register(container);
        }
    }

    @Override
    public void onStop(BundleContext context) {
        UIBusService uiBus = uiBus(context);
        if (uiBus != null) {
            uiBus.unregister(container);
        }
    }

    private static UIBusService uiBus(BundleContext context) {
        ServiceReference reference = context.getServiceReference(UIBusService.class.getName());
        return reference == null ? null : (UIBusService) context.getService(reference);
    }
}
