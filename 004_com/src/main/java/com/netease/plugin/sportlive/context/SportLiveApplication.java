/*
 * Boots the plugin when the application is created. It reuses a running plugin framework or starts
 * one with the application context, then hands the system bundle context to ServiceHub. Next it
 * registers an implementation for each host service interface under the interface's class name.
 * Last, it fetches the bundle manager through getService and initialises it with a listener that
 * toasts on finish. PluginState receives the application context only after all of this has run.
 */
package com.netease.plugin.sportlive.context;

import android.app.Application;

import com.netease.caipiao.publicservice.GameSummaryInfoService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.plugin.circle.service.CircleDuoBaoService;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.publicservice.SportLiveService;
import com.netease.plugin.sportlive.service.impl.SportLiveServiceImpl;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;

import plugin.sportlive.AccountInfoServiceImpl;
import plugin.sportlive.AppInfoProvider;
import plugin.sportlive.CircleDuoBaoServiceImpl;
import plugin.sportlive.EventWatcherStub;
import plugin.sportlive.GameSummaryStub;
import plugin.sportlive.LotteryServiceImpl;
import plugin.sportlive.PayServiceStub;
import plugin.sportlive.PayThirdServiceStub;
import plugin.sportlive.SportliveSessionInfo;
import plugin.sportlive.SportliveUiBus;
import plugin.sportlive.BundleServices;

public class SportLiveApplication extends Application {
    private PluginState state;

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework and services are set up before PluginState gets its context, so code that
        // runs during registration cannot rely on PluginState.getContext().
        initFramework();
        state = PluginState.getInstance();
        state.setContext(this);
    }

    private void initFramework() {
        FrameworkInstance frameworkInstance = FrameworkFactory.getInstance().getFramework();
        // A framework that is already running is reused; only when none exists is a new one
        // started.
        if (frameworkInstance == null) {
            frameworkInstance = FrameworkFactory.getInstance().start(getApplicationContext(), null);
        }
        BundleContext bundleContext = frameworkInstance.getSystemBundleContext();

        ServiceHub serviceHub = ServiceHub.getInstance();
        // ServiceHub is initialised with the bundle context before any registration, so later
        // lookups through it (such as PluginLog reading the test flag) go to this same context.
        serviceHub.init(bundleContext);
        // Each service is registered under its interface's fully qualified name with no
        // properties. getService and other lookups find it by that same name.
        bundleContext.registerService(AppInfoService.class.getName(), new AppInfoProvider(this), null);
        bundleContext.registerService(LotteryService.class.getName(), new LotteryServiceImpl(this), null);
        bundleContext.registerService(EventWatcherService.class.getName(), new EventWatcherStub(), null);
        bundleContext.registerService(UIBusService.class.getName(), new SportliveUiBus(), null);
        bundleContext.registerService(PayService.class.getName(), new PayServiceStub(), null);
        bundleContext.registerService(PayThirdService.class.getName(), new PayThirdServiceStub(), null);
        bundleContext.registerService(SessionInfoService.class.getName(), new SportliveSessionInfo(), null);

        bundleContext.registerService(AccountInfoService.class.getName(), new AccountInfoServiceImpl(), null);
        bundleContext.registerService(CircleDuoBaoService.class.getName(), new CircleDuoBaoServiceImpl(), null);
        bundleContext.registerService(GameSummaryInfoService.class.getName(), new GameSummaryStub(), null);

        //暴露给其他模块调用
        bundleContext.registerService(SportLiveService.class.getName(), new SportLiveServiceImpl(), null);

        // The bundle manager is fetched only after all the services above are registered, and its
        // finish callback raises the toast in ApplicationFinishListener.
        getService(BundleManagerService.class).init(this, new ApplicationFinishListener(this));
    }

    /**
     * Looks up a service by class name, for example
     * "org.elteria.apkplug.service.BundleManagerService" for BundleManagerService.class. Returns
     * null when nothing is found or the object is not an instance of the requested type. This
     * makes the unchecked cast below hold.
     */
    public static <T> T getService(Class<T> serviceClass) {
        Object service = BundleServices.getService(serviceClass.getName());
        if (service != null && serviceClass.isAssignableFrom(service.getClass())) {
            return (T) service;
        }
        return null;
    }
}
