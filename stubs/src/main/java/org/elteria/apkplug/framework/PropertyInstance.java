// Stand-in for the apkplug plug-in framework: the start properties the host hands to the framework.
package org.elteria.apkplug.framework;

public interface PropertyInstance {

    /** Symbolic names of bundles to install at boot. */
    String[] AutoInstall();

    /** Symbolic names of bundles to start at boot. */
    String[] AutoStart();

    boolean Debug();

    String getProperty(String key);

    void setProperty(String key, String value);
}
