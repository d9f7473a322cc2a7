package com.netease.caipiao.szc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.common.activities.MorePeriodsBetActivity;
import com.netease.caipiao.common.activities.RecentAwardAcivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.common.widget.PKBetView;
import com.netease.caipiao.szc.bet.BetPageFactory;
import com.netease.caipiao.pay.PayUnitedActivity;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The number-lottery jobs from the hall: betting a game, confirming and paying, multi-period
 * betting, the period countdown and recent draws, and the trend charts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SzcBettingTest {

    private HallNewActivity hall;

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
        hall = (HallNewActivity) AppStart.openCurrentTab(AppStart.launch());
        AppStart.idle();
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    /** The user taps the game's card in the hall; the betting screen it starts is returned. */
    private BettingActivity openFromHall(String gameEn) throws Exception {
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn(gameEn));
        BettingActivity bet = (BettingActivity) start(shadowOf(hall).getNextStartedActivity());
        AppStart.idle();
        return bet;
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** Taps the balls (0-based) of one group of the bet panel. */
    private static void pick(BettingActivity bet, int group, int... balls) {
        BetView view = (BetView) bet.betPanel.itemViews[group].findViewById(R.id.choose_panel);
        for (int ball : balls) {
            view.getBallButton(ball).setChecked(true);
            view.onBallToggled(ball);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in as the login answer handler does: the session kept in AppState and saved. */
    private void signIn() {
        UserSession session = new UserSession();
        session.setAccount("tester@163.com");
        session.setUser("tester");
        session.setId("session-1");
        session.setState(1);
        AppState.getInstance().setUserSession(session);
        ((Lottery) hall.getApplication()).getSettings().saveUserSession(session);
    }

    @Test
    public void ssqBetIsConfirmedAndHandedToPaymentWhichFails() throws Exception {
        BettingActivity bet = openFromHall("ssq");
        pick(bet, 0, 0, 5, 9, 14, 20, 27, 32);
        pick(bet, 1, 3, 11);
        // 7 reds and 2 blues: 14 stakes, 28 yuan
        assertTrue(text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*14\\D+28\\D*"));

        bet.findViewById(R.id.buy_it).performClick();
        Intent toConfirm = shadowOf(bet).getNextStartedActivity();
        assertEquals(BetConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        signIn();
        BetConfirmActivity confirm = (BetConfirmActivity) start(toConfirm);
        AppStart.idle();
        confirm.findViewById(R.id.pay).performClick();
        Intent toPay = shadowOf(confirm.getApplication()).getNextStartedActivity();
        assertEquals(PayUnitedActivity.class.getName(), toPay.getComponent().getClassName());
        String order = toPay.getStringExtra("payParamsBean");
        assertTrue(order, order.contains("\"stakeNumber\":\"01 06 10 15 21 28 33:04 12\"") && order.contains("\"amount\":\"28\""));

        Activity pay = start(toPay);
        AppStart.idle();
        AppStart.idle();
        // the coupon request goes out encrypted, which the server stand-in can't read: a toast, and the payment closes unpaid
        assertTrue(pay.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void ssqMorePeriodsFollowsTwentyPeriodsToPayment() throws Exception {
        BettingActivity bet = openFromHall("ssq");
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_period).performClick();
        Intent toMore = shadowOf(bet).getNextStartedActivity();
        assertEquals(MorePeriodsBetActivity.class.getName(), toMore.getComponent().getClassName());
        Activity more = start(toMore);
        AppStart.idle();
        more.findViewById(R.id.twenty_periods_bt).performClick();
        assertEquals("共20期 40元", text(more, R.id.total_price));

        signIn();
        more.findViewById(R.id.buy_it).performClick();
        Intent toPay = shadowOf(more.getApplication()).getNextStartedActivity();
        assertEquals(PayUnitedActivity.class.getName(), toPay.getComponent().getClassName());
        String order = toPay.getStringExtra("payParamsBean");
        assertTrue(order, order.contains("\"followTimes\":\"20\"") && order.contains("\"amount\":\"40\""));
    }

    @Test
    public void elevenOfFiveShowsThePeriodCountdown() throws Exception {
        BettingActivity bet = openFromHall("gdd11");
        String countdown = text(bet, R.id.tv_time);
        assertTrue(countdown, bet.findViewById(R.id.tv_time).isShown() && countdown.startsWith("距") && countdown.contains("截止"));
    }

    @Test
    public void trendEntryOpensTheTrendChart() throws Exception {
        BettingActivity bet = openFromHall("ssq");
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.trend_view).performClick();
        Intent toTrend = shadowOf(bet).getNextStartedActivity();
        assertEquals(TrendChartsNewActivity.class.getName(), toTrend.getComponent().getClassName());
        TrendChartsNewActivity trend = (TrendChartsNewActivity) start(toTrend);
        AppStart.idle();
        assertTrue(trend.chartDialog.isShowing());
    }

    @Test
    public void kuai3AndPokerBettingScreensCountThePickedStakes() throws Exception {
        // the kuai3 and klpk cards come with the server's hall (the user pulls the hall to refresh)
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity k3 = openFromHall("gxkuai3");
        // the sum rule: sums 10 and 11 (balls start at sum 3)
        pick(k3, 0, 7, 8);
        assertTrue(text(k3, R.id.total_price), text(k3, R.id.total_price).matches("\\D*2\\D+4\\D*"));

        BettingActivity klpk = openFromHall("klpk");
        PKBetView cards = (PKBetView) klpk.betPanel.itemViews[0].findViewById(R.id.choose_panel);
        for (int card : new int[] {0, 4, 12}) {
            cards.getBallView(card).setChecked(true);
        }
        // pick-one with three cards: 3 stakes, 6 yuan
        assertTrue(text(klpk, R.id.total_price), text(klpk, R.id.total_price).matches("\\D*3\\D+6\\D*"));
    }

    @Test
    public void elevenOfFivePickShowsItsBonusAndProfitRange() throws Exception {
        // the rule the user played last
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        BettingActivity bet = openFromHall("gdd11");
        // pick-three with four numbers: 4 stakes; one to four of them can win 19 yuan each
        pick(bet, 0, 0, 3, 6, 9);
        assertEquals("奖金19至76元,盈利11至68元", text(bet, R.id.tv_revenue));
    }

    @Test
    public void recentDrawsShowTheServersLatestDrawsAndOpenTheDrawList() throws Exception {
        BettingActivity gdd11 = openFromHall("gdd11");
        View history = gdd11.findViewById(R.id.history_panel);
        assertFalse("retry panel shown", history.findViewById(R.id.failed_panel).isShown());

        BettingActivity x3d = openFromHall("x3d");
        String latest = BetPageFactory.getPreviousPeriod(x3d.period, "x3d");
        ListView draws = (ListView) x3d.findViewById(R.id.history_panel).findViewById(R.id.listView1);
        ListAdapter rows = draws.getAdapter();
        assertEquals(10, rows.getCount());
        String first = texts(rows.getView(0, null, draws));
        assertTrue(first, first.contains(latest.substring(latest.length() - 3)) && first.matches(".*\\d \\d \\d.*"));

        // a tap on a draw opens the draw list
        draws.performItemClick(rows.getView(0, null, draws), 0, 0);
        Intent toList = shadowOf(x3d).getNextStartedActivity();
        assertEquals(RecentAwardAcivity.class.getName(), toList.getComponent().getClassName());
        RecentAwardAcivity list = (RecentAwardAcivity) start(toList);
        AppStart.idle();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String shown = texts(dialog);
        assertTrue(shown, shown.contains(latest.substring(latest.length() - 3)));
    }

    @Test
    public void smartFollowFromTheConfirmScreenShowsAFollowPlan() throws Exception {
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        BettingActivity bet = openFromHall("gdd11");
        pick(bet, 0, 0, 3, 6, 9);
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = (BetConfirmActivity) start(shadowOf(bet).getNextStartedActivity());
        AppStart.idle();
        // the follow periods come from the server, then the plan opens
        confirm.findViewById(R.id.smartfollow_bt).performClick();
        AppStart.idle();
        Intent toPlan = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SmartFollowBetActivity.class.getName(), toPlan.getComponent().getClassName());
        SmartFollowBetActivity plan = (SmartFollowBetActivity) start(toPlan);
        AppStart.idle();
        ListView rows = (ListView) plan.findViewById(R.id.follow_plan_list);
        int periods = Integer.parseInt(((TextView) plan.findViewById(R.id.tv_plan_cnt)).getText().toString());
        assertTrue("periods " + periods, periods > 1 && rows.getAdapter().getCount() >= periods);
        String plans = "";
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            plans += texts(rows.getAdapter().getView(i, null, rows)) + "\n";
        }
        // the first row is the current period, its amount the 4 stakes' 8 yuan
        assertTrue(plans, plans.contains(bet.period.substring(bet.period.length() - 2)) && plans.contains("8"));
        assertTrue(text(plan, R.id.total_prize), text(plan, R.id.total_prize).matches(".*\\d+.*"));
    }

    @Test
    public void missBettingFromTheMenuShowsTheServersMissNumbers() throws Exception {
        BettingActivity bet = openFromHall("gdd11");
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.missnumber_view).performClick();
        Intent toMiss = shadowOf(bet).getNextStartedActivityForResult().intent;
        assertEquals(MissBettingNewActivity.class.getName(), toMiss.getComponent().getClassName());
        MissBettingNewActivity miss = (MissBettingNewActivity) start(toMiss);
        AppStart.idle();
        String shown = texts(miss.findViewById(R.id.miss_number_vPager));
        assertTrue(shown, shown.matches(".*\\d+.*\\d+.*\\d+.*"));
    }

    @Test
    public void kuai3BettingScreenShowsTheLatestDrawDice() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity k3 = openFromHall("gxkuai3");
        // the panel's countdown ticks every second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AppStart.idle();
        // the draw panel shows the latest draw, the same as the first row of the recent draws
        String draw = text(k3, R.id.k3_award_period);
        assertTrue(draw, draw.matches("\\d+期开奖: [1-6] [1-6] [1-6]"));
        String[] parts = draw.split("期开奖: ");
        String shown = texts(k3.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Period no|" + parts[1] + " |" + parts[0] + "期|"));
    }

    /** The texts of the shown views under view, joined by "|". */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}

