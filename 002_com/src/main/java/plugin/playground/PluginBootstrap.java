/*
 * Starts the plugin host. start3 keeps the caller's context, then reuses the running apkplug
 * framework or starts one on the application context. It registers nine service implementations on
 * the system bundle context, then starts the plugin bundle through MyActivator. Finally it
 * initializes and starts PeriodManager.
 */
package plugin.playground;

import android.content.Context;

import com.netease.caipiao.plugin.pluginplayground.bundle.MyActivator;
import com.netease.caipiao.publicservice.GameSummaryInfoService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.PeriodService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;

public class PluginBootstrap {
	/**
	 * A static field, so it outlives the start3 call that sets it.
	 */
	static Context appContext;

	public static void start3(Context context) {
		appContext = context;
		FrameworkFactory inst = FrameworkFactory.getInstance();
		FrameworkInstance fi = inst.getFramework();
		// Starts a framework only when none exists, so later calls reuse the running instance.
		if (null == fi) {
			fi = inst.start(context.getApplicationContext(), null);
		}
		BundleContext bundleContext = fi.getSystemBundleContext();
		
		// Registers each service under its interface's class name with no properties;
		// getServiceReference lookups use that key, as BettingTimer does for LotteryService.
		bundleContext.registerService(AppInfoService.class.getName(), 
				new AppInfoProvider(context), null);
		bundleContext.registerService(OnlineConfigService.class.getName(), 
				new OnlineConfigImpl(), null);
		// This account service reports no account.
		bundleContext.registerService(AccountInfoService.class.getName(), 
				new NullAccountInfoService(), null);
		bundleContext.registerService(LotteryService.class.getName(), 
				new LotteryServiceImpl(context), null);
		bundleContext.registerService(EventWatcherService.class.getName(), 
				new EventWatcherImpl(), null);
		bundleContext.registerService(UIBusService.class.getName(), 
				new UIBusImpl(), null);
		bundleContext.registerService(PayService.class.getName(), 
				new PayServiceImpl(), null);
		// GameSummaryInfoProvider builds its seven summaries here, at registration.
		bundleContext.registerService(GameSummaryInfoService.class.getName(), 
				new GameSummaryInfoProvider(), null);
		bundleContext.registerService(PeriodService.class.getName(), 
				new PeriodServiceImpl(), null);
		
		//start bundles
		MyActivator activator = new MyActivator();
		// Runs after every registration, so all nine services are already in the registry when the
		// activator starts.
		activator.onStart(bundleContext);
		
		// initStatus receives the caller's context before start is called, and both run after the
		// bundle has started.
		PeriodManager.getInstance().initStatus(context);
		PeriodManager.getInstance().start();
	}

}
