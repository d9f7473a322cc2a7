// Stand-in for the apkplug/OSGi-like plug-in framework: a bundle's activator. This framework names
// the callbacks onStart/onStop (not the standard OSGi start/stop).
package org.osgi.framework;

public interface BundleActivator {

    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
