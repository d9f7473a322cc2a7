package com.netease.tech.uibusimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.netease.caipiao.AppStart;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.PluginUrls;
import com.netease.caipiao.common.request.StandInCall;
import com.netease.tech.common.util.DebugLogger;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * The UI bus's online router config, fetched as the splash screen fetches it, comes from the server
 * stand-in and becomes the UI bus's config (and the saved copy the next start loads). A host of a
 * plug-in that this app doesn't hold opens the install dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnlineConfigTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear(); // Lottery.onCreate starts a fresh framework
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

    @Test
    public void circleOpensTheInstallDialogThatEndsAsAFailedDownload() throws Exception {
        MainActivity main = AppStart.launch();
        main.getTabHost().setCurrentTabByTag("discover");
        Activity discover = AppStart.openCurrentTab(main);
        AppStart.idle();
        View circle = null;
        for (View v : discover.getWindow().getDecorView().getTouchables()) {
            TextView title = (TextView) v.findViewById(R.id.item_title);
            if (title != null && "圈子".equals(title.getText().toString())) {
                circle = v;
            }
        }
        circle.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PluginTranslucentActivity.class.getName(), install.getComponent().getClassName());
        assertEquals("com.netease.plugin.circle", install.getStringExtra("packageName"));
        PluginTranslucentActivity dialog = Robolectric.buildActivity(PluginTranslucentActivity.class, install).setup().get();
        View view = PluginTranslucentActivity.dialog.getWindow().getDecorView();
        assertEquals("此功能需要下载插件，是否现在下载？", ((TextView) view.findViewById(R.id.textView1)).getText().toString());
        assertEquals("取消", ((TextView) view.findViewById(R.id.positiveButton)).getText().toString());
        ((TextView) view.findViewById(R.id.negativeButton)).performClick(); // 下载
        AppStart.idle();
        assertEquals(dialog.getString(R.string.dowload_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
