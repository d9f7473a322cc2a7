package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.netease.caipiao.common.activities.ShareOrderDetailActivity;
import com.netease.caipiao.publicserviceimpl.PublicServiceUriRouter;
import com.netease.tech.uibus.UIBusService;
import plugin.sportlive.BundleServices;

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
    public void heroesRankingListsTheUsersWithWonOrdersFirst() {
        startWithTwoHeroes();
        Activity activity = openHeroes();
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), "Bo|");
        assertTrue(shown, shown.contains("Ace|") && shown.indexOf("Ace|") < shown.indexOf("Bo|"));
        // Ace: one won (unpaid, so no prize yet) order, copied later by Cy; Bo: one lost order
        assertTrue(shown, shown.contains("红1|/总1|0次|1人|"));
        assertTrue(shown, shown.contains("红0|/总1|0次|0人|"));
    }

    @Test
    public void aHerosRowOpensTheSharedOrderWithItsMatch() {
        Map<?, ?> match = startWithTwoHeroes();
        // the host's router on the UI bus, as the host's AppState puts it there
        ((UIBusService) BundleServices.getService(UIBusService.class.getName())).register(new PublicServiceUriRouter(), -1000);
        ArenaHeroesDetailActivity heroes = openHeroes();
        PluginTestHost.waitFor(heroes.getWindow().getDecorView(), "Bo|");
        ListView list = (ListView) heroes.findViewById(R.id.heroes_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity shared = Robolectric.buildActivity(ShareOrderDetailActivity.class, open).setup().get();
        // the sharer's order (waiting for its prize) with the match it was placed on
        String shown = PluginTestHost.waitFor(shared.getWindow().getDecorView(), "的彩票分享|等待开奖|");
        ListView rows = (ListView) shared.findViewById(com.netease.caipiao.R.id.share_order_detail_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) shown += PluginTestHost.texts(rows.getAdapter().getView(i, null, rows));
        assertTrue(shown, shown.contains("的彩票分享|等待开奖|") && shown.contains(match.get("teamA") + "\n")
                && shown.contains("\n" + match.get("teamB") + "|"));
    }

    /** Ace's order hit an ended match (Cy placed the same later), Bo's missed it; returns the match. */
    private static Map<?, ?> startWithTwoHeroes() {
        PluginTestHost.serve(); // first: the host's requests take the proxy that is set when the app starts
        PluginTestHost.start();
        Map<?, ?> match = MatchDetailTest.endedMatch("jjc_live.html", "2", "teamAGoal");
        int home = Integer.parseInt((String) match.get("teamAGoal")), away = Integer.parseInt((String) match.get("teamBGoal"));
        String result = home > away ? "3" : home == away ? "1" : "0", other = "3".equals(result) ? "0" : "3";
        LotteryServer.placeOrder("Bo", "jczq_spf_s", match.get("matchId") + ":" + other + ":0", 1);
        LotteryServer.placeOrder("Ace", "jczq_spf_s", match.get("matchId") + ":" + result + ":0", 1);
        LotteryServer.placeOrder("Cy", "jczq_spf_s", match.get("matchId") + ":" + result + ":0", 1);
        return match;
    }

    private static ArenaHeroesDetailActivity openHeroes() {
        Intent intent = new Intent().putExtra("gameType", "jczq");
        return Robolectric.buildActivity(ArenaHeroesDetailActivity.class, intent).setup().get();
    }
}
