package com.netease.caipiao.jjc.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AwardMatchActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.common.activities.TranslucentActivity;
import com.netease.caipiao.jjc.adapter.GuessOneOrderAdapter;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;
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
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match detail screens, each opened the way its calling screen opens it: a 14-match period's
 * table, a sports order's tickets and optimised stakes, the single-match results from the game's
 * menu, a guess-one scheme's pairs, the champion screen's guide.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchDetailsJobTest {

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
    public void vsDetailShowsThePeriodsMatchesWithResultsAndPicks() throws Exception {
        AppStart.launch();
        // as an sfc order's stake row or the sfc award list opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VsDetailActivity.class);
        open.putExtra("gameEn", "football_sfc");
        open.putExtra("awardNumber", "3 1 0 3 1 0 3 1 0 3 1 0 3 1");
        open.putExtra("StakeNo", "31 0 3 3 3 3 3 3 3 3 3 3 3 3");
        open.putExtra("period", "2601");
        VsDetailActivity vs = Robolectric.buildActivity(VsDetailActivity.class, open).setup().get();
        AppStart.idle();
        List<View> rows = rows((ListView) vs.findViewById(R.id.match_list));
        // the header and the period's 14 matches
        assertEquals(15, rows.size());
        assertTrue(text(rows.get(1), R.id.home_team_name).length() > 0);
        assertEquals("3", text(rows.get(1), R.id.vs));
        assertEquals("1", text(rows.get(2), R.id.vs));
        // the picks, the one that won marked
        assertEquals("3 1", text(rows.get(1), R.id.chosen));
    }

    /** Fan's football bet through the screens: match 1 home win or draw, match 2 home win, 2串1, at the multiple; returns the order. */
    private static String footballBet(int times) throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        AccountTestSupport.signIn("fan", "secret1");
        List<View> rows = JjcScreens.rows(bet);
        rows.get(0).findViewById(R.id.left).performClick();
        rows.get(0).findViewById(R.id.middle).performClick();
        rows.get(1).findViewById(R.id.left).performClick();
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.bet_times)).setText(String.valueOf(times));
        confirm.findViewById(R.id.pay).performClick();
        AppStart.idle();
        return BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ticketDetailListsThePaidOrdersSingleStakes() throws Exception {
        String order = footballBet(5);
        LotteryServer.markPaid(order);
        // as the order detail's number panel opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MatchTicketDetailActivity.class);
        open.putExtra("gameEn", "jczq_spf_p");
        open.putExtra("orderid", order);
        MatchTicketDetailActivity tickets = Robolectric.buildActivity(MatchTicketDetailActivity.class, open).setup().get();
        AppStart.idle();
        List<View> rows = rows((ListView) tickets.findViewById(R.id.numbers_list));
        assertEquals(2, rows.size());
        // one ticket a stake: both matches with the pick and its odds, printed
        assertTrue(text(rows.get(0), R.id.numbers), text(rows.get(0), R.id.numbers).matches("周.\\d{3} \\[主胜\\(\\d+\\.\\d\\d\\)\\]\\* 周.\\d{3} \\[主胜\\(\\d+\\.\\d\\d\\)\\]"));
        assertTrue(text(rows.get(1), R.id.numbers).matches("周.\\d{3} \\[平\\(.*"));
        assertEquals("2串1", text(rows.get(0), R.id.betway));
        assertEquals("1注5倍", text(rows.get(0), R.id.bet_times));
        assertEquals(tickets.getString(R.string.ticket_succ), text(rows.get(0), R.id.ticket_succ));
    }

    @Test
    public void singleMatchResultsFromTheGamesMenu() throws Exception {
        AppStart.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchBetActivity.class);
        intent.putExtra("gameEn", "football_dcspf");
        MatchBetActivity bet = Robolectric.buildActivity(MatchBetActivity.class, intent).setup().get();
        AppStart.idle();
        bet.findViewById(R.id.help_button).performClick();
        shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.award_info).performClick();
        AwardMatchActivity results = JjcScreens.startNext(bet, AwardMatchActivity.class);
        String shown = OrdersAwardsSupport.texts(results.getWindow().getDecorView());
        // a row: the full-time score, the half-time score, then the handicap result with its odds
        Matcher row = Pattern.compile("\\|(\\d+) : (\\d+)\\|半 \\d+:\\d+\\|[^|]+\\|(胜|平|负)\n\\d+\\.\\d\\d\\|").matcher(shown);
        assertTrue(shown, row.find());
    }

    @Test
    public void guessOneSchemeOpensItsPairs() throws Exception {
        AppStart.launch();
        // a guess-one order's scheme as the order detail lists it: the picked match, the added one, one pair
        ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();
        matches.add(match("周三001", "皇马", "巴萨"));
        matches.add(match("周三002", "拜仁", "门兴"));
        DGPInfo dgp = new DGPInfo();
        dgp.setUserMatch(couple("202612163001", "3"));
        dgp.setAutoMatch(couple("202612163002", "10003"));
        DGPInfo.Detail pair = new DGPInfo.Detail();
        pair.getCuples().add(couple("202612163001", "3"));
        pair.getCuples().add(couple("202612163002", "10003"));
        pair.setPairTimes(2);
        dgp.getDetails().add(pair);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        GuessOneOrderAdapter adapter = new GuessOneOrderAdapter(order);
        adapter.setItems(new ArrayList<DGPInfo>(Collections.singletonList(dgp)));
        adapter.setMatches(matches);
        adapter.getView(1, null, new ListView(order)).findViewById(R.id.matchs_detail).performClick();

        DgpDetailActivity detail = JjcScreens.startNext(order, DgpDetailActivity.class);
        List<View> rows = rows((ListView) detail.findViewById(R.id.pair_detail));
        assertEquals(1, rows.size());
        String numbers = text(rows.get(0), R.id.numbers);
        assertTrue(numbers, numbers.contains("皇马|主胜") && numbers.contains("拜仁|主不败"));
        assertEquals("2串1", text(rows.get(0), R.id.betway));
        assertEquals("2倍", text(rows.get(0), R.id.bet_times));
    }

    @Test
    public void championGuideShowsOnceAndClosesOnATap() throws Exception {
        AppStart.launch();
        GuessChampionActivity champion = champion();
        TranslucentActivity guide = JjcScreens.startNext(champion, TranslucentActivity.class);
        guide.findViewById(R.id.root).performClick();
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(champion()).getNextStartedActivity();
        assertTrue(next == null || !TranslucentActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** The champion screen, with the intent the hall's jcgj card builds. */
    private static GuessChampionActivity champion() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessChampionActivity.class);
        intent.putExtra("gameEn", "jcgj");
        intent.putExtra("period", (String) null);
        GuessChampionActivity screen = Robolectric.buildActivity(GuessChampionActivity.class, intent).setup().get();
        AppStart.idle();
        return screen;
    }

    private static MatchInfo match(String order, String home, String road) {
        MatchInfo m = new MatchInfo();
        m.setMatchDay("2026-12-16");
        m.setMatchOrder(order);
        m.setHomeTeam(home);
        m.setRoadTeam(road);
        return m;
    }

    private static DGPInfo.Couple couple(String matchCode, String betCode) {
        DGPInfo.Couple c = new DGPInfo.Couple();
        c.setMatchCode(matchCode);
        c.setBetCode(betCode);
        return c;
    }

    /** The rows of a list's adapter that are not header or footer rows, built as the list builds them. */
    static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int p = list.getHeaderViewsCount(); p < adapter.getCount() - list.getFooterViewsCount(); p++) {
            rows.add(adapter.getView(p, null, list));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
