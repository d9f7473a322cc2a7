package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.netease.tech.uibus.UIBusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Match detail (J6 football, J7 basketball) opened by the host's live URI and filled from the answers;
 * an odds row opens its company's odds change history (J10).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    @Test
    public void footballDetailShowsTheScoreAndEventsOfTheAnswer() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("biFen_matchDetail.html", "{\"result\":100,\"data\":[{\"matchId\":\"m1\",\"hostName\":\"Lions\","
                + "\"visitName\":\"Bears\",\"hostGoal\":\"2\",\"visitGoal\":\"1\",\"matchStatus\":\"2\",\"leagueName\":\"L1\","
                + "\"hostTimelineEvents\":[{\"eventTime\":\"23\",\"eventType\":\"1\",\"playerName\":\"Kane\",\"ishost\":\"1\"}]}]}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=m1&g=jczq&index=0");
        assertEquals(LiveScoreDetailActivity.class, activity.getClass());
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("L1|"));
        assertTrue(shown, shown.contains("Lions|2|:|1|Bears|"));
        assertTrue(shown, shown.contains("Kane|23'|"));
    }

    @Test
    public void basketballDetailShowsTheVisitorFirstAndTheQuarterScores() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("jclq_live_matchDetail.html", "{\"code\":\"100\",\"data\":{\"matchId\":\"b1\",\"hostName\":\"Rockets\","
                + "\"visitName\":\"Jets\",\"hostGoal\":\"98\",\"visitGoal\":\"90\",\"matchStatus\":\"4\",\"leagueName\":\"NBA\","
                + "\"scoreTitles\":[\"Q1\"],\"hostScores\":[\"30\"],\"visitScores\":[\"22\"]}}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=b1&g=jclq&index=0");
        assertEquals(LQLiveScoreDetailActivity.class, activity.getClass());
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("NBA|"));
        String guest = activity.getString(R.string.guest), host = activity.getString(R.string.host);
        assertTrue(shown, shown.contains("Jets(" + guest + ")|90|:|98|Rockets(" + host + ")|"));
        assertTrue(shown, shown.contains("Q1|Jets|22|Rockets|30|"));
    }

    @Test
    public void oddsRowOpensTheOddsChangeHistoryOfItsCompany() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("biFen_matchDetailOdds.html", "{\"result\":100,\"data\":[{\"matchId\":\"m1\",\"hostName\":\"Lions\","
                + "\"visitName\":\"Bears\",\"ouOdds\":[{\"companyId\":\"c7\",\"companyCnName\":\"Acme\",\"firstHostOdds\":\"2.10\","
                + "\"firstDrawOdds\":\"3.00\",\"firstVisitOdds\":\"3.40\",\"nowHostOdds\":\"1.95\",\"nowDrawOdds\":\"3.10\",\"nowVisitOdds\":\"3.80\"}]}]}");
        PluginTestHost.answer("interface/oddsDetail.html", "{\"code\":100,\"data\":{\"companyCnName\":\"Acme\",\"oddsChange\":["
                + "{\"oddsFirst\":\"1.95\",\"oddsSecond\":\"3.10\",\"oddsThird\":\"3.80\",\"updateTime\":\"03-05 18:00\",\"oddsFloat\":[-1,0,1]}]}}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://live?mid=m1&g=jczq&index=4");
        PluginTestHost.idle();
        ListView odds = (ListView) activity.findViewById(R.id.lv_odds_list);
        String shown = PluginTestHost.texts(odds);
        assertTrue(shown, shown.contains("Acme|2.10|3.00|3.40|1.95|3.10|3.80|"));

        odds.performItemClick(odds.getChildAt(0), 0, 0);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveScoreOddsChangeActivity.class.getName(), intent.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(LiveScoreOddsChangeActivity.class, intent).setup().get();
        PluginTestHost.idle();
        shown = PluginTestHost.texts(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Acme|"));
        assertTrue(shown, shown.contains("1.95\u2193|3.10|3.80\u2191|03-05 18:00|"));
    }
}
