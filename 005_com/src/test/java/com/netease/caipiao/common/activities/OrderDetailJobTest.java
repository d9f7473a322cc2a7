package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.fragments.MyLotteryFragment;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail (from the mine tab's list) and a group buy's detail (from the group hall), from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderDetailJobTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void orderFromTheListShowsItsDetailAndStakeNumbers() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        String orderId = LotteryServer.placeOrder("alice", "ssq", "01 02 03 04 05 06:07;08 09 10 11 12 13:14", 3);
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        ListView list = firstList(fragment.getView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(mine).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        AppStart.idle();
        // the detail the server answered replaced the list's summary: its stake numbers
        assertEquals(orderId, detail.order.getId());
        assertEquals(2, detail.order.getStakeNumbers().size());
        assertEquals("08 09 10 11 12 13:14", detail.order.getStakeNumbers().get(1).getNumber());
    }

    @Test
    public void groupBuyFromTheHallShowsTheGroup() throws Exception {
        AppStart.launch();
        LotteryServer.createGroupBuy("carol", "ssq", 200, 100, 40);
        Intent open = new Intent();
        open.putExtra("gameEn", "ssq");
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, open).setup().get();
        AppStart.idle();
        hall.onItemClick(hall.listViews[0], new View(hall), 0, 0);
        Intent next = shadowOf(hall).getNextStartedActivity();
        GroupBuyDetailActivity detail = Robolectric.buildActivity(GroupBuyDetailActivity.class, next).setup().get();
        AppStart.idle();
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("carol的双色球合买"));
        assertTrue(shown, shown.contains("200Yuan"));
        assertTrue(shown, shown.contains("(剩余60份)"));
    }

    /** The first list in a view tree that shows rows (the order list's current page). */
    private static ListView firstList(View view) {
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
