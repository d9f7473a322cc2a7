package com.netease.caipiao.jjc.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.widget.Stepper;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // 博热 (minimize risk): every line wins back the 20 yuan, the rest on the likelier (lower) prize
        assertTrue(shown, minimizeRisk[l] > average[l] && minimizeRisk[h] * optimize.betItems.get(h).getPrize() >= 20);
        // 博冷 (maximize prize): the rest on the higher prize
        assertTrue(shown, maximizePrize[h] > average[h] && maximizePrize[h] > maximizePrize[l]);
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
