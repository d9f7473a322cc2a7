package com.netease.plugin.sportlive.framework;

import android.content.Intent;
import android.net.Uri;

import com.netease.plugin.sportlive.LiveScoreActivity;
import com.netease.plugin.sportlive.PluginTestHost;
import com.netease.plugin.sportlive.publicservice.SportLiveService;
import com.netease.tech.uibus.UIBusService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the sport-live bundle the way the host does (framework started, UI bus on the system
 * context, bundle loaded by symbolic name) and opens its screens through the UI bus.
 */
@RunWith(RobolectricTestRunner.class)
public class SportLiveStartTest {

    private UIBusService startBundle() {
        return PluginTestHost.start();
    }

    @Test
    public void bundleStartRegistersServiceAndRouter() {
        UIBusService uiBus = startBundle();
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference ref = system.getServiceReference(SportLiveService.class.getName());
        assertNotNull(ref);
        SportLiveService service = (SportLiveService) system.getService(ref);
        assertNotNull(service.getFragments(2));
        assertTrue(uiBus.verifyUri(Uri.parse("ntescaipiao://livescore")));
        assertTrue(uiBus.verifyUri(Uri.parse("ntescaipiao://liveList?g=jclq")));
        assertFalse(uiBus.verifyUri(Uri.parse("ntescaipiao://unknownhost")));
    }

    @Test
    public void liveScoreUriOpensLiveScoreActivity() {
        UIBusService uiBus = startBundle();
        assertTrue(uiBus.openUri("ntescaipiao://livescore", null));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveScoreActivity.class.getName(), started.getComponent().getClassName());
    }
}
