// Stand-in for the apkplug plug-in framework's implementation (loaded by name in FrameworkFactory).
// It keeps one service registry, a system bundle context for the host, and the four plug-ins of this
// app as bundles (and the web-container plug-in's stand-in); starting a bundle runs its activator's
// onStart. The plug-ins ship inside the app, so their activators are loaded by name from the app's
// own class path.
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.util.Log;

import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.framework.PropertyInstance;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FrameworkInstanceImpl implements FrameworkInstance {

    /** The bundles of this app: symbolic name, activator class name. */
    static final String[][] PLUGINS = {
            {"com.netease.plugin.ntesuninstalltics", "com.netease.ntesuninstalltics.MyActivator"},
            {"com.netease.caipiao.plugin.pluginplayground",
                    "com.netease.caipiao.plugin.pluginplayground.bundle.MyActivator"},
            {"com.netease.plugin.calculate.prize", "com.netease.plugin.calculate.prize.bundle.MyActivator"},
            {"com.netease.plugin.sportlive", "com.netease.plugin.sportlive.framework.MyActivator"},
            // not in this app: a stand-in in stubs/
            {"com.netease.plugin.webcontainer", "com.netease.plugin.webcontainer.standin.WebContainerActivator"},
    };

    Context appContext;
    PropertyInstance properties;
    private boolean logEnabled;
    private BundleContextImpl systemContext;
    final Map<String, BundleImpl> bundles = new LinkedHashMap<String, BundleImpl>();
    private final List<Registration> registry = new ArrayList<Registration>();

    @Override
    public void start(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        systemContext = new BundleContextImpl(this, new BundleImpl(this, appContext.getPackageName(), null));
        for (String[] plugin : PLUGINS) {
            bundles.put(plugin[0], new BundleImpl(this, plugin[0], plugin[1]));
        }
        systemContext.registerService(StartActivityService.class.getName(), new StartActivityServiceImpl(this), null);
        systemContext.registerService(BundleManagerService.class.getName(), new BundleManagerServiceImpl(this), null);
        log("framework started with " + bundles.size() + " bundles");
    }

    /** Called by FrameworkFactory (by reflection) with the host's properties. */
    public void setPropertyInstance(PropertyInstance properties) {
        this.properties = properties;
    }

    /** Stops the started bundles; the system context and its services stay. */
    @Override
    public void shutdown() {
        for (BundleImpl bundle : bundles.values()) {
            bundle.stop();
        }
        log("framework shut down");
    }

    @Override
    public BundleContext getSystemBundleContext() {
        return systemContext;
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    void log(String message) {
        if (logEnabled) {
            Log.d("apkplug", message);
        }
    }

    Bundle getBundle(String symbolicName) {
        return symbolicName == null ? null : bundles.get(symbolicName);
    }

    Registration register(String name, Object service, BundleImpl owner) {
        Registration registration = new Registration(this, name, service, owner);
        synchronized (registry) {
            registry.add(registration);
        }
        log("service registered: " + name);
        return registration;
    }

    void unregister(Registration registration) {
        synchronized (registry) {
            registry.remove(registration);
        }
    }

    /** Removes every service that the bundle registered. */
    void unregisterAll(BundleImpl owner) {
        synchronized (registry) {
            for (int i = registry.size() - 1; i >= 0; i--) {
                if (registry.get(i).owner == owner) {
                    registry.remove(i);
                }
            }
        }
    }

    /** The first registration under the name, as OSGi picks the oldest of equal rank. */
    Registration find(String name) {
        synchronized (registry) {
            for (Registration registration : registry) {
                if (registration.name.equals(name)) {
                    return registration;
                }
            }
        }
        return null;
    }

    boolean isRegistered(Registration registration) {
        synchronized (registry) {
            return registry.contains(registration);
        }
    }
}
