package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.common.cache.AwardInfoCache;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Draw results: the history tab's latest draw of each game (and the 3D test number), a game's draw history, a period's prize levels (and the sfc/rx9 ones, from the history tab), a win shown at sign-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AwardInfoTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        AwardNotifier.getInstance().removeFlag(1);
        LotteryServer.stop();
    }

    @Test
    public void historyTabShowsEachGamesLatestDrawAndOpensItsHistory() throws Exception {
        MainActivity main = AppStart.launch();
        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pull-to-refresh starts 800 ms after the list
        AppStart.idle();
        String period = LotteryServer.drawnPeriods("ssq", 1).get(0);
        AwardInfoItem ssq = null;
        int row = -1;
        for (int i = 0; i < history.adapter.getCount(); i++) {
            if ("ssq".equals(history.adapter.getItem(i).gameEn)) {
                ssq = history.adapter.getItem(i);
                row = i;
            }
        }
        assertNotNull(ssq);
        assertEquals(period, ssq.periodInfo.getPeroidName());
        assertEquals(LotteryServer.draw("ssq", period), ssq.periodInfo.getAwardNo());
        history.gameList.performItemClick(null, row + history.gameList.getHeaderViewsCount(), 0);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(AwardDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ssq", next.getStringExtra("gameEn"));
    }

    private static ArrayList<PeriodInfo> draws(String gameEn, String... periods) {
        ArrayList<PeriodInfo> list = new ArrayList<PeriodInfo>();
        for (String name : periods) {
            PeriodInfo period = new PeriodInfo();
            period.setGameEn(gameEn);
            period.setPeroidName(name);
            period.setAwardNo("01 02 03 04 05 06:07");
            list.add(period);
        }
        return list;
    }

    @Test
    public void anOlderBatchOfDrawsLeavesTheLatestFirstAndNoPeriodTwice() throws Exception {
        RuntimeEnvironment.getApplication();
        AwardInfoCache cache = AwardInfoCache.getInstance();
        cache.insertPeriods(draws("batch_test", "2015002", "2015003"));
        cache.insertPeriods(draws("batch_test", "2015001", "2015002"));
        assertEquals("2015003", cache.getLatestPeriod("batch_test").getPeroidName());
        assertEquals(3, cache.getPeriodsByGame("batch_test").size());
    }

    @Test
    public void drawRowsShowTheGameThePeriodAndTheDrawnNumbers() throws Exception {
        MainActivity main = AppStart.launch();
        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.idle();
        String period = LotteryServer.drawnPeriods("ssq", 1).get(0);
        String reds = LotteryServer.draw("ssq", period).split(":")[0];
        int row = -1;
        for (int i = 0; i < history.adapter.getCount(); i++) {
            if ("ssq".equals(history.adapter.getItem(i).gameEn)) row = i;
        }
        String shown = OrdersAwardsSupport.texts(history.adapter.getView(row, null, history.gameList));
        assertTrue(shown, shown.startsWith("双色球|") && shown.contains(period) && shown.contains(reds));

        // the game's draw list, then the period's detail with the prize calculator's link
        history.gameList.performItemClick(null, row + history.gameList.getHeaderViewsCount(), 0);
        AwardDetailListActivity list = Robolectric.buildActivity(AwardDetailListActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        AppStart.idle();
        ListView periods = (ListView) list.findViewById(R.id.period_list);
        shown = OrdersAwardsSupport.texts(list.periodAdapter.getView(0, null, periods));
        assertTrue(shown, shown.contains(period) && shown.contains(reds));
        periods.performItemClick(new View(list), periods.getHeaderViewsCount(), 0);
        AwardDetailPeriodActivity detail = Robolectric.buildActivity(AwardDetailPeriodActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppStart.idle();
        shown = OrdersAwardsSupport.texts(detail.findViewById(R.id.award_summary));
        assertTrue(shown, shown.startsWith("双色球|") && shown.contains(period) && shown.contains(reds));
        assertTrue(detail.findViewById(R.id.prize_query).isShown());
    }

    @Test
    public void pokerDrawsShowAsCardsInTheHistoryRowThePeriodListAndTheDetail() throws Exception {
        // the stand-in's clock 5 minutes into the open period (hh:m5): no klpk draw comes between the lists
        LotteryServer.setClockOffset((5 - java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE) % 10) * 60000L);
        MainActivity main = AppStart.launch();
        ((HallNewActivity) AppStart.openCurrentTab(main)).onRefresh(null); // the server's hall names the games
        AppStart.idle();
        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.idle();
        int row = -1;
        for (int i = 0; i < history.adapter.getCount(); i++) {
            if ("klpk".equals(history.adapter.getItem(i).gameEn)) row = i;
        }
        String period = history.adapter.getItem(row).periodInfo.getPeroidName();
        // the drawn codes 1-52 as suit (13 a suit) and rank, as the betting screen turns its cards
        String cards = "";
        for (String code : LotteryServer.draw("klpk", period).split(" ")) {
            int n = Integer.parseInt(code) - 1;
            cards += " " + com.netease.caipiao.common.types.bet.KLPKBetItem.TONG_HUA[n / 13]
                    + com.netease.caipiao.common.types.bet.KLPKBetItem.NORMAL[n % 13];
        }
        cards = cards.trim();
        String shown = OrdersAwardsSupport.texts(history.adapter.getView(row, null, history.gameList));
        assertTrue(shown, shown.contains(period) && shown.contains(cards + "|"));

        history.gameList.performItemClick(null, row + history.gameList.getHeaderViewsCount(), 0);
        AwardDetailListActivity list = Robolectric.buildActivity(AwardDetailListActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        AppStart.idle();
        ListView periods = (ListView) list.findViewById(R.id.period_list);
        assertEquals(period, list.periodAdapter.getItem(0).getPeroidName());
        shown = OrdersAwardsSupport.texts(list.periodAdapter.getView(0, null, periods));
        assertTrue(shown, shown.contains(cards + "|"));
        periods.performItemClick(new View(list), periods.getHeaderViewsCount(), 0);
        AwardDetailPeriodActivity detail = Robolectric.buildActivity(AwardDetailPeriodActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppStart.idle();
        shown = OrdersAwardsSupport.texts(detail.findViewById(R.id.award_summary));
        assertTrue(shown, shown.contains(period) && shown.contains(cards + "|"));
    }

    @Test
    public void gameHistoryListsDrawnPeriodsAndAPeriodShowsItsPrizeLevels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardDetailListActivity.class).putExtra("gameEn", "dlt");
        AwardDetailListActivity list = Robolectric.buildActivity(AwardDetailListActivity.class, intent).setup().get();
        AppStart.idle();
        List<String> drawn = LotteryServer.drawnPeriods("dlt", 2);
        assertEquals(drawn.get(0), list.periodAdapter.getItem(0).getPeroidName());
        assertEquals(drawn.get(1), list.periodAdapter.getItem(1).getPeroidName());
        ListView periods = (ListView) list.findViewById(R.id.period_list);
        periods.performItemClick(new View(list), periods.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AwardDetailPeriodActivity.class.getName(), next.getComponent().getClassName());

        AwardDetailPeriodActivity detail = Robolectric.buildActivity(AwardDetailPeriodActivity.class, next).setup().get();
        AppStart.idle();
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("一等奖") && shown.contains("六等奖"));

        // 海南飞鱼's period lists 飞鱼's six plays and prizes, not 3D's levels (the screen cuts 任选一's 3.5 to 3)
        intent.putExtra("gameEn", "hnfeiyu");
        list = Robolectric.buildActivity(AwardDetailListActivity.class, intent).setup().get();
        AppStart.idle();
        periods = (ListView) list.findViewById(R.id.period_list);
        periods.performItemClick(new View(list), periods.getHeaderViewsCount(), 0);
        detail = Robolectric.buildActivity(AwardDetailPeriodActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppStart.idle();
        shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.matches("(?s).*\\|任选一\\|\\d+\\|3\\|任选二\\|\\d+\\|12\\|任选三\\|\\d+\\|75\\|直选一\\|\\d+\\|10\\|"
                + "直选二\\|\\d+\\|75\\|直选三\\|\\d+\\|450\\|.*") && !shown.contains("组三"));
    }

    @Test
    public void sportsResultsShowEndedMatchesWithTheirScores() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardMatchActivity.class).putExtra("gameEn", "jczq");
        AwardMatchActivity results = Robolectric.buildActivity(AwardMatchActivity.class, intent).setup().get();
        AppStart.idle();
        String shown = OrdersAwardsSupport.texts(results.getWindow().getDecorView());
        // a row: number, league, kick-off, home team, full-time score, half-time score, away team, the win-draw-loss result
        Matcher row = Pattern.compile("\\|(\\d+) : (\\d+)\\|半 \\d+:\\d+\\|[^|]+\\|(.)").matcher(shown);
        assertTrue(shown, row.find());
        int diff = Integer.parseInt(row.group(1)) - Integer.parseInt(row.group(2));
        assertEquals(diff > 0 ? "胜" : diff == 0 ? "平" : "负", row.group(3));
    }

    @Test
    public void basketballResultsShowTheScoresAndEveryPlaysResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardMatchActivity.class).putExtra("gameEn", "jclq");
        AwardMatchActivity results = Robolectric.buildActivity(AwardMatchActivity.class, intent).setup().get();
        AppStart.idle();
        String shown = OrdersAwardsSupport.texts(results.getWindow().getDecorView());
        // a row: away and home points, their total and margin, the home team, then win/lose, handicap, total points and margin results with odds
        Matcher row = Pattern.compile("\\|(\\d+) : (\\d+)\\|总分(\\d+) 分差-?\\d+\\|[^|]+\\|(主胜|主负)\n\\d+\\.\\d\\d\\|让分主[胜负]\n\\d+\\.\\d\\d\\|[大小]分\n\\d+\\.\\d\\d\\|[主客]胜\\d+\\D").matcher(shown);
        assertTrue(shown, row.find());
        int away = Integer.parseInt(row.group(1)), home = Integer.parseInt(row.group(2));
        assertTrue(shown, home + away > 0 && Integer.parseInt(row.group(3)) == home + away);
        assertEquals(home > away ? "主胜" : "主负", row.group(4));
    }

    @Test
    public void historyTabShowsThe3dTestNumberOfTheOpenPeriodOnTheNextRefresh() throws Exception {
        MainActivity main = AppStart.launch();
        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.idle();
        shadowOf(history).clickMenuItem(2); // refresh: the list now takes the test number fetched before
        AppStart.idle();
        AwardInfoItem x3d = null;
        for (int i = 0; i < history.adapter.getCount(); i++) {
            if ("x3d".equals(history.adapter.getItem(i).gameEn)) x3d = history.adapter.getItem(i);
        }
        assertEquals(LotteryServer.currentPeriod("x3d"), x3d.periodInfo.getPeroidName());
        assertTrue(x3d.periodInfo.getExtra(), x3d.periodInfo.getExtra().matches("\\d \\d \\d"));
    }

    @Test
    public void sfcFromTheHistoryTabListsItsPeriodsAndAPeriodShowsPrizesAndMatchResults() throws Exception {
        MainActivity main = AppStart.launch();
        ((HallNewActivity) AppStart.openCurrentTab(main)).onRefresh(null); // the server's hall names the games
        AppStart.idle();
        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.idle();
        int row = -1;
        for (int i = 0; i < history.adapter.getCount(); i++) {
            if ("football_sfc".equals(history.adapter.getItem(i).gameEn)) row = i;
        }
        history.gameList.performItemClick(null, row + history.gameList.getHeaderViewsCount(), 0);
        AwardDetailListActivity list = Robolectric.buildActivity(AwardDetailListActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        AppStart.idle();
        assertEquals(LotteryServer.drawnPeriods("football_sfc", 1).get(0), list.periodAdapter.getItem(0).getPeroidName());
        ListView periods = (ListView) list.findViewById(R.id.period_list);
        periods.performItemClick(new View(list), periods.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        PeriodInfo period = JsonMapper.getInstance().fromJson(next.getStringExtra("period"), PeriodInfo.class);
        AwardDetailPeriodActivity detail = Robolectric.buildActivity(AwardDetailPeriodActivity.class, next).setup().get();
        AppStart.idle();
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(detail.getString(R.string.sfc) + "|") && shown.contains(detail.getString(R.string.f9_short) + "|")
                && shown.contains("二等奖|"));
        // each of the 14 matches with its result (3 home win, 1 draw, 0 away win)
        String[] results = LotteryServer.draw("football_sfc", period.getPeroidName()).split(" ");
        Matcher match = Pattern.compile("\\|(\\d+)\\|[^|]+\\|([310])\\|").matcher(shown);
        int matches = 0;
        while (match.find()) {
            assertEquals(results[Integer.parseInt(match.group(1)) - 1], match.group(2));
            matches++;
        }
        assertEquals(14, matches);
    }

    @Test
    public void signingInShowsTheWinOfAPaidOrderDrawnSinceTheLastVisit() throws Exception {
        MainActivity main = AppStart.launch();
        String period = LotteryServer.currentPeriod("ssq");
        AccountTestSupport.signIn("carol", "secret1");
        LotteryServer.markPaid(BetSupport.ssq(main, 1, 1, LotteryServer.draw("ssq", period)));
        LotteryServer.setClockOffset(8 * 86400000L); // the period is drawn
        Lottery app = (Lottery) RuntimeEnvironment.getApplication();
        app.getSettings().putLong2("myarad_timeflag" + AppState.getInstance().getUserSession().getUser(),
                System.currentTimeMillis() - 120000L);
        AppState.getInstance().getUserSession().setState(0); // logged out, as the app's exit leaves it
        AccountTestSupport.signIn("carol", "secret1"); // the login screen's broadcast after a successful login
        AppStart.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        String shown = OrdersAwardsSupport.texts(popup.getWindow().getDecorView());
        assertTrue(shown, shown.contains("双色球") && shown.matches(".*\\d+元\\|.*"));
    }

    @Test
    public void aRefreshThatEndsAtOnceLetsTheNextPullRefreshAgain() throws Exception {
        MainActivity main = AppStart.launch();
        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.idle();
        final int[] refreshes = {0};
        history.refreshRoot.setRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshableView view) {
                refreshes[0]++;
                view.finishRefresh(); // e.g. an answer from the cache
            }
        });
        for (int pull = 0; pull < 2; pull++) { // pulled well past the header, then let go
            history.refreshRoot.scrollTo(0, -1000);
            history.refreshRoot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void aSignedInUsersMyBetsButtonOpensTheOrderHistory() throws Exception {
        OrdersAwardsSupport.signIn("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardDetailListActivity.class).putExtra("gameEn", "dlt");
        AwardDetailListActivity list = Robolectric.buildActivity(AwardDetailListActivity.class, intent).setup().get();
        AppStart.idle();
        ListView periods = (ListView) list.findViewById(R.id.period_list);
        periods.performItemClick(new View(list), periods.getHeaderViewsCount(), 0);
        AwardDetailPeriodActivity detail = Robolectric.buildActivity(AwardDetailPeriodActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.order_button).performClick();
        assertEquals(MyHistoryOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
