package com.netease.caipiao.jjc.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.pay.PayUnitedActivity;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Football match betting from the hall: the match list from the server, three home wins picked,
 * the pass type chosen on the confirm screen, its stakes and amount, and the order handed to pay.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchBetJobTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        BetSetting.getInstance().storeRuleCode("jczq", 0); // the play picked last is kept (a singleton): the next screen opens on 胜平负
        LotteryServer.stop();
    }

    @Test
    public void footballRowsNameTheTeamsAndTheMenuAndSingleSwitchChangeTheList() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        View row = JjcScreens.rows(bet).get(0);
        String home = ((TextView) row.findViewById(R.id.home_team_name)).getText().toString().trim();
        String road = ((TextView) row.findViewById(R.id.road_team_name)).getText().toString().trim();
        assertTrue(home + "|" + road, home.length() > 0 && road.length() > 0);

        // the title opens the play-type menu; its second type is the handicap game
        List<ToggleButton> types = JjcScreens.playMenu(bet);
        assertTrue(types.size() > 1);
        types.get(1).performClick();
        AppStart.idle();
        assertEquals(1, bet.betItem.getRuleCode());
        assertEquals(types.get(1).getText().toString(), bet.gameButton.getText().toString());

        // 单关 lists the matches on single-match sale, fewer than the pass list
        int passRows = bet.currentListView.getListView().getAdapter().getCount();
        bet.findViewById(R.id.single_button).performClick();
        AppStart.idle();
        assertTrue(((ToggleButton) bet.findViewById(R.id.single_button)).isChecked());
        int singleRows = bet.currentListView.getListView().getAdapter().getCount();
        assertTrue(passRows + "/" + singleRows, singleRows > 0 && singleRows < passRows);
    }

    /** The handicap game's cells show the odds its prize is computed with: two picks (2串1) pay 2 x both cells' odds. */
    @Test
    public void handicapCellsShowTheOddsThePrizeUses() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        List<ToggleButton> types = JjcScreens.playMenu(bet);
        types.get(1).performClick();
        AppStart.idle();
        List<View> rows = JjcScreens.rows(bet);
        float prize = 2;
        for (int i = 0; i < 2; i++) {
            TextView cell = (TextView) rows.get(i).findViewById(R.id.left);
            cell.performClick();
            String text = cell.getText().toString().trim();
            prize *= Float.parseFloat(text.substring(text.lastIndexOf(' ') + 1));
        }
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        String shown = OrdersAwardsSupport.texts(confirm.getWindow().getDecorView());
        assertEquals(shown, prize, JjcScreens.shownPrize(shown), 0.01);
    }

    /** 混合过关 lists the matches on mixed sale; a pick of each play of a match and one of another becomes an unpaid order. */
    @Test
    public void mixedPassListsTheMatchesAndItsBetBecomesAnUnpaidOrder() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        AccountTestSupport.signIn("dora", "secret1");
        List<ToggleButton> types = JjcScreens.playMenu(bet);
        assertEquals("混合过关", types.get(5).getText().toString());
        types.get(5).performClick();
        AppStart.idle();
        // the play's list, which the pager's pages give way to
        ListView list = bet.currentListView.getListView();
        List<View> rows = new ArrayList<View>();
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            if (row.findViewById(R.id.win_rf) != null) rows.add(row);
        }
        assertTrue(rows.size() >= 2);
        rows.get(0).findViewById(R.id.win).performClick();
        rows.get(0).findViewById(R.id.win_rf).performClick();
        rows.get(1).findViewById(R.id.win).performClick();
        bet.findViewById(R.id.buy_it).performClick();
        JjcScreens.startNext(bet, BetConfirmActivity.class).findViewById(R.id.pay).performClick();
        AppStart.idle();
        BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A long press on a confirm row asks whether to delete it; 确定 takes its match off the list. */
    @Test
    public void longPressOnAConfirmRowDeletesItsMatch() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        List<View> rows = JjcScreens.rows(bet);
        for (int i = 0; i < 3; i++) rows.get(i).findViewById(R.id.left).performClick();
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        ListView list = ((com.netease.caipiao.common.widget.StickyBottomList) confirm.findViewById(R.id.betting_list)).getListView();
        int count = list.getAdapter().getCount();
        View row = list.getAdapter().getView(0, null, list);
        new android.widget.FrameLayout(confirm).addView(row); // in a parent, as in the list
        row.performLongClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(OrdersAwardsSupport.texts(dialog.getWindow().getDecorView()).contains(confirm.getString(R.string.warning_del_number)));
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(count - 1, list.getAdapter().getCount());
    }

    @Test
    public void basketballMenuSwitchesToWinningMargin() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jclq", MatchBetActivity.class);
        List<ToggleButton> types = JjcScreens.playMenu(bet);
        assertEquals("胜分差", types.get(2).getText().toString());
        // one page instead of the 过关/单关 pair: the pager drops the single page
        types.get(2).performClick();
        AppStart.idle();
        assertEquals(12, bet.betItem.getRuleCode());
        assertEquals(1, ((ViewGroup) bet.findViewById(R.id.pager)).getChildCount());
        assertTrue(JjcScreens.rows(bet, R.id.score_detail).size() > 0);
    }

    @Test
    public void footballPicksPassTypeAndPay() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        List<View> rows = JjcScreens.rows(bet);
        assertTrue(rows.size() >= 3);
        assertTrue(((TextView) rows.get(0).findViewById(R.id.left)).getText().toString().startsWith("主胜"));
        for (int i = 0; i < 3; i++) {
            rows.get(i).findViewById(R.id.left).performClick();
        }
        assertEquals("已选3场", ((TextView) bet.findViewById(R.id.total_price)).getText().toString());

        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        ((android.view.View) confirm.findViewById(R.id.clearance).getParent()).performClick();
        // the pass types offered for three matches: 2串1 first; 3 stakes of 2 yuan
        GridView free = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.clearance_free);
        View cell = free.getAdapter().getView(0, null, free);
        assertEquals("2串1", ((TextView) cell.findViewById(R.id.button)).getText().toString());
        cell.performClick();
        String total = ((TextView) confirm.findViewById(R.id.total_price)).getText().toString().trim();
        assertTrue(total, total.startsWith("3 " + confirm.getString(R.string.bets)));
        assertTrue(total, total.endsWith(" 6 " + confirm.getString(R.string.yuan)));

        OrdersAwardsSupport.signIn("fan");
        confirm.findViewById(R.id.pay).performClick();
        AppStart.idle();
        android.content.Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayUnitedActivity.class.getName(), pay.getComponent().getClassName());
        String order = pay.getStringExtra("payParamsBean");
        // each match by its code (yyyyMMdd, weekday, number of the day), a home win, no dan
        assertTrue(order, order.matches("(?s).*\"stakeNumber\":\"\\d{12}:3:0 \\d{12}:3:0 \\d{12}:3:0\".*") && order.contains("\"amount\":\"6\""));
    }
}
