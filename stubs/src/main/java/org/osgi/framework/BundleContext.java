// Stand-in for the apkplug/OSGi-like plug-in framework: a bundle's view of the framework (service
// registry, bundles). getAPKContext() is the non-standard member: the Android context plug-in code
// runs in.
package org.osgi.framework;

import android.content.Context;

import java.util.Dictionary;

public interface BundleContext {

    Context getAPKContext();

    Bundle getBundle();

    /** The bundle with this symbolic name, or null when the framework has none. */
    Bundle loadBundle(String symbolicName);

    ServiceRegistration registerService(String clazz, Object service, Dictionary properties);

    /** The first registered service under this name, or null when none is registered. */
    ServiceReference getServiceReference(String clazz);

    /** The service object, or null for a null or unregistered reference. */
    Object getService(ServiceReference reference);

    boolean ungetService(ServiceReference reference);
}
