// Stand-in for the apkplug plug-in framework's BundleManagerService: its bundles are the plug-ins of
// this app. There is no remote bundle store, so a download or refresh ends as a failed download.
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;
import org.osgi.framework.Bundle;

class BundleManagerServiceImpl implements BundleManagerService {

    final FrameworkInstanceImpl framework;
    private volatile boolean bootCompleted;

    BundleManagerServiceImpl(FrameworkInstanceImpl framework) {
        this.framework = framework;
    }

    /**
     * Boots: starts the bundles that the host's properties name in AutoStart, then reports success
     * to the listener and broadcasts INTENT_ACTION_BOOT_COMPLETED.
     */
    @Override
    public void init(Context context, AsyncEventListener listener) {
        String[] autoStart = framework.properties == null ? null : framework.properties.AutoStart();
        if (autoStart != null) {
            for (String name : autoStart) {
                Bundle bundle = framework.getBundle(name);
                try {
                    if (bundle != null) {
                        bundle.start();
                    }
                } catch (RuntimeException e) {
                    framework.log(e.toString());
                }
            }
        }
        bootCompleted = true;
        if (listener != null) {
            listener.onFinish(STATUS_SCUCCESS);
        }
        context.sendBroadcast(new Intent(INTENT_ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
    }

    @Override
    public Bundle getBundleInfo(String symbolicName) {
        Bundle bundle = framework.getBundle(symbolicName);
        // the plug-ins that the host names but this app doesn't hold are known as remote bundles, never installed
        return bundle == null && REMOTE.contains(symbolicName) ? new BundleImpl(framework, symbolicName, null) : bundle;
    }

    static final java.util.List<String> REMOTE = java.util.Arrays.asList("com.netease.plugin.circle", "com.netease.plugin.luckybuy");

    @Override
    public Bundle[] getAllBundles() {
        return framework.bundles.values().toArray(new Bundle[0]);
    }

    @Override
    public Bundle[] getInstalledBundles() {
        return getAllBundles();
    }

    @Override
    public Cancelable installRemoteBundlePackage(Bundle bundle, AsyncEventListener listener) {
        return failLater(listener);
    }

    @Override
    public void refreshRemoteBundleInfo(String symbolicName, AsyncEventListener listener) {
        failLater(listener);
    }

    /** The plug-ins are part of the app and cannot be removed. */
    @Override
    public boolean unInstallPlugin(String pluginSymbolicName) {
        return false;
    }

    @Override
    public boolean isBootCompleted() {
        return bootCompleted;
    }

    /** Reports, on the main thread after the caller returns, a failed download (or the cancel). */
    private Cancelable failLater(final AsyncEventListener listener) {
        RemoteTask task = new RemoteTask(listener);
        new Handler(Looper.getMainLooper()).post(task);
        return task;
    }

    static class RemoteTask implements Runnable, Cancelable {
        final AsyncEventListener listener;
        volatile boolean cancelled;

        RemoteTask(AsyncEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onFinish(cancelled ? STATUS_ERR_CANCEL : STATUS_ERR_DOWNLOAD);
            }
        }
    }
}
