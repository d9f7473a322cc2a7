package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account page (ntescaipiao://myAccount): the balance, the order history, and an expired session. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAccountTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    static Intent open(String uri) {
        assertTrue(AppState.getInstance().getUiBus().openUri(uri, null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void accountShowsTheBalanceAndTheHistoryListsTheServersOrders() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        String orderId = BetSupport.ssq(main, 1, 1, "01 02 03 04 05 06:07");
        MyAccountActivity account = start(MyAccountActivity.class, open("ntescaipiao://myAccount"));
        assertEquals("0.00" + account.getString(R.string.yuan), // the server's account holds no money
                ((TextView) account.findViewById(R.id.balance)).getText().toString());
        LotteryServer.setClockOffset(100L * 24 * 3600 * 1000); // the history lists orders placed over three months ago
        account.findViewById(R.id.account_history_order).performClick();
        MyHistoryOrderActivity history = start(MyHistoryOrderActivity.class, shadowOf(account).getNextStartedActivity());
        AppStart.idle();
        assertEquals(1, history.orderAdapter.getCount());
        assertEquals(orderId, history.orderAdapter.getItem(0).getOrderId());
    }

    @Test
    public void anExpiredSessionLogsOutAndMainOpensTheLoginScreen() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        LotteryServer.expireSession("tester@mail.example");
        MyHistoryOrderActivity history = start(MyHistoryOrderActivity.class, new Intent(main, MyHistoryOrderActivity.class));
        AppStart.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // MainActivity's receiver also retries the login:
        AppStart.idle();                                  // loginNew, which refuses the ended sign-in
        assertEquals(0, AppState.getInstance().getUserSession().getState());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, history.orderAdapter.getCount());
    }
}
