/*
 * Process-wide singleton that holds the bundle context and cached references to services looked up
 * through ServiceLocator. init stores the context and resolves the services. The lottery and event
 * getters retry the lookup while their cached value is null.
 */
package com.netease.plugin.calculate.prize.bundle;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;

/**
 * Plugin运行时状态，包括运行状态以及服务
 */
public class PluginRuntime {
    private BundleContext bundleContext;
    private static PluginRuntime instance = new PluginRuntime();
    private UIBusService uiBusService;
    private LotteryService lotteryService;
    private EventWatcherService eventWatcher;
    private PluginRuntime(){}

    public static PluginRuntime getInstance(){
        return instance;
    }

    /**
     * Called with the context at start and with null at stop. The service lookups run either way,
     * so both calls need a running framework.
     */
    public void init(BundleContext bc) {
        bundleContext = bc;
        lotteryService = (LotteryService) ServiceLocator.getService(LotteryService.class.getName());
        eventWatcher = (EventWatcherService) ServiceLocator.getService(EventWatcherService.class.getName());
        uiBusService = (UIBusService) ServiceLocator.getService(UIBusService.class.getName());
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }

    /**
     * Plugin自身是否运行于框架APK中
     * @return true表示运行在框架APK中，false表示运行在Plugin自身APK中
     */
    public boolean isInFramework() {
        // With no bundle context, the plugin counts as running inside the framework. Otherwise a
        // bundle package name containing .framework, such as a.framework.b, means the same.
        if (getBundleContext() == null){
            return true;
        }
        return getBundleContext().getBundle().getPackageName().contains(".framework");
    }

    public LotteryService getLotteryService() {
        if (lotteryService == null) {
            lotteryService = (LotteryService) ServiceLocator.getService(LotteryService.class.getName());
        }
        return lotteryService;
    }

    public EventWatcherService getEventWatcher() {
        if ( eventWatcher == null ) {
            eventWatcher = (EventWatcherService) ServiceLocator.getService(EventWatcherService.class.getName());
        }
        return eventWatcher;
    }
}
