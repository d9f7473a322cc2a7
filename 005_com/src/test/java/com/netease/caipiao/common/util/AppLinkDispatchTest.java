package com.netease.caipiao.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.common.activities.AwardDetailListActivity;
import com.netease.caipiao.common.activities.CouponActivity;
import com.netease.caipiao.common.activities.CouponBuyActivity;
import com.netease.caipiao.common.activities.CouponValidateActivity;
import com.netease.caipiao.common.activities.CreditsHomeActivity;
import com.netease.caipiao.common.activities.GestureActivity;
import com.netease.caipiao.common.activities.GestureSettingActivity;
import com.netease.caipiao.common.activities.GroupBuyActivity;
import com.netease.caipiao.common.activities.GroupBuyDetailActivity;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.activities.LuckyBuyAwardShareActivity;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.NewUserAideActivity;
import com.netease.caipiao.common.activities.NewsActivity;
import com.netease.caipiao.common.activities.ShareActivity;
import com.netease.caipiao.common.activities.ShareOrderDetailActivity;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.luckybuy.LuckyBuyActivity;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

/**
 * App links (ntescaipiao://host?...) reaching the running MainActivity: the hosts it keeps for its
 * tabs, and the others that go through the UI bus to PublicServiceUriRouter and the screen named for
 * each host.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLinkDispatchTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    private static Intent open(MainActivity main, String link) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ; // forget what the start opened
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.handleLaunchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent started = app.getNextStartedActivity();
        return started != null ? started : shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachAllowedHostOpensItsScreen() throws Exception {
        MainActivity main = AppStart.launch();
        Object[] links = {
                "ntescaipiao://groupHall", GroupBuyActivity.class,
                "ntescaipiao://groupBuy?id=7", GroupBuyDetailActivity.class,
                "ntescaipiao://userAide", NewUserAideActivity.class,
                "ntescaipiao://creditWebView", CreditsHomeActivity.class,
                "ntescaipiao://lotterynews", NewsActivity.class,
                "ntescaipiao://couponExchange", CouponValidateActivity.class,
                "ntescaipiao://couponBuy", CouponBuyActivity.class,
                "ntescaipiao://couponList", CouponActivity.class,
                "ntescaipiao://luckyTab", LuckyBuyActivity.class,
                "ntescaipiao://login", LoginActivity.class,
                "ntescaipiao://help", HelpActivity.class,
                "ntescaipiao://share", ShareActivity.class,
                "ntescaipiao://shareOrderDetail", ShareOrderDetailActivity.class,
                "ntescaipiao://trend?gameEn=ssq", TrendChartsNewActivity.class,
                "ntescaipiao://hyg_awardAnimation", LuckyBuyAwardShareActivity.class,
                "ntescaipiao://bet?gameEn=ssq", BettingActivity.class,
                "ntescaipiao://bet?gameEn=jczq", MatchBetActivity.class,
                "ntescaipiao://feedback", MainActivity.class,
                "ntescaipiao://gestureLock", GestureSettingActivity.class,
                "ntescaipiao://gestureCheck", GestureActivity.class,
                "ntescaipiao://myAccount", LoginActivity.class, // signed out: sign in first
                "ntescaipiao://awardDetail?gameEn=dlt", AwardDetailListActivity.class,
        };
        for (int i = 0; i < links.length; i += 2) {
            Intent started = open(main, (String) links[i]);
            assertNotNull(links[i] + " opened nothing", started);
            assertEquals((String) links[i], ((Class<?>) links[i + 1]).getName(), started.getComponent().getClassName());
        }
        // the query goes along as extras
        assertEquals("7", open(main, "ntescaipiao://groupBuy?id=7").getStringExtra("id"));
        // the group buy screen that link opens can be left again
        Robolectric.buildActivity(GroupBuyDetailActivity.class, open(main, "ntescaipiao://groupBuy?id=7")).setup().pause().stop().destroy();
        assertEquals("ssq", open(main, "ntescaipiao://trend?gameEn=ssq").getStringExtra("gameEn"));

        // hosts MainActivity keeps: its tabs
        assertNull(open(main, "ntescaipiao://discover"));
        assertEquals("discover", main.getTabHost().getCurrentTabTag());
        open(main, "ntescaipiao://awardDetail?gameEn=dlt");
        assertEquals("history", main.getTabHost().getCurrentTabTag());
        // a host the router does not allow falls back to the hall
        assertNull(open(main, "ntescaipiao://nosuchpage"));
        assertEquals("hall", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void aNewsLinkWithoutItsNewsFallsBackToTheHall() throws Exception {
        MainActivity main = AppStart.launch();
        main.getTabHost().setCurrentTabByTag("discover");
        assertNull(open(main, "ntescaipiao://newsContent?index=0"));
        assertEquals("hall", main.getTabHost().getCurrentTabTag());
    }
}
