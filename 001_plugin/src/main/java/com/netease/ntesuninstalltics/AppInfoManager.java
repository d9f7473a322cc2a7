/*
 * Process-wide singleton that caches the AppInfoService found through ServiceLocator, along with
 * the BundleContext passed to init.
 */
package com.netease.ntesuninstalltics;

import com.netease.tech.baseservice.AppInfoService;

import org.osgi.framework.BundleContext;

import plugin.uninstall.ServiceLocator;

public class AppInfoManager {

	private static AppInfoManager instance = new AppInfoManager();
	
	private AppInfoService appInfoService;
	private BundleContext bundleContext;
	
	private AppInfoManager() {
	}

	public static AppInfoManager getInstance() {
		return instance;
	}

	public void init(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
		appInfoService = (AppInfoService) ServiceLocator.getService(AppInfoService.class.getName());
	}

	public AppInfoService getAppInfoService() {
		// Looks the service up again while none is cached, so calls made before init or before
		// registration can still succeed later; null comes back if it is still absent.
		if(appInfoService==null){
			appInfoService = (AppInfoService) ServiceLocator.getService(AppInfoService.class.getName());
		}
		return appInfoService;
	}
	

	
}
