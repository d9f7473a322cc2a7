package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.stub.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-buy hall (ntescaipiao://groupHall): the server's open group buys, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupBuyTest {

    @Before
    public void setUp() throws Exception {
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void groupHallListsOpenGroupBuysAndOpensOne() throws Exception {
        RuntimeEnvironment.getApplication();
        LotteryServer.createGroupBuy("bob", "dlt", 100, 50, 10);
        String ssqGroup = LotteryServer.createGroupBuy("carol", "ssq", 200, 100, 40);
        AppState.getInstance().getUiBus().openUri("ntescaipiao://groupHall", null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, open).setup().get();
        AppStart.idle();
        GroupBuyInfo first = hall.listAdapters[0].getItem(0);
        assertEquals(2, hall.listAdapters[0].getItems().size());
        assertEquals(ssqGroup, first.getId());
        assertEquals(40, first.getProgress());
        assertEquals(60, first.getRemainPieces());
        hall.onItemClick(hall.listViews[0], new View(hall), 0, 0);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(GroupBuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("groupBuyInfo").contains(ssqGroup));
    }
}
