package com.netease.plugin.calculate.prize;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.BundleManagerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.osgi.framework.BundleContext;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host starts the bundle through the framework; its activator registers the router on the
 * host's UI bus, and the host's calculatePrize link then opens the number picker.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatePrizeBundleTest {

    /** The host's UI bus as the plug-in sees it: routers registered, links handed to them. */
    static class RouterList implements UIBusService {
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
            return true;
        }
    }

    @Test
    public void startedBundleOpensThePickerForTheHostsLink() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.restartFramework();
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        RouterList uiBus = new RouterList();
        system.registerService(UIBusService.class.getName(), uiBus, null);
        BundleManagerService bundles = (BundleManagerService) system.getService(
                system.getServiceReference(BundleManagerService.class.getName()));

        bundles.getBundleInfo("com.netease.plugin.calculate.prize").start();

        assertEquals(1, uiBus.routers.size());
        assertFalse(uiBus.openUri("ntescaipiao://calculatePrize?gameEn=pl3", null));
        assertTrue(uiBus.openUri("ntescaipiao://calculatePrize?gameEn=ssq&period=15058", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseNumbersActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ssq", started.getStringExtra("gameEn"));
        assertEquals("15058", started.getStringExtra("period"));
    }
}
