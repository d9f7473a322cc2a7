package com.netease.caipiao.plugin.pluginplayground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework starts the playground bundle by its symbolic name; its activator registers the
 * router, and the host's Discover link ntescaipiao://playground then opens the game list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGroundBundleTest {

    /** A UI bus as the host offers it: the first router that verifies and opens the URI wins. */
    static class RouterBus implements UIBusService {
        final List<UIRouter> routers = new ArrayList<UIRouter>();

        public void register(UIRouter router) {
            routers.add(router);
        }

        public void register(UIRouter router, int priority) {
            routers.add(router);
        }

        public void unregister(UIRouter router) {
            routers.remove(router);
        }

        public boolean openUri(String uri, Bundle extras) {
            return openUri(Uri.parse(uri), extras);
        }

        public boolean openUri(Uri uri, Bundle extras) {
            for (UIRouter router : routers) {
                if (router.verifyUri(uri) && router.openUri(uri, extras)) {
                    return true;
                }
            }
            return false;
        }

        public boolean verifyUri(Uri uri) {
            for (UIRouter router : routers) {
                if (router.verifyUri(uri)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void startedBundleRoutesPlaygroundUriToGameList() {
        Application app = RuntimeEnvironment.getApplication();
        BundleContext system = FrameworkTestSupport.restart(app).getSystemBundleContext();
        RouterBus bus = new RouterBus();
        system.registerService(UIBusService.class.getName(), bus, null);

        system.loadBundle("com.netease.caipiao.plugin.pluginplayground").start();

        assertEquals(1, bus.routers.size());
        assertFalse(bus.verifyUri(Uri.parse("ntescaipiao://calculatePrize?gameEn=ssq")));
        assertTrue(bus.openUri("ntescaipiao://playground", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayGroundListActivity.class.getName(), started.getComponent().getClassName());
    }
}
