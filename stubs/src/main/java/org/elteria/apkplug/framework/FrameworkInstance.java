// Stand-in for the apkplug plug-in framework: a running framework instance (made by FrameworkFactory).
package org.elteria.apkplug.framework;

import android.content.Context;

import org.osgi.framework.BundleContext;

public interface FrameworkInstance {

    void start(Context context);

    void shutdown();

    BundleContext getSystemBundleContext();

    void setLogEnabled(boolean enabled);
}
