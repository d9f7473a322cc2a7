package com.netease.caipiao.jjc.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.MyLotteryActivity;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.common.activities.ShareOrderDetailActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.fragments.MyLotteryFragment;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.widget.Stepper;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prize optimisation from the sports confirm screen: the optimised stakes of each combination,
 * whose counts make up the budget set on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrizeOptimizationJobTest {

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
    public void optimisedStakesMakeUpTheBudget() throws Exception {
        PrizeOptimizationActivity optimize = openWithBudgetOf20Yuan();
        optimize.findViewById(R.id.average).performClick();
        AppStart.idle();
        ExpandableListView list = (ExpandableListView) optimize.findViewById(R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int sum = 0;
        int groups = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View group = adapter.getGroupView(g, false, null, list);
            Stepper stakes = (Stepper) group.findViewById(R.id.stepper);
            if (stakes != null) {
                groups++;
                sum += stakes.getNumber();
            }
        }
        assertEquals(2, groups);
        assertEquals(10, sum);
        String total = ((TextView) optimize.findViewById(R.id.total_price)).getText().toString();
        assertEquals("总金额：20元", total);
    }

    @Test
    public void theThreeOptimisationsShareTheBudgetAsNamed() throws Exception {
        PrizeOptimizationActivity optimize = openWithBudgetOf20Yuan();
        int[] average = split(optimize, R.id.average);
        int[] minimizeRisk = split(optimize, R.id.minimize_risk);
        int[] maximizePrize = split(optimize, R.id.maximize_prize);
        PrizeOptimizationBetItem low = optimize.betItems.get(0), high = optimize.betItems.get(1);
        int l = 0, h = 1;
        if (low.getPrize() > high.getPrize()) {
            l = 1;
            h = 0;
        }
        String shown = Arrays.toString(average) + Arrays.toString(minimizeRisk) + Arrays.toString(maximizePrize);
        // 博热 (minimize risk): the higher prize gets just the stakes that win back the 20 yuan, the rest go on the likelier (lower) one
        double highPrize = optimize.betItems.get(h).getPrize();
        assertTrue(shown, minimizeRisk[h] * highPrize >= 20 && (minimizeRisk[h] - 1) * highPrize < 20
                && minimizeRisk[l] == 10 - minimizeRisk[h] && minimizeRisk[l] >= average[l]);
        // 博冷 (maximize prize): the rest on the higher prize
        assertTrue(shown, maximizePrize[h] > average[h] && maximizePrize[h] > maximizePrize[l]);
    }

    @Test
    public void anOptimisedBetOnMatchOneOfTwoDaysPaysIntoAnUnpaidOrderOfTwoMatches() throws Exception {
        // the stand-in's clock at 9:00: match 1 of that day and of the next are both on sale
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        if (nine.getTimeInMillis() < System.currentTimeMillis()) nine.add(Calendar.DAY_OF_YEAR, 1);
        LotteryServer.setClockOffset(nine.getTimeInMillis() - System.currentTimeMillis());
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        AccountTestSupport.signIn("alice", "secret1");
        List<String> teams = new ArrayList<String>();
        for (View row : JjcScreens.rows(bet)) {
            if (!OrdersAwardsSupport.texts(row).contains("001")) continue;
            row.findViewById(R.id.left).performClick();
            teams.add(((TextView) row.findViewById(R.id.home_team_name)).getText().toString().trim());
        }
        assertEquals("已选2场", ((TextView) bet.findViewById(R.id.total_price)).getText().toString());
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        confirm.findViewById(R.id.smartfollow_bt).performClick();
        PrizeOptimizationActivity optimize = JjcScreens.startNext(confirm, PrizeOptimizationActivity.class);
        optimize.findViewById(R.id.pay).performClick();
        AppStart.idle();
        String orderId = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the order as another user sees it shared: both matches, each with its home win
        AccountTestSupport.signIn("bob", "secret1");
        AppState.getInstance().getUiBus().openUri("ntescaipiao://shareOrderDetail?sharer_order_id=" + orderId, null);
        ShareOrderDetailActivity shared = Robolectric.buildActivity(ShareOrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppStart.idle();
        ListView list = (ListView) shared.findViewById(R.id.share_order_detail_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(OrdersAwardsSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        String both = rows.toString();
        assertTrue(teams + both, both.matches("(?s).*001\\|" + teams.get(0) + "\\s.*主胜 .*001\\|" + teams.get(1) + "\\s.*主胜 .*"));
        assertTrue(both, both.contains("|2串1|")); // and its pass type
    }

    @Test
    public void anOptimisedFootballOrderWinsThePrizeItsPageGaveTheLineItsMatchesEndedAs() throws Exception {
        // the stand-in's clock at 9:00: the day's first two matches (11:00, 12:40) on sale
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        LotteryServer.setClockOffset(nine.getTimeInMillis() - System.currentTimeMillis());
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("jczq"));
        MatchBetActivity bet = JjcScreens.startNext(hall, MatchBetActivity.class);
        // each outcome of both: whatever they end as, one of the nine lines wins
        for (View row : JjcScreens.rows(bet).subList(0, 2)) {
            for (int outcome : new int[]{R.id.left, R.id.middle, R.id.right}) row.findViewById(outcome).performClick();
        }
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        confirm.findViewById(R.id.smartfollow_bt).performClick();
        PrizeOptimizationActivity optimize = JjcScreens.startNext(confirm, PrizeOptimizationActivity.class);
        Stepper budget = (Stepper) optimize.findViewById(R.id.total_count_stepper);
        for (int i = 0; i < 20; i++) ((ViewGroup) budget).getChildAt(2).performClick();
        optimize.findViewById(R.id.average).performClick();
        AppStart.idle();
        // each line's picks ("home|pick" a match) and the prize the page gives it
        ExpandableListView lines = (ExpandableListView) optimize.findViewById(R.id.list);
        java.util.Map<String, String> prizes = new java.util.HashMap<String, String>();
        for (int g = 0; g < lines.getExpandableListAdapter().getGroupCount(); g++) {
            View line = lines.getExpandableListAdapter().getGroupView(g, false, null, lines);
            if (line.findViewById(R.id.stepper) == null) continue;
            prizes.put(((TextView) line.findViewById(R.id.combination)).getText().toString(),
                    ((TextView) line.findViewById(R.id.predicted_prize)).getText().toString());
        }
        List<Integer> stakes = new ArrayList<Integer>();
        for (PrizeOptimizationBetItem item : optimize.betItems) if (item.getCount() > 0) stakes.add(item.getCount());
        optimize.findViewById(R.id.pay).performClick();
        AppStart.idle();
        String orderId = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LotteryServer.markPaid(orderId);

        // at 15:00 both have ended: the detail's rows read each match's score and result
        LotteryServer.setClockOffset(nine.getTimeInMillis() + 6 * 3600000L - System.currentTimeMillis());
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        ListView orders = firstList(((MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container)).getView());
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        OrderDetailActivity detail = JjcScreens.startNext(mine, OrderDetailActivity.class);
        ListView matches = (ListView) detail.findViewById(R.id.list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < matches.getAdapter().getCount(); i++) rows.append(OrdersAwardsSupport.texts(matches.getAdapter().getView(i, null, matches))).append("\n");
        // each row: the order, the home side, the score, the road side, the picks and the result (彩果)
        java.util.regex.Matcher match = java.util.regex.Pattern.compile("\\d{3}\\|(\\S+)\n(\\d+):(\\d+)\n(?s:.*?)\\|(主胜|平|主负)\\|\n").matcher(rows);
        String won = "";
        while (match.find()) {
            int goals = Integer.parseInt(match.group(2)) - Integer.parseInt(match.group(3));
            assertEquals(rows.toString(), new String[]{"主负", "平", "主胜"}[Integer.signum(goals) + 1], match.group(4));
            won += (won.length() == 0 ? "" : "\n") + match.group(1) + "|" + match.group(4).replace("主", "");
        }
        // the order won the prize that the page gave the line of those results
        String prize = prizes.get(won);
        assertTrue(prizes + "\n" + rows, won.contains("\n") && prize != null);
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(prize + shown, shown.contains("|中奖|" + prize.replaceAll("(?s)元.*", "") + "|"));
        // its 奖金优化 view lists the lines with the stakes the page gave them
        detail.findViewById(R.id.bonus_optimize_panel).performClick();
        BonusOptimizeDetailActivity view = JjcScreens.startNext(detail, BonusOptimizeDetailActivity.class);
        AppStart.idle();
        List<Integer> listed = new ArrayList<Integer>();
        for (View row : MatchDetailsJobTest.rows((ListView) view.findViewById(R.id.optimize_detail))) {
            String times = ((TextView) row.findViewById(R.id.bet_times)).getText().toString();
            if (!times.startsWith("0")) listed.add(Integer.parseInt(times.replace("注", "")));
        }
        java.util.Collections.sort(stakes);
        java.util.Collections.sort(listed);
        assertEquals(stakes, listed);
    }

    /** The first list in a view tree that shows rows (the mine tab's orders). */
    private static ListView firstList(View view) {
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The counts of the lines after a click on the optimisation option. */
    private static int[] split(PrizeOptimizationActivity optimize, int option) throws Exception {
        optimize.findViewById(option).performClick();
        AppStart.idle();
        int[] counts = new int[optimize.betItems.size()];
        for (int i = 0; i < counts.length; i++) counts[i] = optimize.betItems.get(i).getCount();
        return counts;
    }

    /** Two combinations (both results of the first basketball match, the home side of the second) with the budget raised to 20 yuan. */
    private static PrizeOptimizationActivity openWithBudgetOf20Yuan() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jclq", MatchBetActivity.class);
        List<View> rows = JjcScreens.rows(bet, R.id.bt_left);
        // both results of the first match, the home side of the second: 2串1 makes two combinations
        rows.get(0).findViewById(R.id.bt_left).performClick();
        rows.get(0).findViewById(R.id.bt_right).performClick();
        rows.get(1).findViewById(R.id.bt_left).performClick();
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        confirm.findViewById(R.id.smartfollow_bt).performClick();
        PrizeOptimizationActivity optimize = JjcScreens.startNext(confirm, PrizeOptimizationActivity.class);
        assertEquals("4", optimize.getIntent().getStringExtra("totalPrice"));

        // the budget raised to 20 yuan: ten stakes to share over the two combinations
        Stepper budget = (Stepper) optimize.findViewById(R.id.total_count_stepper);
        for (int i = 0; i < 8; i++) {
            ((ViewGroup) budget).getChildAt(2).performClick();
        }
        return optimize;
    }
}
