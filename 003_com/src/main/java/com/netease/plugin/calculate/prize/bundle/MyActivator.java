/*
 * Binds the plugin's URI router to the UI bus for the bundle's lifetime. onStart first fills
 * PluginRuntime and AppContextHolder, then registers a new CalculatePrizeUriRouter if a
 * UIBusService exists. onStop unregisters that same instance and clears PluginRuntime's bundle
 * context with init(null).
 */
package com.netease.plugin.calculate.prize.bundle;

import com.netease.plugin.calculate.prize.context.AppContextHolder;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * OSGI Activator
 */
public class MyActivator implements BundleActivator {

    CalculatePrizeUriRouter uiRouter;

    public void onStop(BundleContext context) {
        UIBusService uibus = ServiceLocator.getService(UIBusService.class);
        if ( uibus != null ) {
            uibus.unregister(uiRouter);
        }
        PluginRuntime.getInstance().init(null);
    }

    public void onStart(BundleContext context) {
        PluginRuntime.getInstance().init(context);
        AppContextHolder.getInstance().init(context.getAPKContext());
        UIBusService uibus = ServiceLocator.getService(UIBusService.class);
        if ( uibus != null ) {
            uiRouter = new CalculatePrizeUriRouter();
            uibus.register(uiRouter);
        }
    }
}
