package com.netease.plugin.sportlive;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibusimpl.UIBusProvider;

import org.codehaus.jackson.map.ObjectMapper;
import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.elteria.apkplug.service.BundleManagerService;
import org.osgi.framework.BundleContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Field;

import plugin.sportlive.AccountInfoServiceImpl;
import plugin.sportlive.AppInfoProvider;
import plugin.sportlive.BundleServices;
import plugin.sportlive.FavoriteManager;
import plugin.sportlive.LotteryServiceImpl;
import plugin.sportlive.PayServiceStub;
import plugin.sportlive.SportliveSessionInfo;

/**
 * Does the host's part for the tests: starts the plug-in framework on the test's application,
 * puts the host's UI bus and the other host services on the system context, completes the boot and starts the sport-live
 * bundle by its symbolic name. The framework, the UI bus and the favourites manager (with the sync
 * an earlier test left on its way) are process singletons, so the ones an earlier test made (on an
 * earlier application) are dropped first.
 */
public class PluginTestHost {

    public static UIBusService start() {
        clearStatic(UIBusProvider.class, "instance");
        clearStatic(FavoriteManager.class, "instance");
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
     * The host does its part itself: the stand-in first (the host's clients take the proxy that is
     * set when the app starts, so the test class is @LazyApplication), then the app from its
     * launcher, which starts the framework and registers the host's services, and the sport-live
     * plug-in started by name as the host starts it.
     */
    public static void startHost() throws Exception {
        serve();
        FrameworkTestSupport.clear();
        clearStatic(UIBusProvider.class, "instance");
        clearStatic(FavoriteManager.class, "instance");
        AppStart.launch();
        if (ServiceLocator.startPlugin("com.netease.plugin.sportlive", false) == null) {
            throw new AssertionError("bundle com.netease.plugin.sportlive did not start");
        }
    }

    /**
     * Starts the lottery server stand-in and points the plug-in's HTTP client at it (the proxy
     * setting, read when a request is made).
     */
    public static void serve() {
        try {
            LotteryServer.useAsProxy(LotteryServer.start(0));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void stopServer() {
        LotteryServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** What the stand-in answers now to path (with its query), read as JSON: the values a screen should show. */
    public static Map<?, ?> served(String path) {
        try {
            InputStream in = new URL("http://127.0.0.1:" + LotteryServer.start(0) + "/" + path).openStream();
            Map<?, ?> answer = new ObjectMapper().readValue(in, Map.class);
            in.close();
            return answer;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first element of a list in a served answer. */
    public static Map<?, ?> first(Object list) {
        return (Map<?, ?>) ((List<?>) list).get(0);
    }

    /** Runs the main looper until root shows text (the stand-in answers over HTTP); returns what it shows. */
    public static String waitFor(View root, String text) {
        String shown = "";
        for (int i = 0; i < 500; i++) {
            idle();
            shown = texts(root);
            if (shown.contains(text)) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return shown;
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
