package com.netease.plugin.calculate.prize;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.plugin.calculate.prize.bundle.PluginInitializer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.concurrent.Callable;

import plugin.caculateprize.BaseRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the plug-in as it runs alone (its framework and host-service stand-ins) against a
 * DrawServer, and waits for answers that arrive on the main looper.
 */
class TestSupport {

    static Application startPlugin(DrawServer server) {
        Application app = RuntimeEnvironment.getApplication();
        restartFramework();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BaseRequest.KEY_BASE_URL, server.baseUrl()).commit();
        PluginInitializer.init(app);
        return app;
    }

    static void restartFramework() {
        FrameworkTestSupport.restart(RuntimeEnvironment.getApplication());
    }

    /** Lets layout passes and the runnables they post run. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
