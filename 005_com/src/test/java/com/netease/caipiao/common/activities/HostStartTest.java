package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.arena.ArenaHallActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.luckybuy.LuckyBuyActivity;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.plugin.sportlive.publicservice.SportLiveService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start: Lottery starts the plug-in framework and registers its services, the launcher
 * leads to MainActivity, its tabs open their screens, and the host starts each plug-in by name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostStartTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear(); // Lottery.onCreate starts a fresh framework
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void launcherLeadsToMainWithFrameworkAndHostServices() throws Exception {
        MainActivity main = AppStart.launch();
        assertTrue(main.getApplication() instanceof Lottery);
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        for (Class<?> service : new Class<?>[] {LotteryService.class, AppInfoService.class, PayService.class, UIBusService.class}) {
            assertNotNull(service.getName(), system.getServiceReference(service.getName()));
        }
        assertTrue(ServiceLocator.getBundleManagerService().isBootCompleted());
    }

    @Test
    public void aGameWithoutPeriodsGetsNoOtherGamesPeriod() throws Exception {
        AppStart.launch();
        LotteryService lottery = (LotteryService) ServiceLocator.getService(LotteryService.class.getName());
        assertNotNull(lottery.getGameInfo("ssq").getPeriodName());
        assertNull(lottery.getGameInfo("jczq").getPeriodName());
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        MainActivity main = AppStart.launch();
        String[] tags = {"hall", "arena", "discover", "history", "mine"};
        Class<?>[] screens = {HallNewActivity.class,
                "tab_arena".equals(main.arenaTabType) ? ArenaHallActivity.class : LuckyBuyActivity.class,
                DiscoverActivity.class, AwardInfoActivity.class, MyLotteryActivity.class};
        for (int i = 0; i < tags.length; i++) {
            main.tabIcons[i].performClick();
            assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
            assertEquals(screens[i], AppStart.openCurrentTab(main).getClass());
        }
    }

    @Test
    public void discoverTabShowsTheServersItemsAndOpensTheGroupHall() throws Exception {
        MainActivity main = AppStart.launch();
        main.tabIcons[2].performClick();
        DiscoverActivity discover = (DiscoverActivity) AppStart.openCurrentTab(main);
        AppStart.idle();
        ViewGroup items = (ViewGroup) discover.findViewById(R.id.discover_items_ll);
        assertEquals(5, items.getChildCount());
        View groupHall = items.getChildAt(0);
        assertEquals("合买", ((TextView) groupHall.findViewById(R.id.item_title)).getText().toString());
        // the server's line (open matches), not the app's own fallback item
        assertTrue(((TextView) groupHall.findViewById(R.id.item_desc)).getText().toString().endsWith("场比赛可合买"));
        // the logo the server's item names (the placeholder until it arrives)
        assertNotNull(((ImageView) groupHall.findViewById(R.id.item_logo)).getDrawable());
        groupHall.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupBuyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hostStartsEachPlugInByName() {
        RuntimeEnvironment.getApplication();
        for (String name : new String[] {"com.netease.plugin.sportlive", "com.netease.plugin.calculate.prize",
                "com.netease.caipiao.plugin.pluginplayground", "com.netease.plugin.ntesuninstalltics"}) {
            Bundle bundle = ServiceLocator.startPlugin(name, false);
            assertEquals(name, Bundle.ACTIVE, bundle.getState());
        }
        assertNotNull(ServiceLocator.getService(SportLiveService.class.getName()));
        UIBusService uiBus = AppState.getInstance().getUiBus();
        assertTrue(uiBus.verifyUri(Uri.parse("ntescaipiao://calculatePrize")));
        assertTrue(uiBus.verifyUri(Uri.parse("ntescaipiao://playground")));
    }
}
