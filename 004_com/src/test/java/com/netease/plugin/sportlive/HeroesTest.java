package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.common.activities.ShareOrderDetailActivity;

import com.netease.caipiao.stub.server.LotteryServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The heroes ranking (J13), opened as the hall's heroes "more" row opens it, lists the server
 * stand-in's heroes: the users of its football orders, the one with a won order first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HeroesTest {

    @After
    public void stopServer() {
        PluginTestHost.stopServer();
    }

    @Test
    public void heroesRankingListsTheUsersWithWonOrdersFirst() throws Exception {
        LotteryServer.markPaid(((String[]) startWithTwoHeroes().get("won"))[0]); // Ace's; Cy's and Bo's stay unpaid
        Activity activity = openHeroes();
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), "bo@mail.example|");
        assertTrue(shown, shown.contains("ace@mail.example|") && shown.indexOf("ace@mail.example|") < shown.indexOf("bo@mail.example|"));
        // Ace: one paid won order, with its prize; Cy's unpaid order of the same stake counts for nothing, won or followed
        assertTrue(shown, shown.contains("红1|/总1|1次|0人|") && shown.indexOf("红1|") == shown.lastIndexOf("红1|"));
        assertTrue(shown, shown.matches("(?s).*\\|cy@mail\\.example\\|[^|]*截止\\|红0\\|/总0\\|0次\\|0人\\|.*"));
    }

    @Test
    public void aHerosRowOpensTheSharedOrderWithItsMatch() throws Exception {
        Map<?, ?> match = startWithTwoHeroes();
        ArenaHeroesDetailActivity heroes = openHeroes();
        PluginTestHost.waitFor(heroes.getWindow().getDecorView(), "bo@mail.example|");
        ListView list = (ListView) heroes.findViewById(R.id.heroes_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity shared = Robolectric.buildActivity(ShareOrderDetailActivity.class, open).setup().get();
        // the sharer's order (waiting for its prize) with the match it was placed on
        String shown = PluginTestHost.waitFor(shared.getWindow().getDecorView(), "的彩票分享|等待开奖|");
        ListView rows = (ListView) shared.findViewById(com.netease.caipiao.R.id.share_order_detail_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) shown += PluginTestHost.texts(rows.getAdapter().getView(i, null, rows));
        assertTrue(shown, shown.contains("的彩票分享|等待开奖|") && shown.contains(match.get("hostName") + "\n")
                && shown.contains("\n" + match.get("visitName") + "|"));
    }

    @Test
    public void aPaidHerosWonOrderReadsWonInItsSharedView() throws Exception { // Ace's and Cy's, paid
        for (Object order : (String[]) startWithTwoHeroes().get("won")) LotteryServer.markPaid((String) order);
        ArenaHeroesDetailActivity heroes = openHeroes();
        PluginTestHost.waitFor(heroes.getWindow().getDecorView(), "bo@mail.example|");
        ListView list = (ListView) heroes.findViewById(R.id.heroes_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // the first hero's
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shared = Robolectric.buildActivity(ShareOrderDetailActivity.class, open).setup().get();
        PluginTestHost.waitFor(shared.getWindow().getDecorView(), "@mail.example的彩票分享|"); // the order has come (not "**")
        // settled by its match, as the heroes count it: won, the win shown in place of 等待开奖 or 未中奖
        assertEquals(View.VISIBLE, shared.findViewById(com.netease.caipiao.R.id.share_order_animation).getVisibility());
        assertEquals(View.GONE, shared.findViewById(com.netease.caipiao.R.id.ll_share_order_detail_prize_status).getVisibility());
    }

    /**
     * Bo, Ace and Cy (in that order) bet on the football hall's first match, Ace and Cy on how it
     * ends, Bo on another result; then the stand-in's clock passes the match's end. Returns its card, with Ace's and Cy's orders (won).
     */
    private static Map<?, ?> startWithTwoHeroes() throws Exception {
        PluginTestHost.startHost();
        Map<?, ?> match = PluginTestHost.first(PluginTestHost.served("getArenaHallInfo_jczq.html").get("matchInfos"));
        // how the match ends, looked up ahead (the stand-in's matches are seeded), then the clock back
        long end = endOf(match.get("matchId"));
        Map<?, ?> ended = PluginTestHost.first(PluginTestHost.served("biFen_matchDetail.html?type=10&matchId=" + match.get("matchId")).get("data"));
        LotteryServer.setClockOffset(0);
        int home = Integer.parseInt((String) ended.get("hostGoal")), away = Integer.parseInt((String) ended.get("visitGoal"));
        int result = home > away ? R.id.arena_hall_win : home == away ? R.id.arena_hall_draw : R.id.arena_hall_lose;
        ArenaHallTest.betOnTheFirstMatch("bo", result == R.id.arena_hall_win ? R.id.arena_hall_lose : R.id.arena_hall_win);
        String[] won = {ArenaHallTest.betOnTheFirstMatch("ace", result), ArenaHallTest.betOnTheFirstMatch("cy", result)};
        LotteryServer.setClockOffset(end);
        Map<Object, Object> card = new java.util.HashMap<Object, Object>(match);
        card.put("won", won);
        return card;
    }

    /** The first clock offset (whole hours) at which the stand-in has the match ended; the clock stays there. */
    private static long endOf(Object matchId) {
        for (long offset = 3600000L; ; offset += 3600000L) {
            LotteryServer.setClockOffset(offset);
            Map<?, ?> m = PluginTestHost.first(PluginTestHost.served("biFen_matchDetail.html?type=10&matchId=" + matchId).get("data"));
            if ("2".equals(m.get("matchStatus"))) return offset;
        }
    }

    private static ArenaHeroesDetailActivity openHeroes() {
        Intent intent = new Intent().putExtra("gameType", "jczq");
        return Robolectric.buildActivity(ArenaHeroesDetailActivity.class, intent).setup().get();
    }
}
