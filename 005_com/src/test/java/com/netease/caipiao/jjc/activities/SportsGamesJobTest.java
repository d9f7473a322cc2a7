package com.netease.caipiao.jjc.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.widget.ClassifiedListView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other sports games as the program opens them: basketball from its hall card, the
 * single-match and 14-match football games, and the league filter of a match list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SportsGamesJobTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        BetSetting.getInstance().storeRuleCode("football_dcspf", 0); // the play picked last is kept (a singleton): the next screen opens on 胜平负
        LotteryServer.stop();
    }

    @Test
    public void basketballListToConfirm() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jclq", MatchBetActivity.class);
        List<View> rows = JjcScreens.rows(bet, R.id.bt_left);
        assertTrue(rows.size() >= 2);
        ToggleButton first = (ToggleButton) rows.get(0).findViewById(R.id.bt_left);
        ToggleButton second = (ToggleButton) rows.get(1).findViewById(R.id.bt_right);
        first.performClick();
        second.performClick();
        assertEquals("已选2场", ((TextView) bet.findViewById(R.id.total_price)).getText().toString());
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        // 2串1 by default: one stake of 2 yuan, the prize 2 x both odds
        String shown = OrdersAwardsSupport.texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2串1"));
        String total = ((TextView) confirm.findViewById(R.id.total_price)).getText().toString().trim();
        assertTrue(total, total.startsWith("1 " + confirm.getString(R.string.bets)) && total.endsWith(" 2 " + confirm.getString(R.string.yuan)));
        float prize = 2 * odds(first) * odds(second);
        assertEquals(shown, prize, JjcScreens.shownPrize(shown), 0.01);
    }

    /** The odds on a choice cell ("Win 2.48", "上单\n2.98"). */
    private static float odds(TextView cell) {
        return Float.parseFloat(cell.getText().toString().trim().replaceAll("(?s).*\\s", ""));
    }

    /** Opens the bet screen of gameEn with the extras the hall's card click puts (HallNewActivity). */
    private static MatchBetActivity open(String gameEn) throws Exception {
        AppStart.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchBetActivity.class);
        intent.putExtra("gameEn", gameEn);
        intent.putExtra("period", (String) null);
        MatchBetActivity bet = Robolectric.buildActivity(MatchBetActivity.class, intent).setup().get();
        AppStart.idle();
        return bet;
    }

    @Test
    public void singleMatchLeagueFilterToConfirm() throws Exception {
        MatchBetActivity bet = open("football_dcspf");
        List<View> all = JjcScreens.rows(bet);
        // the filter keeps the first league only
        bet.findViewById(R.id.btn_right2).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ViewGroup leagues = (ViewGroup) panel.findViewById(R.id.ll_match_panel);
        List<ToggleButton> toggles = new ArrayList<ToggleButton>();
        JjcScreens.toggles(leagues, toggles);
        assertTrue(toggles.size() > 1);
        String league = toggles.get(0).getText().toString();
        for (int i = 1; i < toggles.size(); i++) toggles.get(i).setChecked(false);
        panel.findViewById(R.id.bt_yes).performClick();
        AppStart.idle();
        List<View> rows = JjcScreens.rows(bet);
        assertTrue(rows.size() > 0 && rows.size() < all.size());
        for (View row : rows) assertTrue(OrdersAwardsSupport.texts(row).contains(league));

        rows.get(0).findViewById(R.id.left).performClick();
        assertEquals("已选1场", ((TextView) bet.findViewById(R.id.total_price)).getText().toString());
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        String total = ((TextView) confirm.findViewById(R.id.total_price)).getText().toString().trim();
        assertTrue(total, total.startsWith("1 " + confirm.getString(R.string.bets)));
    }

    @Test
    public void singleMatchAndChampionOpenFromTheirHallCardsAndTheirBetsBecomeUnpaidOrders() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("football_dcspf", MatchBetActivity.class);
        AccountTestSupport.signIn("dora", "secret1");
        View first = JjcScreens.rows(bet).get(0);
        first.findViewById(R.id.left).performClick();
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        // one stake of 2 yuan at the cell's odds
        String prize = ((TextView) confirm.findViewById(R.id.adward_interval)).getText().toString();
        assertTrue(prize, prize.matches("预计奖金\\(元\\)：[0-9.]+") && Float.parseFloat(prize.substring(prize.indexOf('：') + 1)) > 2);
        confirm.findViewById(R.id.pay).performClick();
        AppStart.idle();
        String single = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        GuessChampionActivity champion = (GuessChampionActivity) JjcScreens.openFromHall("jcgj", GuessChampionActivity.class);
        ListView teams = (ListView) champion.findViewById(R.id.team_list);
        teams.getAdapter().getView(1, null, teams).findViewById(R.id.cell_left).performClick();
        champion.findViewById(R.id.buy_it).performClick();
        AppStart.idle();
        String title = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(single + "/" + title, !single.equals(title)); // each bet its own order, waiting for payment
    }

    /** 北京单场's other plays: 上下单双 lists the matches with each option's odds, and its bet becomes an unpaid order of that play. */
    @Test
    public void singleMatchOddEvenListsItsMatchesAndItsBetBecomesAnUnpaidOrderOfThePlay() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("dora", "secret1");
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("football_dcspf"));
        MatchBetActivity bet = JjcScreens.startNext(hall, MatchBetActivity.class);
        List<ToggleButton> plays = JjcScreens.playMenu(bet);
        assertEquals("上下单双", plays.get(4).getText().toString());
        plays.get(4).performClick();
        AppStart.idle();
        List<View> rows = JjcScreens.rows(bet, R.id.shangdan);
        assertTrue(rows.size() > 0);
        for (View row : rows) {
            String cells = OrdersAwardsSupport.texts(row);
            assertTrue(cells, cells.matches("(?s).*上单\\s+\\d+\\.\\d\\d\\|上双\\s+\\d+\\.\\d\\d\\|下单\\s+\\d+\\.\\d\\d\\|下双\\s+\\d+\\.\\d\\d\\|.*"));
        }
        ToggleButton pick = (ToggleButton) rows.get(0).findViewById(R.id.shangdan);
        pick.performClick();
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        // one stake of 2 yuan at the cell's odds
        String prize = ((TextView) confirm.findViewById(R.id.adward_interval)).getText().toString();
        assertEquals(prize, 2 * odds(pick), JjcScreens.shownPrize(prize), 0.01);
        confirm.findViewById(R.id.pay).performClick();
        AppStart.idle();
        BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the mine tab lists the order by its play, waiting for payment
        String orders = OrdersAwardsSupport.texts(OrdersAwardsSupport.openTab(main, 4).getWindow().getDecorView());
        assertTrue(orders, orders.contains("|单场上下单双|等待付款|2.00元|"));
    }

    @Test
    public void winLosePassList() throws Exception {
        MatchBetActivity bet = open("football_dcsfgg");
        List<View> rows = JjcScreens.rows(bet);
        assertTrue(rows.size() > 0);
        // each match: win or lose against a half-goal line, both cells with odds
        for (View row : rows) {
            String cells = OrdersAwardsSupport.texts(row);
            assertTrue(cells, cells.matches("(?s).*胜 \\d+\\.\\d\\d\\|.*[-+]0\\.5\\|.*胜 \\d+\\.\\d\\d\\|.*"));
        }
    }

    @Test
    public void fourteenMatchesToConfirm() throws Exception {
        MatchBetActivity bet = open("football_sfc");
        List<View> rows = JjcScreens.rows(bet);
        assertEquals(14, rows.size());
        for (View row : rows) row.findViewById(R.id.left).performClick();
        assertEquals("1注,2元", ((TextView) bet.findViewById(R.id.total_price)).getText().toString());
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        String shown = OrdersAwardsSupport.texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains(" 2 " + confirm.getString(R.string.yuan)));
    }
}
