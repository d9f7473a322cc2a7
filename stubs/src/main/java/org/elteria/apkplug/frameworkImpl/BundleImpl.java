// Stand-in for the apkplug/OSGi-like plug-in framework: one bundle. Its activator is loaded by name,
// so the framework does not depend on plug-in code at compile time.
package org.elteria.apkplug.frameworkImpl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

class BundleImpl implements Bundle {

    final FrameworkInstanceImpl framework;
    final String symbolicName;
    final String activatorClass;
    private int state = INSTALLED;
    private BundleContextImpl context;
    private BundleActivator activator;

    BundleImpl(FrameworkInstanceImpl framework, String symbolicName, String activatorClass) {
        this.framework = framework;
        this.symbolicName = symbolicName;
        this.activatorClass = activatorClass;
    }

    @Override
    public String getPackageName() {
        return symbolicName;
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    @Override
    public synchronized void start() {
        if (state == ACTIVE || activatorClass == null) {
            return;
        }
        state = STARTING;
        context = new BundleContextImpl(framework, this);
        try {
            activator = (BundleActivator) Class.forName(activatorClass).newInstance();
            activator.onStart(context);
        } catch (Exception e) {
            framework.unregisterAll(this);
            state = INSTALLED;
            context = null;
            activator = null;
            throw new IllegalStateException("bundle " + symbolicName + " could not start", e);
        }
        state = ACTIVE;
        framework.log("bundle started: " + symbolicName);
    }

    /** Runs the activator's onStop and drops the services the bundle registered. */
    synchronized void stop() {
        if (state != ACTIVE) {
            return;
        }
        try {
            activator.onStop(context);
        } finally {
            framework.unregisterAll(this);
            state = INSTALLED;
            context = null;
            activator = null;
        }
    }

    @Override
    public synchronized BundleContext getBundleContext() {
        return context;
    }

    @Override
    public String getMainActivity() {
        return null;
    }

    /** The plug-ins ship inside the app, so they carry the app's version. */
    @Override
    public String getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo packageInfo() {
        try {
            return framework.appContext.getPackageManager().getPackageInfo(framework.appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
