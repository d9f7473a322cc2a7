/*
 * Starts and stops the plugin bundle. onStart fills the shared ServiceHub, stores the APK context
 * in PluginState, registers a SportLiveUiRouter with the UI bus when one is available, and
 * publishes a SportLiveServiceImpl under the SportLiveService name. onStop unregisters the router,
 * clears the hub and calls ungetService on the registration's reference.
 */
package com.netease.plugin.sportlive.framework;

import com.netease.plugin.sportlive.publicservice.SportLiveService;
import com.netease.plugin.sportlive.service.impl.SportLiveServiceImpl;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class MyActivator implements BundleActivator {

	ServiceRegistration serviceRegistration;
	SportLiveUiRouter uiRouter;
	public void onStart(BundleContext context) {
		// Runs first so the hub holds this bundle's context and services before the UI bus is read
		// from it below.
		ServiceHub.getInstance().init(context);
		// 设置context
		PluginState.getInstance().setContext(context.getAPKContext());
		// 注册路由
		UIBusService uiBusService = ServiceHub.getInstance().getUIBusService();
		
		if (uiBusService != null) {
			uiRouter = new SportLiveUiRouter();
			uiBusService.register(uiRouter);
		}
		
		// 把SportLiveService服务注册到OSGI容器
		serviceRegistration = context.registerService(SportLiveService.class.getName(), new SportLiveServiceImpl(), null);
	}
	
	public void onStop(BundleContext context) {
		// 取消注册路由
		UIBusService uiBusService = ServiceHub.getInstance().getUIBusService();
		if (uiBusService != null) {
			uiBusService.unregister(uiRouter);
			uiRouter = null;
		}
		ServiceHub.getInstance().init(null);
		if (serviceRegistration != null) {
			context.ungetService(serviceRegistration.getReference());
		}
	}
}
