package com.netease.caipiao.plugin.pluginplayground.bundle;

import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import plugin.playground.IntentActions;

/**
 * OSGI Activator: finds the host services and registers the playground router on the UI bus.
 */
public class MyActivator implements BundleActivator {

    PlayGroundUriRouter uiRouter;

    public void onStart(BundleContext context) {
        ServiceHub.getInstance().init(context);
        PlayGroundContext.getInstance().init(context.getAPKContext());
        IntentActions.initActions(context.getAPKContext().getPackageName() + "_");
        UIBusService uiBusService = ServiceHub.getInstance().getUiBusService();
        if (uiBusService != null) {
            uiRouter = new PlayGroundUriRouter();
            uiBusService.register(uiRouter);
        }
    }

    public void onStop(BundleContext context) {
        UIBusService uiBusService = ServiceHub.getInstance().getUiBusService();
        if (uiBusService != null && uiRouter != null) {
            uiBusService.unregister(uiRouter);
            uiRouter = null;
        }
        ServiceHub.getInstance().init(null);
    }
}
