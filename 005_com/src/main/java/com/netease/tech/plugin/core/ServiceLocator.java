package com.netease.tech.plugin.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.tech.uibusimpl.PluginTranslucentActivity;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's access to the plug-in framework: services registered on the system bundle context,
 * and plug-ins (bundles) found, started and launched by their symbolic name.
 * <p>
 * Plug-in states, as the UI bus and the lucky-buy tab read them: {@link #STATE_READY} installed,
 * {@link #STATE_STARTED} running, {@link #STATE_NOT_INSTALLED} only known remotely or not at all,
 * {@link #STATE_PENDING} the framework is still booting, {@link #STATE_DISABLED} switched off by
 * setPluginEnabled.
 */
public class ServiceLocator {
    public static final int STATE_READY = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_NOT_INSTALLED = 2;
    public static final int STATE_PENDING = 3;
    public static final int STATE_DISABLED = 5;

    private static final Set<String> disabledPlugins = new HashSet<String>();

    private static BundleContext systemContext() {
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        return framework == null ? null : framework.getSystemBundleContext();
    }

    /**
     * The service registered under the class name, or null when there is none.
     */
    public static Object getService(String clazz) {
        BundleContext context = systemContext();
        if (context == null) {
            return null;
        }
        ServiceReference reference = context.getServiceReference(clazz);
        return reference == null ? null : context.getService(reference);
    }

    /**
     * Loads the plug-in and returns it (null when it can't be loaded), so a caller can test that
     * the plug-in is there before asking for its services.
     */
    public static Object getService(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static BundleManagerService getBundleManagerService() {
        return (BundleManagerService) getService(BundleManagerService.class.getName());
    }

    /**
     * Starts the plug-in (its activator registers its services and routers) and, when launch is
     * set, opens its main activity with args as extras. Returns the bundle, or null when the
     * framework doesn't know it or it fails to start.
     */
    public static Bundle startPlugin(String symbolicName, boolean launch, android.os.Bundle args) {
        BundleContext context = systemContext();
        if (context == null || TextUtils.isEmpty(symbolicName)) {
            return null;
        }
        Bundle bundle;
        try {
            bundle = context.loadBundle(symbolicName);
            if (bundle != null && bundle.getState() != Bundle.ACTIVE) {
                bundle.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        if (bundle != null && launch && !TextUtils.isEmpty(bundle.getMainActivity())) {
            ServiceReference reference = context.getServiceReference(StartActivityService.class.getName());
            StartActivityService starter = reference == null ? null : (StartActivityService) context.getService(reference);
            if (starter != null) {
                Intent intent = new Intent();
                intent.setClassName(symbolicName, bundle.getMainActivity());
                if (args != null) {
                    intent.putExtras(args);
                }
                starter.StartActivity(symbolicName, intent);
                context.ungetService(reference);
            }
        }
        return bundle;
    }

    public static Bundle startPlugin(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static Bundle startBundle(String symbolicName, boolean launch, android.os.Bundle args) {
        return startPlugin(symbolicName, launch, args);
    }

    public static Bundle getBundle(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static Bundle loadBundle(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static Bundle loadPlugin(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static Bundle loadModule(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static Bundle loadService(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    /**
     * Starts a plug-in that only provides a service (no screen of its own to open).
     */
    public static Bundle runService(String symbolicName, boolean launch) {
        return startPlugin(symbolicName, launch, null);
    }

    public static int getPluginState(String symbolicName) {
        BundleManagerService manager = getBundleManagerService();
        if (manager == null || !manager.isBootCompleted()) {
            return STATE_PENDING;
        }
        if (disabledPlugins.contains(symbolicName)) {
            return STATE_DISABLED;
        }
        if (!isInstalled(manager, symbolicName)) {
            return STATE_NOT_INSTALLED;
        }
        Bundle bundle = manager.getBundleInfo(symbolicName);
        return bundle != null && bundle.getState() == Bundle.ACTIVE ? STATE_STARTED : STATE_READY;
    }

    public static int getPluginStatus(String symbolicName) {
        return getPluginState(symbolicName);
    }

    public static void setPluginEnabled(String symbolicName, boolean enabled) {
        synchronized (disabledPlugins) {
            if (enabled) {
                disabledPlugins.remove(symbolicName);
            } else {
                disabledPlugins.add(symbolicName);
            }
        }
    }

    public static void setServiceState(String symbolicName, boolean enabled) {
        setPluginEnabled(symbolicName, enabled);
    }

    /**
     * True when the plug-in is installed and can be started. A plug-in the framework knows only
     * remotely opens the install dialog (PluginTranslucentActivity) and gives false; so does an
     * unknown one, without a dialog.
     */
    public static boolean preparePlugin(String symbolicName, boolean forceOpenActivity) {
        BundleManagerService manager = getBundleManagerService();
        if (manager == null || TextUtils.isEmpty(symbolicName)) {
            return false;
        }
        if (isInstalled(manager, symbolicName)) {
            return true;
        }
        BundleContext context = systemContext();
        if (manager.getBundleInfo(symbolicName) != null && context != null && context.getAPKContext() != null) {
            Context appContext = context.getAPKContext();
            Intent intent = new Intent(appContext, PluginTranslucentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", symbolicName);
            intent.putExtra("forceOpenActivity", forceOpenActivity);
            appContext.startActivity(intent);
        }
        return false;
    }

    private static boolean isInstalled(BundleManagerService manager, String symbolicName) {
        Bundle[] installed = manager.getInstalledBundles();
        if (installed != null) {
            for (Bundle bundle : installed) {
                if (bundle != null && symbolicName.equals(bundle.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the online plug-in configuration on a worker thread and, when it arrives, asks the
     * bundle manager to refresh the remote information of every plug-in it knows.
     */
    public static void loadPluginConfig(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (fetch(url) == null) {
                    return;
                }
                BundleManagerService manager = getBundleManagerService();
                Bundle[] bundles = manager == null ? null : manager.getAllBundles();
                if (bundles != null) {
                    for (Bundle bundle : bundles) {
                        manager.refreshRemoteBundleInfo(bundle.getPackageName(), null);
                    }
                }
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
