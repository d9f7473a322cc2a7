package com.netease.caipiao.plugin.pluginplayground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.StandInCall;
import com.netease.caipiao.stub.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The playground's three screens as a user reaches them: ntescaipiao://playground through the host's
 * UI bus (the Discover item), a game row's tap into the betting wheel (a spin, its chip, the bet), its order
 * button into the orders, an order into the host's order detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheel reads its bitmap's density as BitmapFactory sets it
public class PlayGroundScreensTest {

    private long offset;

    @Before
    public void setUp() throws Exception {
        // the stand-in's clock at 12:05, 5 minutes into a period (the wheel shows the last 10 minutes only)
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 5);
        offset = noon.getTimeInMillis() - System.currentTimeMillis();
        LotteryServer.setClockOffset(offset);
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    @Test
    public void listThenWheelThenOrders() throws Exception {
        AccountTestSupport.signIn("pguser", "secret1");
        String game = "gdd11";

        assertTrue(AppState.getInstance().getUiBus().openUri("ntescaipiao://playground", null));
        PlayGroundListActivity list = (PlayGroundListActivity) start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String listText = texts(list);
        View row = ((LinearLayout) list.findViewById(R.id.list_layout)).findViewWithTag(game);
        assertNotNull(listText, row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.recent_award_view).getVisibility());
        // the newest draw takes the last odd/even slot
        assertTrue(row.findViewById(R.id.dan_10).isShown() != row.findViewById(R.id.shuang_10).isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the once-a-second countdown tick
        assertTrue(texts(row), ((TextView) row.findViewById(R.id.timer_tv)).getText().toString().matches("\\d\\d:\\d\\d.*"));

        row.performClick();
        Intent toWheel = shadowOf(list).getNextStartedActivity();
        assertEquals(game, toWheel.getStringExtra("gameEn"));
        PlayGroundBettingActivity wheel = (PlayGroundBettingActivity) start(toWheel);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String period = LotteryServer.currentPeriod(game);
        String timer = texts(wheel.findViewById(R.id.linear_time_panel));
        assertTrue(timer, timer.matches(".*" + period.substring(period.length() - 2) + "期.* \\| \\d\\d:\\d\\d \\| "));
        assertEquals("2 | 10 | 50 | 100 | ", texts(wheel.findViewById(R.id.radio_chips)));

        wheel.findViewById(R.id.button_bet_now).performClick(); // no chip yet: the wheel spins
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        String staked = texts(wheel);
        assertTrue(staked, staked.matches("(?s).*￥\\d+ \\| .*")); // the spun number's chip and its stake
        int spun = Integer.parseInt(staked.replaceAll("(?s).*￥(\\d+) \\| .*", "$1"));
        // on the numbers' page a 2-yuan chip on 03 and on 07, then the bet goes through the host's pay page, which stays unpaid
        wheel.findViewById(R.id.bet_right).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        wheel.findViewById(R.id.chip_panel_3).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        wheel.findViewById(R.id.chip_panel_7).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        wheel.findViewById(R.id.button_bet_now).performClick();
        idle();
        String orderId = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        wheel.findViewById(R.id.button_order).performClick();
        Intent toOrders = shadowOf(wheel).getNextStartedActivity();
        assertEquals(game, toOrders.getStringExtra("gameEn"));
        PlayGroundOrderActivity orders = (PlayGroundOrderActivity) start(toOrders);
        String shown = texts(orders.findViewById(R.id.list));
        assertTrue(shown, shown.contains("广东11选5 | 等待付款 | " + (spun + 4) + ".00"));

        // a tap on the order opens the host's order detail with it (no draw yet)
        ListView rows = (ListView) orders.findViewById(R.id.list);
        int at = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(at), at, 0);
        Intent toDetail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        String detail = texts(start(toDetail));
        assertTrue(detail, detail.contains(" | 广东11选5 | ") && detail.contains(" | 等待付款 | "));

        // paid, and once its period is drawn the row reads the host's result: 中奖 with the detail's prize or 未中奖
        LotteryServer.markPaid(orderId);
        LotteryServer.setClockOffset(offset + 10 * 60000L);
        orders = (PlayGroundOrderActivity) start(toOrders);
        shown = texts(orders.findViewById(R.id.list));
        boolean won = shown.matches("(?s).*\\| 中奖\\d+\\.\\d\\d元 \\|.*");
        assertTrue(shown, won || shown.contains(" | 未中奖 | "));
        String first = LotteryServer.draw(game, period).split(" ")[0]; // the wheel's numbers bet on the first drawn
        assertTrue(shown + first, won || !first.equals("03") && !first.equals("07"));
        rows = (ListView) orders.findViewById(R.id.list);
        rows.performItemClick(rows.getChildAt(at), at, 0);
        detail = texts(start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertTrue(detail, won ? detail.contains(" | 中奖 | " + shown.replaceAll("(?s).*\\| 中奖([0-9.]+)元 \\|.*", "$1") + " | ")
                : detail.contains("未中奖"));

        // a long press marks the orders, the row is chosen, delete is confirmed: the order goes
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(at), at, 0);
        rows.performItemClick(rows.getChildAt(at), at, 0);
        orders.findViewById(R.id.tabhide).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        idle();
        assertTrue(orders.adapter.getItems().isEmpty());
    }

    private static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return a;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks the shown view of the tree that reads text. */
    private static boolean click(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                b.append(((TextView) v).getText()).append(" | ");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    b.append(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return b.toString();
    }
}
