/*
 * Single shared holder for the host services the plugin uses. init stores the bundle context and
 * looks up each service by its interface name through BundleServices, and the getters hand out the
 * cached instances. Three getters repeat the lookup while their cached value is null, so a service
 * that was absent at init can still be found later. Calling init with null clears the context,
 * which makes isInFramework report true, but it queries the services again rather than clearing
 * them.
 */
package com.netease.plugin.sportlive.framework;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.plugin.circle.service.CircleDuoBaoService;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;

import plugin.sportlive.BundleServices;

/**
 * 主bundle提供的服务集合访问类
 */
@SuppressWarnings("unused")
public class ServiceHub {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares one state.
	 */
	private static ServiceHub instance = new ServiceHub();
	// 服务
	private BundleContext bundleContext; // 插件的上下文

	private AppInfoService appInfoService;
	private LotteryService lotteryService;
	private EventWatcherService eventWatcherService;
	private UIBusService uiBusService; // UI接口服务，用于模块间打开界面
	private PayThirdService payThirdService;
	private AccountInfoService accountInfoService;
	private CircleDuoBaoService circleDuoBaoService;
	private SessionInfoService sessionInfoService;
	/**
	 * BundleContext初始化和服务的初始化
	 * 
	 * @param bundleContext
	 */
	public void init(BundleContext bundleContext) {
		// A null here is how the activator's stop path clears the context.
		this.bundleContext = bundleContext;

		appInfoService = (AppInfoService) BundleServices
				.getService(AppInfoService.class.getName());
		lotteryService = (LotteryService) BundleServices
				.getService(LotteryService.class.getName());
		eventWatcherService = (EventWatcherService) BundleServices
				.getService(EventWatcherService.class.getName());
		uiBusService = (UIBusService) BundleServices
				.getService(UIBusService.class.getName());
		accountInfoService = (AccountInfoService) BundleServices
				.getService(AccountInfoService.class.getName());
		circleDuoBaoService = (CircleDuoBaoService) BundleServices
				.getService(CircleDuoBaoService.class.getName());
		sessionInfoService = (SessionInfoService) BundleServices
				.getService(SessionInfoService.class.getName());
		payThirdService=(PayThirdService) BundleServices.getService(PayThirdService.class.getName());
	}

	public BundleContext getBundleContext() {
		return bundleContext;
	}

	private ServiceHub() {
	}

	public static ServiceHub getInstance() {
		return instance;
	}

	/**
	 * Returns true when no context is set, or when the context's bundle package name contains
	 * ".framework", and false otherwise; for example, after init(null) it returns true without
	 * touching any bundle.
	 */
	public boolean isInFramework() {
		return bundleContext == null ? true : ServiceHub.getInstance()
				.getBundleContext().getBundle().getPackageName()
				.contains(".framework") ? true : false;
	}

	public AppInfoService getAppInfoService() {
		if(appInfoService == null) {
			appInfoService = (AppInfoService) BundleServices
			.getService(AppInfoService.class.getName());
		}
		
		return appInfoService;
	}

	public EventWatcherService getEventWatcherService() {
		if(eventWatcherService == null) {
			eventWatcherService = (EventWatcherService) BundleServices
			.getService(EventWatcherService.class.getName());
		}
		
		return eventWatcherService;
	}

	/**
	 * A null field triggers a fresh BundleServices query on each call until one succeeds, so the
	 * result can still be null.
	 */
	public UIBusService getUIBusService() {
		
		if(uiBusService == null) {
			uiBusService = (UIBusService) BundleServices
					.getService(UIBusService.class.getName());
		}
		return uiBusService;
	}
}
