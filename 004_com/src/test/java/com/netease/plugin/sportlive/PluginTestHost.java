package com.netease.plugin.sportlive;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibusimpl.UIBusProvider;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.elteria.apkplug.service.BundleManagerService;
import org.osgi.framework.BundleContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import plugin.sportlive.AccountInfoServiceImpl;
import plugin.sportlive.AppInfoProvider;
import plugin.sportlive.BundleServices;
import plugin.sportlive.LotteryServiceImpl;
import plugin.sportlive.PayServiceStub;
import plugin.sportlive.SportliveSessionInfo;

/**
 * Does the host's part for the tests: starts the plug-in framework on the test's application,
 * puts the host's UI bus and the other host services on the system context, completes the boot and starts the sport-live
 * bundle by its symbolic name. The framework and the UI bus are process singletons, so the ones
 * an earlier test made (on an earlier application) are dropped first.
 */
public class PluginTestHost {

    public static UIBusService start() {
        clearStatic(UIBusProvider.class, "instance");
        Application app = RuntimeEnvironment.getApplication();
        BundleContext system = FrameworkTestSupport.restart(app).getSystemBundleContext();
        UIBusService uiBus = UIBusProvider.getInstance(app);
        system.registerService(UIBusService.class.getName(), uiBus, null);
        // The rest of the host's services: the plug-in's own stand-ins that its
        // SportLiveApplication registers when it runs alone.
        system.registerService(AppInfoService.class.getName(), new AppInfoProvider(app), null);
        system.registerService(LotteryService.class.getName(), new LotteryServiceImpl(app), null);
        system.registerService(AccountInfoService.class.getName(), new AccountInfoServiceImpl(), null);
        system.registerService(SessionInfoService.class.getName(), new SportliveSessionInfo(), null);
        system.registerService(PayService.class.getName(), new PayServiceStub(), null);
        BundleManagerService manager = (BundleManagerService) system.getService(
                system.getServiceReference(BundleManagerService.class.getName()));
        manager.init(app, null);
        if (BundleServices.loadBundle("com.netease.plugin.sportlive", false) == null) {
            throw new AssertionError("bundle com.netease.plugin.sportlive did not start");
        }
        return uiBus;
    }

    /**
     * The server's answer for a request path: the plug-in's test mode (AppInfoService.isTest, true
     * in its AppInfoProvider) reads /sdcard/local_lottery/&lt;path&gt; in place of the network.
     */
    public static void answer(String path, String body) {
        File file = new File(Environment.getExternalStorageDirectory(), "local_lottery/" + path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(body.getBytes("utf-8"));
            out.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main thread has queued (answers are handed to the screens there). */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under root, in layout order, joined by '|'. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
