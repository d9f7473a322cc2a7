/*
 * Gives thin access to the plugin framework's system bundle context. It looks up a registered
 * service by class name, and it loads and starts a bundle, optionally launching the bundle's main
 * activity through the framework's StartActivityService.
 */
package plugin.sportlive;

import android.content.Intent;
import android.text.TextUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.StartActivityService;

public class BundleServices {
    /**
     * Returns null when no service is registered under clzName rather than throwing.
     */
    public static Object getService(String clzName) {
        BundleContext bundleContext = FrameworkFactory.getInstance()
                .getFramework().getSystemBundleContext();

        ServiceReference serviceReference = bundleContext
                .getServiceReference(clzName);
        Object service = serviceReference == null ? null : bundleContext
                .getService(serviceReference);

        return service;
    }

    public static Bundle loadBundle(String bundleName, boolean exeMainActivity) {
        return loadAndLaunchBundle(bundleName, exeMainActivity, null);
    }

    /**
     * A bundle whose getState() is already 16 is not started again. A RuntimeException while
     * loading or starting is printed and becomes a null result, so callers must handle null. The
     * activity launch runs only for a loaded bundle with a non-empty main activity.
     */
    public static Bundle loadAndLaunchBundle(String bundleName,
            boolean exeMainActivity, android.os.Bundle extra) {
        BundleContext bundleContext = FrameworkFactory.getInstance()
                .getFramework().getSystemBundleContext();
        Bundle bundle;
        try {
            bundle = bundleContext.loadBundle(bundleName);
            if (bundle != null) {
                if (bundle.getState() != 16) {
                    bundle.start();
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return null;
        }

        if (bundle != null && exeMainActivity
                && !TextUtils.isEmpty(bundle.getMainActivity())) {
            ServiceReference sr = bundleContext
                    .getServiceReference(StartActivityService.class.getName());
            StartActivityService sas = (StartActivityService) bundleContext
                    .getService(sr);
            Intent intent = new Intent();
            // Builds an explicit intent for the main activity inside the bundle named bundleName;
            // extras are copied only when given.
            intent.setClassName(bundleName, bundle.getMainActivity());
            if (null != extra) {
                intent.putExtras(extra);
            }
            sas.StartActivity(bundleName, intent);
            bundleContext.ungetService(sr);
        }

        return bundle;
    }

}
