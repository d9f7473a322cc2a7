package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
 * The arena screens the host opens by URI: odds distribution (J8, whose company rows open the
 * odds change history, J10) and the data bank (J11).
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaScreensTest {

    @Test
    public void oddsDistributionListsTheMatchOddsAndOpensACompanysHistory() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("interface/matchOddsInfo.html", "{\"code\":\"100\",\"data\":{\"matchOddsInfo\":[{\"matchId\":\"m1\","
                + "\"matchCode\":\"001\",\"leagueName\":\"L1\",\"hostName\":\"Lions\",\"visitName\":\"Bears\",\"matchTime\":\"20:00\","
                + "\"ouOdds\":[{\"companyId\":\"c7\",\"companyCnName\":\"Acme\",\"firstHostOdds\":\"2.10\",\"firstDrawOdds\":\"3.00\","
                + "\"firstVisitOdds\":\"3.40\",\"nowHostOdds\":\"1.95\",\"nowDrawOdds\":\"3.10\",\"nowVisitOdds\":\"3.80\"}],"
                + "\"asiaOdds\":[],\"dxpOdds\":[]}]}}");
        PluginTestHost.answer("interface/matchCompany.html", "{\"code\":\"100\",\"data\":{\"companyInfo\":[{\"companyId\":\"c7\",\"companyCnName\":\"Acme\"}]}}");
        PluginTestHost.answer("interface/oddsDetail.html", "{\"code\":100,\"data\":{\"companyCnName\":\"Acme\",\"oddsChange\":["
                + "{\"oddsFirst\":\"1.95\",\"oddsSecond\":\"3.10\",\"oddsThird\":\"3.80\",\"updateTime\":\"03-05 18:00\",\"oddsFloat\":[0,0,0]}]}}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://odds");
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("L1|001|20:00|Lions|Bears|"));
        assertTrue(shown, shown.contains("Acme|2.10|3.00|3.40|1.95|3.10|3.80|"));

        activity.findViewById(R.id.odds_item1).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewOddsChangeActivity.class.getName(), intent.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(NewOddsChangeActivity.class, intent).setup().get();
        PluginTestHost.idle();
        shown = PluginTestHost.texts(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Acme|"));
        assertTrue(shown, shown.contains("1.95|3.10|3.80|03-05 18:00|"));
    }

    @Test
    public void dataBankShowsTheStandingsOfTheFirstLeague() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("league_matchRank.html", "{\"result\":100,\"standings\":[{\"teamInfo\":["
                + "{\"cupIndex\":\"-1\",\"team\":\"Lions\",\"matchesPlayed\":\"10\",\"wins\":\"7\",\"draws\":\"2\",\"losses\":\"1\",\"points\":\"23\"}]}],"
                + "\"cup\":[]}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://matchdb");
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1|Lions|10|7|2|1|23|"));
    }
}
