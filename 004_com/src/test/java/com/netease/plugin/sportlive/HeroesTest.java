package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;

import com.netease.caipiao.stub.server.LotteryServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * The heroes ranking (J13), opened as the hall's heroes "more" row opens it, lists the server
 * stand-in's heroes: the users of its football orders, the one with a won order first.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroesTest {

    @After
    public void stopServer() {
        PluginTestHost.stopServer();
    }

    @Test
    public void heroesRankingListsTheUsersWithWonOrdersFirst() {
        PluginTestHost.start();
        PluginTestHost.serve();
        Map<?, ?> match = MatchDetailTest.endedMatch("jjc_live.html", "2", "teamAGoal");
        int home = Integer.parseInt((String) match.get("teamAGoal")), away = Integer.parseInt((String) match.get("teamBGoal"));
        String result = home > away ? "3" : home == away ? "1" : "0", other = "3".equals(result) ? "0" : "3";
        LotteryServer.placeOrder("Bo", "jczq_spf_s", match.get("matchId") + ":" + other + ":0", 1);
        LotteryServer.placeOrder("Ace", "jczq_spf_s", match.get("matchId") + ":" + result + ":0", 1);
        Intent intent = new Intent().putExtra("gameType", "jczq");
        Activity activity = Robolectric.buildActivity(ArenaHeroesDetailActivity.class, intent).setup().get();
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), "Bo|");
        assertTrue(shown, shown.contains("Ace|") && shown.indexOf("Ace|") < shown.indexOf("Bo|"));
        assertTrue(shown, shown.contains("红1|/总1|"));
        assertTrue(shown, shown.contains("红0|/总1|"));
    }
}
