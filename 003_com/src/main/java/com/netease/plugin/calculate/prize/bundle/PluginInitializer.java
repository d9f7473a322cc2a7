/*
 * Boots the plugin in its standalone form. It keeps the application context, prepares intent
 * action names with a fixed prefix, and reuses or starts the plugin framework. It then registers
 * seven local service implementations on the system bundle and finally runs MyActivator against
 * that bundle.
 */
package com.netease.plugin.calculate.prize.bundle;

import android.content.Context;

import com.netease.caipiao.publicservice.GameSummaryInfoService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.PeriodService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;

import plugin.caculateprize.IntentActions;

public class PluginInitializer {
    
    /**
     * Used by LotteryServiceImpl and PayServiceImpl to start activities; null until init runs.
     */
    static Context appContext;
    
    public static void init(Context context) {
        appContext = context;
        IntentActions.initActions("com.netease.caipiao_");
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        // A framework that is already running is reused rather than started again.
        if (framework == null) {
            framework = FrameworkFactory.getInstance().start(context.getApplicationContext(), null);
        }
        BundleContext systemBundleContext = framework.getSystemBundleContext();
        // Every service is registered before onStart, because onStart and PluginRuntime.init look
        // them up through ServiceLocator. If onStart ran first, the UI bus lookup would find
        // nothing and the router would never be registered.
        systemBundleContext.registerService(AppInfoService.class.getName(), new AppInfoServiceImpl(context), null);
        systemBundleContext.registerService(LotteryService.class.getName(), new LotteryServiceImpl(context), null);
        systemBundleContext.registerService(EventWatcherService.class.getName(), new EventWatcherServiceImpl(), null);
        systemBundleContext.registerService(UIBusService.class.getName(), new UIBusServiceImpl(), null);
        systemBundleContext.registerService(PayService.class.getName(), new PayServiceImpl(), null);
        systemBundleContext.registerService(GameSummaryInfoService.class.getName(), new GameSummaryInfoServiceImpl(), null);
        systemBundleContext.registerService(PeriodService.class.getName(), new PeriodServiceImpl(), null);
        MyActivator activator = new MyActivator();
        activator.onStart(systemBundleContext);
    }
}
