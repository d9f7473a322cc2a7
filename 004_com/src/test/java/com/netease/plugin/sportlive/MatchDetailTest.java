package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.plugin.sportlive.adapter.GradeListAdapter;
import com.netease.plugin.sportlive.adapter.RankingAdapter;
import com.netease.plugin.sportlive.type.LQRankingData;
import com.netease.plugin.sportlive.type.Rankings;
import com.netease.tech.uibus.UIBusService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Match detail (J6 football, J7 basketball) opened by the host's live URI and filled from the server
 * stand-in's answers for an ended match;
 * an odds row opens its company's odds change history (J10).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    @After
    public void stopServer() {
        PluginTestHost.stopServer();
    }

    /** An ended match (status 2, basketball 4) of the stand-in's live list (football jjc_live, basketball live_jclq) with a goal by its host. */
    static Map<?, ?> endedMatch(String listPath, String ended, String hostGoal) {
        for (Object day : (List<?>) PluginTestHost.served(listPath).get("data")) {
            for (Object match : (List<?>) ((Map<?, ?>) day).get("matchInfo")) {
                Map<?, ?> m = (Map<?, ?>) match;
                if (ended.equals(m.get("matchStatus")) && !"0".equals(m.get(hostGoal))) return m;
            }
        }
        throw new AssertionError("no ended match");
    }

    @Test
    public void footballDetailShowsTheScoreAndEventsOfTheAnswer() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        Object id = endedMatch("jjc_live.html", "2", "teamAGoal").get("matchId");
        Map<?, ?> detail = PluginTestHost.first(PluginTestHost.served("biFen_matchDetail.html?type=10&matchId=" + id).get("data"));
        Map<?, ?> goal = PluginTestHost.first(detail.get("hostTimelineEvents"));
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jczq&index=0");
        assertEquals(LiveScoreDetailActivity.class, activity.getClass());
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), goal.get("playerName") + "|");
        assertTrue(shown, shown.contains(detail.get("leagueName") + "|"));
        assertTrue(shown, shown.contains(detail.get("hostName") + "|" + detail.get("hostGoal") + "|:|" + detail.get("visitGoal") + "|"));
        assertTrue(shown, shown.contains(detail.get("visitName") + "|"));
        assertTrue(shown, shown.contains(goal.get("playerName") + "|" + goal.get("eventTime") + "'|"));
    }

    @Test
    public void basketballDetailShowsTheVisitorFirstAndTheQuarterScores() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        Object id = endedMatch("live_jclq.html", "4", "hostGoal").get("matchId");
        Map<?, ?> detail = (Map<?, ?>) PluginTestHost.served("jclq_live_matchDetail.html?type=11&matchId=" + id).get("data");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jclq&index=0");
        assertEquals(LQLiveScoreDetailActivity.class, activity.getClass());
        String quarters = join(detail.get("scoreTitles")) + detail.get("visitName") + "|" + join(detail.get("visitScores"))
                + detail.get("hostName") + "|" + join(detail.get("hostScores"));
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), quarters);
        assertTrue(shown, shown.contains("NBA|"));
        String guest = activity.getString(R.string.guest), host = activity.getString(R.string.host);
        assertTrue(shown, shown.contains(detail.get("visitName") + "(" + guest + ")|" + detail.get("visitGoal") + "|:|"
                + detail.get("hostGoal") + "|"));
        assertTrue(shown, shown.contains(detail.get("hostName") + "(" + host + ")|"));
        assertTrue(shown, shown.contains(quarters));
    }

    @Test
    public void footballAnalysisTabListsTheVisitorsNextMatches() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        Object id = endedMatch("jjc_live.html", "2", "teamAGoal").get("matchId");
        Map<?, ?> next = PluginTestHost.first(PluginTestHost.first(PluginTestHost.served("biFen_matchDetail.html?type=11&matchId=" + id)
                .get("data")).get("visitFutureMatch"));
        String row = next.get("leagueName") + "|" + ((String) next.get("beginTime")).substring(2) + "|" + next.get("hostName") + "|VS|"
                + next.get("visitName") + "|" + next.get("gap") + "天|";
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jczq&index=2");
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), row);
        assertTrue(shown, shown.contains(row));
    }

    @Test
    public void basketballRankingTabShowsTheLeagueTableWithTheHostsPlace() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        Object id = endedMatch("live_jclq.html", "4", "hostGoal").get("matchId");
        Map<?, ?> info = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) PluginTestHost.served("jclq_live_matchDetail.html?type=13&matchId=" + id)
                .get("data")).get("hostTeamInfo")).get("rankingInfo");
        Map<?, ?> top = PluginTestHost.first(info.get("ranking"));
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jclq&index=0");
        activity.findViewById(R.id.toggleButton4).performClick();
        String row = "1|" + top.get("teamName") + "|" + top.get("win") + "|" + top.get("lose") + "|" + top.get("rate") + "|" + top.get("stat") + "|";
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), row);
        assertTrue(shown, shown.contains(info.get("rankingDesc") + "|"));
        assertTrue(shown, shown.contains(row));
    }

    /** A ranking block's view, recycled for a block of one team more, shows that team too. */
    @Test
    public void basketballRankingBlockRecycledForALongerBlockShowsItsLastTeam() {
        RankingAdapter adapter = new RankingAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new LQRankingData[] {block("A", "B"), block("A", "B", "C")}, "A", "B", "1");
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View recycled = adapter.getView(0, null, parent);
        String shown = PluginTestHost.texts(adapter.getView(1, recycled, parent));
        assertTrue(shown, shown.contains("3|C|"));
    }

    private static LQRankingData block(String... teams) {
        LQRankingData.LQRanking[] rows = new LQRankingData.LQRanking[teams.length];
        for (int i = 0; i < teams.length; i++) {
            rows[i] = new LQRankingData.LQRanking();
            rows[i].setRanking(i + 1);
            rows[i].setTeamName(teams[i]);
        }
        LQRankingData data = new LQRankingData();
        data.setRanking(rows);
        return data;
    }

    /** Football standings of two tables head each table's group with its own title. */
    @Test
    public void footballStandingsGroupsShowTheirOwnTableTitles() {
        GradeListAdapter adapter = new GradeListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(table("East"), table("West")), null, null, "A", "B");
        View header = adapter.getGroupView(1, null, new ListView(RuntimeEnvironment.getApplication()), true);
        String shown = PluginTestHost.texts(header);
        assertTrue(shown, shown.contains("West|"));
    }

    private static Rankings table(String title) {
        Rankings table = new Rankings();
        table.setTitle(title);
        return table;
    }

    /** The talk tabs: their comments come from the circle plug-in, which this app doesn't hold; their own answer brings the match. */
    @Test
    public void talkTabsShowTheMatchOfTheirAnswers() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        Object id = endedMatch("jjc_live.html", "2", "teamAGoal").get("matchId");
        Map<?, ?> detail = PluginTestHost.first(PluginTestHost.served("biFen_matchDetail.html?type=14&matchId=" + id).get("data"));
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jczq&index=1");
        String score = detail.get("hostName") + "|" + detail.get("hostGoal") + "|:|" + detail.get("visitGoal") + "|" + detail.get("statusDesc") + "|";
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), score);
        assertTrue(shown, shown.contains(score));

        id = endedMatch("live_jclq.html", "4", "hostGoal").get("matchId");
        detail = (Map<?, ?>) PluginTestHost.served("jclq_live_matchDetail.html?type=4&matchId=" + id).get("data");
        activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jclq&index=1");
        score = detail.get("visitName") + "(" + activity.getString(R.string.guest) + ")|" + detail.get("visitGoal") + "|:|"
                + detail.get("hostGoal") + "|" + detail.get("statusDesc") + "|";
        shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), score);
        assertTrue(shown, shown.contains(score));
    }

    private static String join(Object texts) {
        StringBuilder out = new StringBuilder();
        for (Object text : (List<?>) texts) out.append(text).append('|');
        return out.toString();
    }

    /** Opened without its data bundle, a live match's odds change history finishes instead of crashing. */
    @Test
    public void oddsChangeHistoryWithoutItsDataFinishes() {
        PluginTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveScoreOddsChangeActivity.class).putExtra("from", "live");
        Activity history = Robolectric.buildActivity(LiveScoreOddsChangeActivity.class, intent).setup().get();
        assertTrue(history.isFinishing());
    }

    @Test
    public void oddsRowOpensTheOddsChangeHistoryOfItsCompany() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        Object id = endedMatch("jjc_live.html", "2", "teamAGoal").get("matchId");
        Map<?, ?> odds = PluginTestHost.first(PluginTestHost.first(PluginTestHost.served("biFen_matchDetailOdds.html?type=13&matchId=" + id).get("data")).get("ouOdds"));
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=" + id + "&g=jczq&index=4");
        ListView list = (ListView) activity.findViewById(R.id.lv_odds_list);
        String shown = PluginTestHost.waitFor(list, odds.get("companyCnName") + "|");
        assertTrue(shown, shown.contains(odds.get("companyCnName") + "|" + odds.get("firstHostOdds") + "|" + odds.get("firstDrawOdds") + "|"
                + odds.get("firstVisitOdds") + "|" + odds.get("nowHostOdds")));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveScoreOddsChangeActivity.class.getName(), intent.getComponent().getClassName());
        Map<?, ?> change = PluginTestHost.first(((Map<?, ?>) PluginTestHost.served("interface/oddsDetail.html?type=0&matchId=" + id
                + "&companyId=" + odds.get("companyId")).get("data")).get("oddsChange"));
        Activity history = Robolectric.buildActivity(LiveScoreOddsChangeActivity.class, intent).setup().get();
        shown = PluginTestHost.waitFor(history.getWindow().getDecorView(), (String) change.get("updateTime"));
        assertTrue(shown, shown.contains(odds.get("companyCnName") + "|"));
        assertTrue(shown, shown.contains(change.get("oddsThird") + "|" + change.get("updateTime") + "|")
                || shown.contains(change.get("oddsThird") + "\u2191|" + change.get("updateTime") + "|")
                || shown.contains(change.get("oddsThird") + "\u2193|" + change.get("updateTime") + "|"));
    }
}
