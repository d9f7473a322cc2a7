// Stand-in for the apkplug/OSGi-like plug-in framework: a bundle's context. All contexts share the
// framework's one service registry; getAPKContext() is the app's context.
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import java.util.Dictionary;

class BundleContextImpl implements BundleContext {

    final FrameworkInstanceImpl framework;
    final BundleImpl bundle;

    BundleContextImpl(FrameworkInstanceImpl framework, BundleImpl bundle) {
        this.framework = framework;
        this.bundle = bundle;
    }

    @Override
    public Context getAPKContext() {
        return framework.appContext;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public Bundle loadBundle(String symbolicName) {
        return framework.getBundle(symbolicName);
    }

    @Override
    public ServiceRegistration registerService(String clazz, Object service, Dictionary properties) {
        return framework.register(clazz, service, bundle);
    }

    @Override
    public ServiceReference getServiceReference(String clazz) {
        return framework.find(clazz);
    }

    @Override
    public Object getService(ServiceReference reference) {
        if (!(reference instanceof Registration) || !framework.isRegistered((Registration) reference)) {
            return null;
        }
        return ((Registration) reference).service;
    }

    /** Nothing is counted per user, so this only says whether the service is still registered. */
    @Override
    public boolean ungetService(ServiceReference reference) {
        return reference instanceof Registration && framework.isRegistered((Registration) reference);
    }
}
