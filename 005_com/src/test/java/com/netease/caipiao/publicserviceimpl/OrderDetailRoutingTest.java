package com.netease.caipiao.publicserviceimpl;

import android.content.Intent;
import android.os.Bundle;

import com.netease.caipiao.common.activities.FollowActivity;
import com.netease.caipiao.common.activities.GroupOrderDetailActivity;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.context.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ntescaipiao://orderDetail (as the playground plug-in opens an order) goes to the screen of the order's type. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderDetailRoutingTest {

    @Test
    public void eachOrderTypeOpensItsDetailScreen() {
        RuntimeEnvironment.getApplication(); // Lottery starts
        Class<?>[] screens = {null, OrderDetailActivity.class, FollowActivity.class, GroupOrderDetailActivity.class,
                GroupOrderDetailActivity.class, OrderDetailActivity.class, OrderDetailActivity.class, FollowActivity.class,
                FollowActivity.class, FollowActivity.class, GroupOrderDetailActivity.class, FollowActivity.class, null};
        for (int type = 0; type < screens.length; type++) {
            Bundle data = new Bundle();
            data.putInt("orderType", type);
            data.putString("order", "{\"orderId\":\"" + type + "\"}");
            AppState.getInstance().getUiBus().openUri("ntescaipiao://orderDetail", data);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (screens[type] == null) {
                assertNull("type " + type, next);
            } else {
                assertEquals("type " + type, screens[type].getName(), next.getComponent().getClassName());
                assertEquals(data.getString("order"), next.getStringExtra("order"));
            }
        }
    }
}
