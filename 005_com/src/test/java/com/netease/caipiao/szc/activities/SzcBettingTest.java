package com.netease.caipiao.szc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.common.activities.MorePeriodsBetActivity;
import com.netease.caipiao.common.activities.RecentAwardAcivity;
import com.netease.caipiao.common.activities.TrendChartsActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.trendcharts.ChartBaseView;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.types.bet.SSCBetItem;
import com.netease.caipiao.common.types.bet.X3DBetItem;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.common.widget.PKBetView;
import com.netease.caipiao.szc.bet.BetPageFactory;
import com.netease.caipiao.szc.fragment.NumberMissPagerAdapter;
import com.netease.caipiao.pay.PayUnitedActivity;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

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
        // the stand-in's clock 5 minutes into the open period (hh:m5): no close (which the app, its clock
        // paused here, would not see) comes while a test runs, and the last period's draw is in
        java.util.Calendar now = java.util.Calendar.getInstance();
        LotteryServer.setClockOffset((5 - now.get(java.util.Calendar.MINUTE) % 10) * 60000L);
        hall = (HallNewActivity) AppStart.openCurrentTab(AppStart.launch());
        AppStart.idle();
    }

    @After
    public void tearDown() throws Exception {
        LotteryServer.setClockOffset(0);
        hall.onRefresh(null); // the app's periods follow the clock again
        AppStart.idle();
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
    public void ssqBetIsConfirmedAndHandedToPayment() throws Exception {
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
        // the pay page offers the ways to pay (the bet becomes an order at its pay button: MyOrdersTest)
        assertTrue(pay.findViewById(R.id.pay).isShown());
    }

    @Test
    public void aPickAddedFromTheConfirmScreenJoinsTheSameConfirmScreen() throws Exception {
        BettingActivity bet = openFromHall("ssq");
        pick(bet, 0, 0, 5, 9, 14, 20, 27, 32);
        pick(bet, 1, 3, 11);
        bet.findViewById(R.id.buy_it).performClick();
        Intent toConfirm = shadowOf(bet).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<BetConfirmActivity> screen =
                Robolectric.buildActivity(BetConfirmActivity.class, toConfirm).setup();
        BetConfirmActivity confirm = screen.get();
        AppStart.idle();
        // the add button opens the betting screen for a result; Ok there starts the confirm screen again
        confirm.findViewById(R.id.add_bet).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toBet = shadowOf(confirm).getNextStartedActivityForResult();
        BettingActivity second = (BettingActivity) start(toBet.intent);
        AppStart.idle();
        pick(second, 0, 1, 2, 3, 4, 6, 7);
        pick(second, 1, 0);
        second.findViewById(R.id.buy_it).performClick();
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals(BetConfirmActivity.class.getName(), again.getComponent().getClassName());
        // the manifest's launch mode hands it to the confirm screen below, as the platform does, with the closed screen's result
        android.content.pm.ActivityInfo info = confirm.getPackageManager().getActivityInfo(again.getComponent(), 0);
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        screen.newIntent(again);
        shadowOf(confirm).receiveResult(toBet.intent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        // 14 stakes and 1 stake, each once: 30 yuan
        assertTrue(text(confirm, R.id.total_price), text(confirm, R.id.total_price).matches("\\D*30\\D*"));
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

        AccountTestSupport.signIn("tester@mail.example", "secret1");
        more.findViewById(R.id.buy_it).performClick();
        Intent toPay = shadowOf(more.getApplication()).getNextStartedActivity();
        assertEquals(PayUnitedActivity.class.getName(), toPay.getComponent().getClassName());
        String order = toPay.getStringExtra("payParamsBean");
        assertTrue(order, order.contains("\"followTimes\":\"20\"") && order.contains("\"amount\":\"40\""));
        // the open period goes with it: the pay button places the order, with no period-changed dialog
        BetSupport.pay(toPay);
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
        // the red-ball chart, oldest of the server's 50 periods first: its drawn reds shown by number, the others by their miss
        String oldest = LotteryServer.drawnPeriods("ssq", 50).get(49);
        java.util.List<String> reds = java.util.Arrays.asList(LotteryServer.draw("ssq", oldest).split(":")[0].split(" "));
        String[] row = drawnTexts(trend.chartDialog.getWindow().getDecorView()).split("\\|");
        for (int n = 1; n <= 33; n++) {
            String ball = String.format("%02d", n);
            assertEquals(ball + " in " + reds, reds.contains(ball), row[n - 1].equals(ball));
        }
    }

    @Test
    public void elevenOfFivePatternTabShowsTheDrawsRatios() throws Exception {
        BettingActivity bet = openFromHall("gdd11");
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.trend_view).performClick();
        TrendChartsNewActivity trend = (TrendChartsNewActivity) start(shadowOf(bet).getNextStartedActivity());
        AppStart.idle();
        cellStartingWith(trend.chartDialog.getWindow().getDecorView(), "形态").performClick();
        // under 大小比, 奇偶比 and 质合比 each drawn period shows three ratios
        String drawn = drawnTexts(trend.chartDialog.getWindow().getDecorView());
        assertTrue(drawn, java.util.regex.Pattern.compile("\\|\\d:\\d\\|\\d:\\d\\|\\d:\\d\\|").matcher(drawn).find());
    }

    @Test
    public void kuai3AndPokerBettingScreensCountThePickedStakes() throws Exception {
        // the kuai3 and klpk cards come with the server's hall (the user pulls the hall to refresh)
        hall.onRefresh(null);
        AppStart.idle();
        BetSetting.getInstance().storeRuleCode("gxkuai3", K3BetItem.K3_RULE_SUM); // the rule the user played last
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void elevenOfFivePickShowsItsBonusAndProfitRange() throws Exception {
        // the rule the user played last
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN2);
        BettingActivity bet = openFromHall("gdd11");
        // a finger on the rule's name, then on pick-three's cell in the rule popup (its top row) picks that rule
        AppStart.tap(bet.gameButton);
        AppStart.tap(cellStartingWith(shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView(), "任选三"));
        assertEquals("任选三", bet.gameButton.getText().toString());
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
        Intent toPlan = smartFollowOf(bet);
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
        // the list scrolls to its end before the first row's times field gets the focus back
        plan.planList.setSelection(plan.planList.getCount() - 1);
        AppStart.idle();
        new FocusBetTimeTask(plan, 0).run();
        assertFalse(plan.isFinishing());
    }

    /** Continue-buy of an order whose bets give no profit (zero profit extras) builds its plan from the stored multiples. */
    @Test
    public void continueBuyWithZeroProfitBuildsThePlan() throws Exception {
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        BettingActivity bet = openFromHall("gdd11");
        pick(bet, 0, 0, 3, 6, 9);
        Intent toPlan = smartFollowOf(bet);
        toPlan.putExtra("is_continue_buy", true).putExtra("follows", 2).putExtra("times_array", new int[] {1, 3});
        toPlan.putExtra("sf_max_profit", 0f).putExtra("sf_min_profit", 0f);
        SmartFollowBetActivity plan = (SmartFollowBetActivity) start(toPlan);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the plan is made 300 ms after the screen opens
        ListView rows = (ListView) plan.findViewById(R.id.follow_plan_list);
        assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        // the screen is single-task: the bet list's smart follow starts it again, with a profit
        AppState.getInstance().setBetItems(plan.betItems);
        plan.onNewIntent(new Intent().putExtra("sf_max_profit", 76f).putExtra("sf_min_profit", 19f));
        assertFalse(plan.isFinishing());
    }

    /** A target prize whose first period needs more than the server's 99 times leaves the plan empty; the number list still opens. */
    @Test
    public void numberListOpensWithAnEmptyPlan() throws Exception {
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        BettingActivity bet = openFromHall("gdd11");
        pick(bet, 0, 0, 3, 6, 9);
        SmartFollowBetActivity plan = (SmartFollowBetActivity) start(smartFollowOf(bet));
        AppStart.idle();
        com.netease.caipiao.szc.types.SmartFollowPlan target = new com.netease.caipiao.szc.types.SmartFollowPlan();
        target.setType(2); // as the plan dialog's 确定 hands it over: 10000 yuan from the first period
        target.setTargetBonus(10000);
        target.setStartTimes(1);
        target.setPeriodCount(10);
        plan.onPlanSelected(target);
        plan.findViewById(R.id.number_list_btn).performClick();
        assertEquals(com.netease.caipiao.common.activities.BallsListActivity.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    /** The bet confirmed, then its smart follow: the follow periods come from the server, then the plan opens. */
    private Intent smartFollowOf(BettingActivity bet) throws Exception {
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = (BetConfirmActivity) start(shadowOf(bet).getNextStartedActivity());
        AppStart.idle();
        confirm.findViewById(R.id.smartfollow_bt).performClick();
        AppStart.idle();
        return shadowOf(confirm).getNextStartedActivity();
    }

    /** The miss screen, opened from the betting screen's menu. */
    private MissBettingNewActivity openMissScreen(BettingActivity bet) throws Exception {
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.missnumber_view).performClick();
        Intent toMiss = shadowOf(bet).getNextStartedActivityForResult().intent;
        assertEquals(MissBettingNewActivity.class.getName(), toMiss.getComponent().getClassName());
        MissBettingNewActivity miss = (MissBettingNewActivity) start(toMiss);
        AppStart.idle();
        return miss;
    }

    @Test
    public void missBettingFromTheMenuShowsTheServersMissNumbers() throws Exception {
        MissBettingNewActivity miss = openMissScreen(openFromHall("gdd11"));
        String shown = texts(miss.findViewById(R.id.miss_number_vPager));
        assertTrue(shown, shown.matches(".*\\d+.*\\d+.*\\d+.*"));
    }

    @Test
    public void combinationMissSearchPutsTheCombinationOfThePickedNumbersFirst() throws Exception {
        MissBettingNewActivity miss = openMissScreen(openFromHall("gdd11"));
        miss.showFragment(0); // the rule menu's combination page of pick-two: pages of 2, 3 and 4 numbers
        AppStart.idle();
        miss.findViewById(R.id.search_bt).performClick();
        View page = null; // the page in view, whose search panel opened
        android.view.ViewGroup pages = (android.view.ViewGroup) miss.findViewById(R.id.viewpager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.search_bt_panel).getVisibility() == View.VISIBLE) page = pages.getChildAt(i);
        }
        page.findViewById(R.id.check_number_3).performClick();
        page.findViewById(R.id.check_number_8).performClick();
        page.findViewById(R.id.check_number).performClick();
        ListView list = (ListView) page.findViewById(R.id.combile_list);
        String first = texts(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("03 08"));
    }

    @Test
    public void numberMissPageListsEachNumberWithItsMiss() throws Exception {
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        MissBettingNewActivity miss = openMissScreen(openFromHall("gdd11"));
        String rows = numberMissRows(miss, 13); // the rule menu's number-miss page of pick-three
        // each number with its current miss, longest miss and comings in the window; 01 last came since periods ago
        assertTrue(rows, rows.matches("(\\d\\d\\|\\d+\\|\\d+\\|\\d+\\|\n){11}"));
        java.util.List<String> drawn = LotteryServer.drawnPeriods("gdd11", 100);
        int since = 0;
        while (!java.util.Arrays.asList(LotteryServer.draw("gdd11", drawn.get(since)).split(" ")).contains("01")) {
            since++;
        }
        assertTrue(rows, rows.startsWith("01|" + since + "|"));
    }

    @Test
    public void tappingTheNumberMissPagesFootRowKeepsTheListShown() throws Exception {
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        MissBettingNewActivity miss = openMissScreen(openFromHall("gdd11"));
        String rows = numberMissRows(miss, 13);
        ViewPager places = (ViewPager) miss.findViewById(R.id.viewpager);
        View place = ((NumberMissPagerAdapter) places.getAdapter()).pageViews.get(places.getCurrentItem());
        ListView numbers = (ListView) place.findViewById(R.id.number_list);
        int foot = numbers.getAdapter().getCount() - 1; // the row below the 11 numbers
        numbers.performItemClick(numbers.getAdapter().getView(foot, null, numbers), foot, foot);
        String after = "";
        for (int i = 0; i < foot; i++) {
            after += texts(numbers.getAdapter().getView(i, null, numbers)) + "\n";
        }
        assertEquals(rows, after);
    }

    /** The rows of the miss screen's number-miss page of a rule (its menu index), one a number, of the place in view. */
    private static String numberMissRows(MissBettingNewActivity miss, int page) throws Exception {
        miss.showFragment(page);
        AppStart.idle();
        ViewPager places = (ViewPager) miss.findViewById(R.id.viewpager);
        View place = ((NumberMissPagerAdapter) places.getAdapter()).pageViews.get(places.getCurrentItem());
        ListView numbers = (ListView) place.findViewById(R.id.number_list);
        String rows = "";
        for (int i = 0; i < numbers.getAdapter().getCount() - 1; i++) {
            rows += texts(numbers.getAdapter().getView(i, null, numbers)) + "\n";
        }
        return rows;
    }

    @Test
    public void directPickTwoMissPageListsEachNumberOfTheFirstPlaceWithItsMiss() throws Exception {
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_QIAN2);
        MissBettingNewActivity miss = openMissScreen(openFromHall("gdd11"));
        String rows = numberMissRows(miss, 12 + Y11BetItem.Y11_RULE_QIAN2); // the number-miss page of 前二直选
        assertTrue(rows, rows.matches("(\\d\\d\\|\\d+\\|\\d+\\|\\d+\\|\n){11}"));
        java.util.List<String> drawn = LotteryServer.drawnPeriods("gdd11", 100);
        int since = 0; // the periods since 01 came first
        while (!LotteryServer.draw("gdd11", drawn.get(since)).startsWith("01 ")) {
            since++;
        }
        assertTrue(rows, rows.startsWith("01|" + since + "|"));
    }

    @Test
    public void directPickTwoCombinationPageDrawsTheFirstCombinationsLastTenMisses() throws Exception {
        MissBettingNewActivity miss = openMissScreen(openFromHall("gdd11"));
        miss.showFragment(Y11BetItem.Y11_RULE_QIAN2); // the combination page of 前二直选: its first row shows its chart
        AppStart.idle();
        ListView list = (ListView) miss.findViewById(R.id.combile_list);
        View row = list.getAdapter().getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        final StringBuilder drawn = new StringBuilder();
        row.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('|');
            }
        });
        // the chart's ten points: nine earlier misses, then the current one that the row lists
        String current = ((TextView) row.findViewById(R.id.curr_miss_times)).getText().toString();
        assertTrue(drawn.toString(), drawn.toString().matches("(?s).*(\\d+\\|){9}当前遗漏 " + current + "\\|.*"));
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
        assertTrue(shown, shown.contains("期号|" + parts[1] + " |" + parts[0] + "期|"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kuai3RulePopupShowsEachRuleWithItsPictureAndSwitchesTheRule() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity k3 = openFromHall("gxkuai3");
        AppStart.tap(k3.gameButton); // a finger on the rule's name opens the rule popup
        android.widget.PopupWindow picker = shadowOf(k3.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        // each rule's cell draws its picture, by the drawable number that the rule's text names
        View popup = picker.getContentView();
        // laid out on a phone, a cell holds its name, its prize line and its picture, each on one line
        popup.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        for (String rule : new String[] {"和值", "三同号", "二同号", "三不同号", "二不同号"}) {
            TextView cell = (TextView) cellStartingWith(popup, rule + "\n");
            assertEquals(rule, 3, cell.getLayout().getLineCount());
            assertTrue(rule, cell.getLayout().getHeight() <= cell.getHeight());
        }
        View same3 = cellStartingWith(popup, "三同号");
        same3.performClick();
        AppStart.idle();
        assertTrue(k3.gameButton.getText().toString(), k3.gameButton.getText().toString().startsWith("三同号"));
    }

    /** The first shown text cell whose text starts with the given words. */
    private static View cellStartingWith(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = cellStartingWith(((android.view.ViewGroup) view).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void kuai2AndPokerDrawPanelsShowTheServersLatestDraw() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity k2 = openFromHall("kuai2");
        BettingActivity klpk = openFromHall("klpk");
        // the panels' countdown ticks every second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AppStart.idle();

        String period = LotteryServer.drawnPeriods("kuai2", 1).get(0);
        String[] draw = LotteryServer.draw("kuai2", period).split(" ");
        assertEquals(period.substring(period.length() - 3) + "期开奖: " + Integer.parseInt(draw[0]) + " " + Integer.parseInt(draw[1]),
                text(k2, R.id.k2_award_period));
        assertEquals(draw[0] + " " + draw[1], text(k2, R.id.k2_award_imageView1) + " " + text(k2, R.id.k2_award_imageView2));

        period = LotteryServer.drawnPeriods("klpk", 1).get(0);
        assertEquals(period.substring(period.length() - 2) + "期开奖:", text(klpk, R.id.klpk_award_period));
        assertShowsCards(klpk, period);
    }

    /** The klpk panel shows the period's drawn cards: 1-13 are the first suit's A to K, 14-26 the second suit's ... */
    private static void assertShowsCards(BettingActivity klpk, String period) {
        String cards = "";
        for (String card : LotteryServer.draw("klpk", period).split(" ")) {
            cards += KLPKBetItem.NORMAL[(Integer.parseInt(card) - 1) % 13] + " ";
        }
        assertEquals(cards.trim(), text(klpk, R.id.klpk_award_imageView1) + " " + text(klpk, R.id.klpk_award_imageView2) + " "
                + text(klpk, R.id.klpk_award_imageView3));
    }

    @Test
    public void pokerDrawPanelWaitsForTheClosedPeriodsDrawThenTurnsItsCards() throws Exception {
        // the stand-in's clock 5 seconds after the 12:00 close: that period's draw is not in yet
        java.util.Calendar closed = java.util.Calendar.getInstance();
        closed.set(java.util.Calendar.HOUR_OF_DAY, 12);
        closed.set(java.util.Calendar.MINUTE, 0);
        closed.set(java.util.Calendar.SECOND, 5);
        long offset = closed.getTimeInMillis() - System.currentTimeMillis();
        LotteryServer.setClockOffset(offset);
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity klpk = openFromHall("klpk");
        // Robolectric's ViewFlipper.showNext divides by the child count, and the miss flipper is empty here
        klpk.mainHandler.removeMessages(4);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppStart.idle();
        String waiting = text(klpk, R.id.klpk_award_period);
        assertEquals("   ", text(klpk, R.id.klpk_award_imageView1) + text(klpk, R.id.klpk_award_imageView2)
                + text(klpk, R.id.klpk_award_imageView3));

        // the draw is in; the screen asks again when its countdown reaches a half minute (8:30) and turns the cards.
        // The countdown follows the wall clock, and a slow loop can pass a half minute's second: allow three of them
        LotteryServer.setClockOffset(offset + 82000L);
        String period = LotteryServer.drawnPeriods("klpk", 1).get(0);
        assertEquals(period.substring(period.length() - 2) + "期开奖中... ", waiting);
        for (int i = 0; i < 95 && !text(klpk, R.id.klpk_award_period).endsWith("期开奖:"); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            AppStart.idle();
        }
        assertEquals(period.substring(period.length() - 2) + "期开奖:", text(klpk, R.id.klpk_award_period));
        assertShowsCards(klpk, period);
    }

    @Test
    public void qxcTrendChartShowsEachDrawnPeriodsDigits() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity bet = openFromHall("qxc");
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.trend_view).performClick();
        Intent toTrend = shadowOf(bet).getNextStartedActivity();
        assertEquals(TrendChartsActivity.class.getName(), toTrend.getComponent().getClassName());
        start(toTrend);
        AppStart.idle();
        String drawn = drawnTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // the first position's chart: the server's last 50 periods, oldest first, each with its first digit
        java.util.List<String> names = LotteryServer.drawnPeriods("qxc", 50);
        String digits = "", periods = "";
        for (int i = names.size() - 1; i >= 0; i--) {
            digits += LotteryServer.draw("qxc", names.get(i)).charAt(0) + "|";
            periods += names.get(i).substring(4) + "|";
        }
        assertTrue(drawn, drawn.startsWith(digits) && drawn.contains(periods));
    }

    /** The texts that the trend chart under view draws, "|" after each, laid out large and scrolled to its start. */
    private static String drawnTexts(View view) {
        if (view instanceof android.view.ViewGroup) {
            String found = "";
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount() && found.isEmpty(); i++) {
                found = drawnTexts(((android.view.ViewGroup) view).getChildAt(i));
            }
            return found;
        }
        if (!(view instanceof ChartBaseView)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        view.layout(0, 0, 3000, 6000);
        ((ChartBaseView) view).scrollTo(0, 0, false);
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sb.append(text).append('|');
            }
        });
        return sb.toString();
    }

    @Test
    public void elevenOfFiveShowsTheMissNumbersInTheDaysFirstPeriod() throws Exception {
        // the stand-in's clock at 05:00 (the next day's once the day's draws end), before the day's
        // first draw: the last draw was the evening before
        java.util.Calendar five = java.util.Calendar.getInstance();
        if (five.get(java.util.Calendar.HOUR_OF_DAY) >= 22) {
            five.add(java.util.Calendar.DAY_OF_YEAR, 1);
        }
        five.set(java.util.Calendar.HOUR_OF_DAY, 5);
        LotteryServer.setClockOffset(five.getTimeInMillis() - System.currentTimeMillis());
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity bet = openFromHall("gdd11");
        assertEquals(LotteryServer.currentPeriod("gdd11"), bet.period);
        assertTrue(bet.period, bet.period.endsWith("01"));
        // each ball with its miss count under it
        String misses = texts(bet.betPanel.itemViews[0]);
        assertTrue(misses, misses.matches("选号\\|(\\d\\d\\|\\d+\\|){11}.*"));
    }

    /** Adds the pick to the bet list, confirms it signed in and pays: the order handed to payment. */
    private String confirmAndPay(BettingActivity bet) throws Exception {
        bet.findViewById(R.id.buy_it).performClick();
        Intent toConfirm = shadowOf(bet).getNextStartedActivity();
        assertEquals(BetConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        signIn();
        BetConfirmActivity confirm = (BetConfirmActivity) start(toConfirm);
        AppStart.idle();
        confirm.findViewById(R.id.pay).performClick();
        Intent toPay = shadowOf(confirm.getApplication()).getNextStartedActivity();
        assertEquals(PayUnitedActivity.class.getName(), toPay.getComponent().getClassName());
        return toPay.getStringExtra("payParamsBean");
    }

    @Test
    public void dltAppendedBetCostsThreeYuanAStake() throws Exception {
        BettingActivity bet = openFromHall("dlt");
        pick(bet, 0, 0, 4, 9, 14, 19);
        pick(bet, 1, 2, 7);
        assertTrue(text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*1\\D+2\\D*"));
        bet.findViewById(R.id.buy_it).performClick();
        signIn();
        BetConfirmActivity confirm = (BetConfirmActivity) start(shadowOf(bet).getNextStartedActivity());
        AppStart.idle();
        // the user adds the appended prize: 3 yuan a stake
        confirm.findViewById(R.id.append_bet1).performClick();
        confirm.findViewById(R.id.pay).performClick();
        String order = shadowOf(confirm.getApplication()).getNextStartedActivity().getStringExtra("payParamsBean");
        assertTrue(order, order.contains("\"stakeNumber\":\"01 05 10 15 20:03 08\"") && order.contains("\"amount\":\"3\""));
    }

    @Test
    public void x3dGroupThreeBetIsConfirmedAndHandedToPayment() throws Exception {
        BetSetting.getInstance().storeRuleCode("x3d", X3DBetItem.X3D_RULE_ZUSAN_FU);
        BettingActivity bet = openFromHall("x3d");
        // group-three multiple with three digits: each ordered pair, 6 stakes, 12 yuan, sent one ticket a stake
        pick(bet, 0, 1, 4, 7);
        assertTrue(text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*6\\D+12\\D*"));
        String order = confirmAndPay(bet);
        assertTrue(order, order.contains("\"stakeNumber\":\"114[组三],144[组三],117[组三],177[组三],447[组三],477[组三]\"") && order.contains("\"amount\":\"12\""));
    }

    @Test
    public void x3dMissIndicatorOpensTheMissHelp() throws Exception {
        BettingActivity bet = openFromHall("x3d");
        bet.findViewById(R.id.reference_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hide_miss).performClick();
        AppStart.idle();
        // each row names its miss line; a tap on the name explains it
        View row = bet.betPanel.itemViews[0];
        assertTrue(texts(row), texts(row).contains("当前遗漏|"));
        // the platform creates a dialog before its onPrepareDialog (Activity.createDialog); Robolectric's showDialog does not
        android.app.Dialog help = bet.onCreateDialog(1002);
        help.create();
        bet.onPrepareDialog(1002, help);
        org.robolectric.util.ReflectionHelpers.<java.util.Map<Integer, android.app.Dialog>>getField(shadowOf(bet), "dialogForId").put(1002, help);
        row.findViewById(R.id.img_indicator).performClick();
        assertTrue(help.isShowing());
        assertTrue(texts(help.getWindow().getDecorView()), texts(help.getWindow().getDecorView()).contains("什么是当前遗漏？"));
    }

    @Test
    public void theOtherNumberGamesCountTheirPicksAndHandThemToPayment() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        // each game's default rule; the first row gets the 2nd, 3rd and 5th ball, the further rows one ball each
        String[] games = {
                "pl5", "124 3 4 5 6", // direct pick: 3 x 1 x 1 x 1 x 1
                "jxssc", "_ _ _ _ 1#STAR_1#MULTIPLE,_ _ _ _ 2#STAR_1#MULTIPLE,_ _ _ _ 4#STAR_1#MULTIPLE", // one star
                "kl8", "02#SINGLE#1,03#SINGLE#1,05#SINGLE#1", // any one of 80
                "kl10", "02 03 05[任选二]", // any two of three: C(3,2)
                "klc", "02 03 05[前一]", // the first number
                "feiyu", "2 3 5[任选一]"}; // any one of 8
        for (int i = 0; i < games.length; i += 2) {
            BettingActivity bet = openFromHall(games[i]);
            pick(bet, 0, 1, 2, 4);
            for (int group = 1; group < bet.betItem.getGroupCount(); group++) {
                pick(bet, group, group + 2);
            }
            assertTrue(games[i] + ": " + text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*3\\D+6\\D*"));
            String order = confirmAndPay(bet);
            assertTrue(order, order.contains("\"stakeNumber\":\"" + games[i + 1] + "\"") && order.contains("\"amount\":\"6\""));
        }
    }

    @Test
    public void qxcBetOfSevenPositionsIsConfirmedAndHandedToPayment() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity bet = openFromHall("qxc");
        pick(bet, 0, 1, 2);
        for (int position = 1; position < 7; position++) {
            pick(bet, position, position);
        }
        // two digits in the first position: 2 stakes, 4 yuan; the picked number is shown by position
        assertTrue(text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*2\\D+4\\D*"));
        assertEquals("12 1 2 3 4 5 6", text(bet, R.id.show_number).trim());
        String order = confirmAndPay(bet);
        assertTrue(order, order.contains("\"stakeNumber\":\"12 1 2 3 4 5 6\"") && order.contains("\"amount\":\"4\""));
    }

    @Test
    public void sscGroupSixBetIsConfirmedAndHandedToPayment() throws Exception {
        BetSetting.getInstance().storeRuleCode("ssc", SSCBetItem.SSC_RULE_STAR3_ZULIU);
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity bet = openFromHall("ssc");
        // three-star group-six with four digits: C(4,3) = 4 stakes, 8 yuan
        pick(bet, 0, 1, 3, 5, 7);
        assertTrue(text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*4\\D+8\\D*"));
        String order = confirmAndPay(bet);
        assertTrue(order, order.contains("\"stakeNumber\":\"1 3 5 7#STAR_3#ZULIU_FU\"") && order.contains("\"amount\":\"8\""));
    }

    @Test
    public void kuai2QuickPickIsConfirmedAndHandedToPayment() throws Exception {
        hall.onRefresh(null);
        AppStart.idle();
        BettingActivity bet = openFromHall("kuai2");
        // the "small even" quick button picks 02 04 06 08 10: C(5,2) = 10 stakes, 20 yuan
        bet.findViewById(R.id.btn_k2_extra2).performClick();
        assertTrue(text(bet, R.id.total_price), text(bet, R.id.total_price).matches("\\D*10\\D+20\\D*"));
        String order = confirmAndPay(bet);
        assertTrue(order, order.contains("\"stakeNumber\":\"02 04 06 08 10\"") && order.contains("\"amount\":\"20\""));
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

