package com.netease.tech.uibusimpl;

import static org.junit.Assert.assertEquals;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.PluginUrls;
import com.netease.caipiao.common.request.StandInCall;
import com.netease.tech.common.util.DebugLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileInputStream;

/**
 * The UI bus's online router config, fetched as the splash screen fetches it, comes from the server
 * stand-in and becomes the UI bus's config (and the saved copy the next start loads).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnlineConfigTest {

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    @Test
    public void onlineConfigReplacesTheBundledOneOnTheUiBus() throws Exception {
        UIBusConfig bundled = UIBusConfig.parse(DebugLogger.readString(RuntimeEnvironment.getApplication().getAssets().open("uibusconfig.json")));
        UIBusServiceImpl uiBus = (UIBusServiceImpl) AppState.getInstance().getUiBus();
        uiBus.refreshOnlineConfig(PluginUrls.getUibusConfigUrl());
        for (int i = 0; i < 500 && (uiBus.config == null || uiBus.config.version <= bundled.version); i++) {
            Thread.sleep(10);
        }
        assertEquals(bundled.version + 1, uiBus.config.version);
        assertEquals(bundled.routers.size(), uiBus.config.routers.size());
        for (int i = 0; i < bundled.routers.size(); i++) {
            assertEquals(bundled.routers.get(i).pluginId, uiBus.config.routers.get(i).pluginId);
            assertEquals(bundled.routers.get(i).hosts, uiBus.config.routers.get(i).hosts);
        }
        File saved = new File(uiBus.context.getFilesDir(), "uiconfig.data");
        assertEquals(bundled.version + 1, UIBusConfig.parse(DebugLogger.readString(new FileInputStream(saved))).version);
    }
}
