// Stand-in for the apkplug/OSGi-like plug-in framework: a plug-in bundle as the app reads it.
package org.osgi.framework;

public interface Bundle {

    int INSTALLED = 2;
    int STARTING = 8;
    /** The value the plug-ins read as "already started". */
    int ACTIVE = 16;

    /** The bundle's package name; here the same as its symbolic name. */
    String getPackageName();

    int getState();

    /** Starts the bundle: its activator's onStart runs. Throws IllegalStateException on failure. */
    void start();

    /** The bundle's context while it is started, else null. */
    BundleContext getBundleContext();

    /** Class name of the bundle's main activity, or null when it declares none. */
    String getMainActivity();

    String getVersion();

    int getVersionCode();
}
