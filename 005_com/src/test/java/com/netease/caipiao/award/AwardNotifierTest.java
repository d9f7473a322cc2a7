package com.netease.caipiao.award;

import android.content.Intent;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.common.activities.LuckyBuyAwardShareActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.publicservice.nettypush.NettyPushMessage;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The award notifier's rules: a win push of the signed-in user opens the share screen, once, one at a time. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AwardNotifierTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        AwardNotifier.getInstance().removeFlag(1);
        LotteryServer.stop();
    }

    private static NettyPushMessage win(String account, String period) {
        NettyPushMessage m = new NettyPushMessage();
        m.setMsgType(1);
        m.setContent("{\"accountId\":\"" + account + "\",\"productId\":\"p1\",\"period\":\"" + period
                + "\",\"awardInfoPeriod\":\"" + period + "\",\"awardInfoCount\":\"1\",\"awardName\":\"iPhone\"}");
        return m;
    }

    @Test
    public void onlyTheSignedInUsersNewWinOpensTheShareScreenWhileNoneShows() throws Exception {
        AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();

        EventBus.getDefault().post(win("bob", "101"));
        assertNull("another user's win", app.getNextStartedActivity());

        EventBus.getDefault().post(win("alice", "101"));
        Intent share = app.getNextStartedActivity();
        assertEquals(LuckyBuyAwardShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("101", share.getStringExtra("awardInfoPeriod"));
        assertEquals("iPhone", share.getStringExtra("awardName"));

        EventBus.getDefault().post(win("alice", "102"));
        assertNull("one share screen at a time", app.getNextStartedActivity());

        AwardNotifier.getInstance().removeFlag(1); // the share screen closed
        EventBus.getDefault().post(win("alice", "102"));
        assertNull("the same push again", app.getNextStartedActivity());
        EventBus.getDefault().post(win("alice", "103"));
        assertEquals("103", app.getNextStartedActivity().getStringExtra("awardInfoPeriod"));
    }
}
