/*
 * Looks services up by interface name on the running framework's system bundle and returns null
 * when none is registered. The framework must already be started, as PluginInitializer.init
 * ensures. The typed overload casts the result unchecked.
 */
package com.netease.plugin.calculate.prize.bundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;

/**
 * 服务查找
 */
public class ServiceLocator {

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz){
        return (T)getService(clazz.getName());
    }

    public static Object getService(String name) {
        BundleContext bundleContext = null;
        bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference reference = bundleContext.getServiceReference(name);
        return reference != null ? bundleContext.getService(reference) : null;
    }
}
