package com.netease.caipiao.common.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.MyHistoryOrderActivity;
import com.netease.caipiao.common.activities.MyLotteryActivity;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.common.adapter.OrderListAdapter;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.szc.activities.BettingActivity;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's order list: a bet the user placed shows as unpaid, a row opens its detail, which deletes it; the tab shows it on every return; old orders keep their results there and in the history. */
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
    public void ssqBetShowsInTheMineTabUnpaidWithItsDetailAndIsDeleted() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        // 7 reds and 1 blue: 7 stakes, twice, 28 yuan
        String orderId = BetSupport.ssq(main, 2, 1, "01 06 10 15 21 28 33:04");
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        ListView list = fragment.listViews[0];
        // the order tabs show their names
        assertTrue(OrdersAwardsSupport.texts(mine.getWindow().getDecorView()).contains("|已中奖|待开奖|"));
        assertEquals(1, fragment.adapters[0].getItems().size());
        assertEquals(orderId, fragment.adapters[0].getItems().get(0).getOrderId());
        String row = OrdersAwardsSupport.texts(list.getChildAt(0));
        assertTrue(row, row.contains("双色球|等待付款|28.00"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDetailActivity detail = (OrderDetailActivity) start(shadowOf(mine).getNextStartedActivity());
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        // its stakes with the multiple sent, waiting for payment
        assertTrue(shown, shown.contains("|01 06 10 15 21 28 33 | 04|") && shown.matches("(?s).*复式\\W+2\\D.*")
                && shown.contains("|28.00|等待付款|") && shown.contains("|" + orderId + "|"));
        detail.findViewById(R.id.hideOrder).performClick();
        AccountTestSupport.clickDialogButton(detail.getString(R.string.ok));
        AppStart.idle();
        assertTrue(detail.isFinishing());
        fragment.onRefresh(null);
        AppStart.idle();
        assertEquals(0, fragment.adapters[0].getItems().size());
    }

    @Test
    public void theMineTabShowsItsOrdersOnEveryReturn() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        main.getTabHost().setCurrentTabByTag("mine");
        // the mine tab's screen inside MainActivity, as AppStart.openCurrentTab opens it
        ActivityController<MyLotteryActivity> mine = Robolectric.buildActivity(MyLotteryActivity.class, new Intent(main, MyLotteryActivity.class));
        shadowOf(mine.get()).setParent(main);
        mine.create().start().postCreate(null).resume();
        for (int visit = 0; visit < 3; visit++) {
            AppStart.idle();
            String shown = OrdersAwardsSupport.texts(mine.get().getWindow().getDecorView());
            assertTrue(visit + ": " + shown, shown.contains("|已中奖|待开奖|"));
            mine.pause().resume(); // the user leaves the tab and comes back
        }
    }

    @Test
    public void aPaidOrderThatWinsItsDrawShowsItsPrizeUnderWonNoLongerUnderWaiting() throws Exception {
        Calendar noon = clockAtNoon();
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        // the period's draw, looked up ahead (seeded by the period): six reds it misses and its blue, 六等奖 (5 yuan), twice
        String period = LotteryServer.currentPeriod("ssq");
        String[] drawn = LotteryServer.draw("ssq", period).split(":");
        StringBuilder reds = new StringBuilder();
        for (int n = 1, picked = 0; picked < 6; n++) {
            String red = String.format(java.util.Locale.US, "%02d", n);
            if (!(" " + drawn[0] + " ").contains(" " + red + " ") && picked++ >= 0) reds.append(picked > 1 ? " " : "").append(red);
        }
        String orderId = BetSupport.ssq(main, 2, 1, reds + ":" + drawn[1]);
        LotteryServer.markPaid(orderId);
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertEquals("", tab(fragment, 1));
        String waiting = tab(fragment, 2);
        assertTrue(waiting, waiting.matches(orderId + ":[^\\n]*\\|双色球\\|[^|]*开奖\\|4.00元\\|\n")); // waiting for its draw (the day it comes)
        for (long hours = 1; !LotteryServer.drawnPeriods("ssq", 1).get(0).equals(period); hours++) {
            LotteryServer.setClockOffset(noon.getTimeInMillis() + hours * 3600000L - System.currentTimeMillis());
        }
        mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4); // the user comes back to the tab
        fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertEquals("", tab(fragment, 2));
        String won = tab(fragment, 1);
        assertTrue(won, won.contains(orderId + ":") && won.contains("|双色球|中奖10.00元|"));
    }

    @Test
    public void oldOrdersKeepTheirResultsInTheMineTabAndTheHistory() throws Exception {
        Calendar noon = clockAtNoon();
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        final List<BettingActivity> screens = new ArrayList<BettingActivity>(); // the betting screens that the bets open
        main.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                Application.class.getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof BettingActivity) screens.add((BettingActivity) args[0]);
                    return null;
                }));
        // two paid 11选5 任选二 orders: one on the first two numbers that the period draws (6 yuan), one on two it misses
        String drawn = " " + LotteryServer.draw("gdd11", LotteryServer.currentPeriod("gdd11")) + " ";
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN2);
        String won = BetSupport.bet(main, "gdd11", 1, 1, Integer.parseInt(drawn.substring(1, 3)) - 1, Integer.parseInt(drawn.substring(4, 6)) - 1);
        int[] missed = new int[2];
        for (int n = 1, i = 0; i < 2; n++) if (!drawn.contains(String.format(java.util.Locale.US, " %02d ", n))) missed[i++] = n - 1;
        String lost = BetSupport.bet(main, "gdd11", 1, 1, missed);
        for (BettingActivity screen : screens) screen.mainHandler.removeMessages(4); // Robolectric's ViewFlipper.showNext divides by the child count, and their miss flippers are empty
        LotteryServer.markPaid(won);
        LotteryServer.markPaid(lost);
        for (long days : new long[]{100, 400}) { // long past their period, each keeps its result
            LotteryServer.setClockOffset(noon.getTimeInMillis() + days * 24 * 3600000L - System.currentTimeMillis());
            MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
            MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
            String all = tab(fragment, 0), prized = tab(fragment, 1);
            assertTrue(days + ": " + all, all.matches("(?s).*" + lost + ":[^\\n]*\\|未中奖\\|.*") && all.contains(won + ":"));
            assertTrue(days + ": " + prized, prized.matches(won + ":[^\\n]*\\|中奖6.00元\\|[^\\n]*\n"));
            assertEquals(days + "", "", tab(fragment, 2));
            // the order history (placed over three months ago): 中奖订单 lists the won order, 待开奖订单 none
            Activity history = Robolectric.buildActivity(MyHistoryOrderActivity.class, new Intent(main, MyHistoryOrderActivity.class)).setup().get();
            AppStart.idle();
            assertEquals(days + "", won, historyRule(history, "中奖订单"));
            assertEquals(days + "", "", historyRule(history, "待开奖订单"));
        }
    }

    /** Sets the stand-in's clock at noon today, as the orders are placed; returns that noon. */
    private static Calendar clockAtNoon() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        LotteryServer.setClockOffset(noon.getTimeInMillis() - System.currentTimeMillis());
        return noon;
    }

    /** The ids of the order history's rows once the rule is picked in its popup, a space between. */
    private static String historyRule(Activity history, String rule) throws Exception {
        history.findViewById(R.id.tv_choose_rule).performClick();
        cell(shadowOf(history.getApplication()).getLatestPopupWindow().getContentView(), rule).performClick();
        AppStart.idle();
        OrderListAdapter adapter = (OrderListAdapter) ((HeaderViewListAdapter) ((ListView) history.findViewById(R.id.list)).getAdapter()).getWrappedAdapter();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) ids.append(i == 0 ? "" : " ").append(adapter.getItems().get(i).getOrderId());
        return ids.toString();
    }

    /** The first text view of the tree that reads text (a popup's cell), or null. */
    private static View cell(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows of a tab of the order list (1 已中奖, 2 待开奖) once tapped: each order's id and texts, a line each. */
    private static String tab(MyLotteryFragment fragment, int tab) throws Exception {
        fragment.tabButtons[tab].performClick();
        AppStart.idle();
        StringBuilder rows = new StringBuilder();
        ListView list = fragment.listViews[tab];
        for (int i = 0; i < fragment.adapters[tab].getCount(); i++) {
            rows.append(fragment.adapters[tab].getItems().get(i).getOrderId()).append(':')
                    .append(OrdersAwardsSupport.texts(fragment.adapters[tab].getView(i, null, list))).append('\n');
        }
        return rows.toString();
    }

    private static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        AppStart.idle();
        return a;
    }
}
