package com.netease.plugin.sportlive;

import android.app.Application;

import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibusimpl.UIBusProvider;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.BundleManagerService;
import org.osgi.framework.BundleContext;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import plugin.sportlive.BundleServices;

/**
 * Does the host's part for the tests: starts the plug-in framework on the test's application,
 * puts the host's UI bus on the system context, completes the boot and starts the sport-live
 * bundle by its symbolic name. The framework and the UI bus are process singletons, so the ones
 * an earlier test made (on an earlier application) are dropped first.
 */
public class PluginTestHost {

    public static UIBusService start() {
        clearStatic(FrameworkFactory.class, "framework");
        clearStatic(UIBusProvider.class, "instance");
        Application app = RuntimeEnvironment.getApplication();
        BundleContext system = FrameworkFactory.getInstance().start(app, null).getSystemBundleContext();
        UIBusService uiBus = UIBusProvider.getInstance(app);
        system.registerService(UIBusService.class.getName(), uiBus, null);
        BundleManagerService manager = (BundleManagerService) system.getService(
                system.getServiceReference(BundleManagerService.class.getName()));
        manager.init(app, null);
        if (BundleServices.loadBundle("com.netease.plugin.sportlive", false) == null) {
            throw new AssertionError("bundle com.netease.plugin.sportlive did not start");
        }
        return uiBus;
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
