/*
 * Starts the bundle framework if no instance exists yet and registers an AppInfoImpl as the
 * AppInfoService on the system bundle context. It then runs MyActivator's start step directly on
 * that context.
 */
package plugin.uninstall;

import android.content.Context;

import com.netease.ntesuninstalltics.MyActivator;
import com.netease.tech.baseservice.AppInfoService;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;

/**
 * Starts the bundle framework and registers the AppInfoService.
 * 
 */
public class FrameworkBootstrap {

	/**
	 * start the bundle framework.
	 * 
	 * @param context
	 */
	public static void startFramework(Context context) {

		FrameworkFactory factory = FrameworkFactory.getInstance();

		FrameworkInstance framework = factory.getFramework();
		if (framework == null) {
			framework = factory.start(context.getApplicationContext(), null);
		}

		BundleContext bundleContext = framework.getSystemBundleContext();

		// Registration must come before onStart, because onStart calls AppInfoManager.init, which
		// looks this service up; each call registers another AppInfoImpl.
		bundleContext.registerService(AppInfoService.class.getName(),
				new AppInfoImpl(context), null);
		MyActivator activator = new MyActivator();
		activator.onStart(bundleContext);		
	}
}
