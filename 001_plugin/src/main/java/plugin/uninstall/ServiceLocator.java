/*
 * Looks a service up by class name on the system bundle context of the current framework instance,
 * returning null when nothing is registered under that name.
 */
package plugin.uninstall;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;

public class ServiceLocator {

	public static Object getService(String name) {
		FrameworkInstance fmkInstance = FrameworkFactory.getInstance()
				.getFramework();
		BundleContext bundleContext = fmkInstance.getSystemBundleContext();
		ServiceReference reference = bundleContext.getServiceReference(name);
		if (reference != null) {
			return bundleContext.getService(reference);
		}
		return null;
	}

}
