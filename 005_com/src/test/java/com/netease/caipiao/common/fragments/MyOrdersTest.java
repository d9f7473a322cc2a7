package com.netease.caipiao.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.MyLotteryActivity;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's order list: the server's orders of the signed-in user, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyOrdersTest {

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
    public void mineTabListsTheServersOrdersAndOpensOne() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        String orderId = LotteryServer.placeOrder("alice", "ssq", "01 02 03 04 05 06:07", 2);
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        ListView list = fragment.listViews[0];
        // the order tabs show their names
        assertTrue(OrdersAwardsSupport.texts(mine.getWindow().getDecorView()).contains("|已中奖|待开奖|"));
        assertEquals(1, fragment.adapters[0].getItems().size());
        assertEquals(orderId, fragment.adapters[0].getItems().get(0).getOrderId());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("order").contains(orderId));
    }
}
