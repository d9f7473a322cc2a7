package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.tech.uibus.UIBusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The arena screens the host opens by URI: odds distribution (J8, whose company rows open the
 * odds change history, J10) and the data bank (J11), its league table from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaScreensTest {

    @Test
    public void oddsDistributionListsTheMatchOddsAndOpensACompanysHistory() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        try {
            Map<?, ?> match = PluginTestHost.first(((Map<?, ?>) PluginTestHost.served("interface/matchOddsInfo.html?gameEn=jczq").get("data")).get("matchOddsInfo"));
            Map<?, ?> odds = PluginTestHost.first(match.get("ouOdds"));
            Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://odds");
            String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), odds.get("companyCnName") + "|");
            assertTrue(shown, shown.contains(match.get("leagueName") + "|" + match.get("matchCode") + "|" + match.get("matchTime") + "|"
                    + match.get("hostName") + "|" + match.get("visitName") + "|"));
            assertTrue(shown, shown.contains(odds.get("companyCnName") + "|" + odds.get("firstHostOdds") + "|" + odds.get("firstDrawOdds") + "|"
                    + odds.get("firstVisitOdds") + "|" + odds.get("nowHostOdds")));

            activity.findViewById(R.id.odds_item1).performClick();
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewOddsChangeActivity.class.getName(), intent.getComponent().getClassName());
            Map<?, ?> change = PluginTestHost.first(((Map<?, ?>) PluginTestHost.served("interface/oddsDetail.html?type=0&matchId=" + match.get("matchId")
                    + "&companyId=" + odds.get("companyId")).get("data")).get("oddsChange"));
            Activity history = Robolectric.buildActivity(NewOddsChangeActivity.class, intent).setup().get();
            shown = PluginTestHost.waitFor(history.getWindow().getDecorView(), change.get("updateTime") + "|");
            assertTrue(shown, shown.contains(odds.get("companyCnName") + "|"));
            assertTrue(shown, shown.contains(change.get("updateTime") + "|"));
        } finally {
            PluginTestHost.stopServer();
        }
    }

    /** Opened without its data bundle, the odds change history finishes instead of crashing. */
    @Test
    public void oddsChangeHistoryWithoutItsDataFinishes() {
        PluginTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOddsChangeActivity.class).putExtra("from", "odds");
        Activity history = Robolectric.buildActivity(NewOddsChangeActivity.class, intent).setup().get();
        assertTrue(history.isFinishing());
    }

    @Test
    public void dataBankShowsTheStandingsAndRoundOfTheFirstLeague() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        try {
            // The first league of the app's list is id 8.
            Map<?, ?> top = PluginTestHost.first(PluginTestHost.first(PluginTestHost.served("league_matchRank.html?leagueId=8").get("standings")).get("teamInfo"));
            String row = "1|" + top.get("team") + "|" + top.get("matchesPlayed") + "|" + top.get("wins") + "|" + top.get("draws") + "|"
                    + top.get("losses") + "|" + top.get("points") + "|";
            Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://matchdb");
            String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), row);
            assertTrue(shown, shown.contains(row));

            // The calendar tab lists this week's round of the league.
            Map<?, ?> game = PluginTestHost.first(PluginTestHost.first(PluginTestHost.served("league_matchAgenda.html?leagueId=8").get("data")).get("teamInfo"));
            activity.findViewById(R.id.match_calendar).performClick();
            String first = game.get("matchTime") + "|" + game.get("hostName") + "|" + game.get("score") + "|" + game.get("visitName") + "|";
            shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), first);
            assertTrue(shown, shown.contains(first));
        } finally {
            PluginTestHost.stopServer();
        }
    }

    /** The data bank's scorers tab (射手榜) lists the league's top scorers the stand-in counts from its ended matches. */
    @Test
    public void dataBankScorersTabListsTheTopScorers() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        try {
            // a season's first week may have no ended match of the league yet
            if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) < 8) LotteryServer.setClockOffset(8 * 86400000L);
            Map<?, ?> top = PluginTestHost.first(PluginTestHost.served("league_matchRank.html?leagueId=8").get("topGoalsScorers"));
            Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://matchdb");
            activity.findViewById(R.id.shooter).performClick();
            String row = "1|" + top.get("scorer") + "|" + top.get("teamName") + "|" + top.get("playingCount") + "|" + top.get("goalsScored") + "|";
            String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), row);
            assertTrue(shown, shown.contains(row));
        } finally {
            PluginTestHost.stopServer();
        }
    }
}
