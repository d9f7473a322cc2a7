package com.netease.caipiao.plugin.pluginplayground.bundle;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Looks up the host services registered on the framework's system bundle context.
 */
public class ServiceLocator {

    /**
     * Returns null when nothing is registered under the name. The framework must be running.
     */
    public static Object lookupService(String name) {
        BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference reference = bundleContext.getServiceReference(name);
        return reference != null ? bundleContext.getService(reference) : null;
    }
}
