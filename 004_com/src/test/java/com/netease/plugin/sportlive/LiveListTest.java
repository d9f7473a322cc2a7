package com.netease.plugin.sportlive;

import android.app.Activity;
import android.view.View;

import com.netease.tech.uibus.UIBusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import plugin.sportlive.FavoriteManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live lists (J5) opened by the host's liveList URI, filled from the server's answers; the
 * favourites tab lists the matches the server keeps as the user's favourites (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Test
    public void footballTabsSplitThePeriodByStatusAndBasketballTabLoadsItsList() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("jjc_live.html", "{\"result\":100,\"data\":[{\"period\":\"2016-03-05\",\"matchInfo\":["
                + "{\"matchId\":\"m1\",\"teamA\":\"Lions\",\"teamB\":\"Bears\",\"matchStatus\":\"1\",\"leagueName\":\"L1\",\"matchDay\":\"2016-03-05\"},"
                + "{\"matchId\":\"m2\",\"teamA\":\"Owls\",\"teamB\":\"Cats\",\"matchStatus\":\"2\",\"leagueName\":\"L1\",\"matchDay\":\"2016-03-05\"}]},"
                + "{\"period\":\"2016-03-04\",\"matchInfo\":[]}]}");
        PluginTestHost.answer("live_jclq.html", "{\"result\":100,\"data\":[{\"matchDay\":\"2016-03-05\",\"matchInfo\":["
                + "{\"matchId\":\"b1\",\"hostName\":\"Rockets\",\"visitName\":\"Jets\",\"matchStatus\":\"2\",\"leagueName\":\"NBA\",\"matchDay\":\"2016-03-05\"}]}]}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://liveList?g=jcbf");
        assertEquals(ArenaLiveActivity.class, activity.getClass());
        PluginTestHost.idle();
        View root = activity.getWindow().getDecorView();
        String shown = PluginTestHost.texts(root);
        assertTrue(shown, shown.contains("Lions|Bears"));
        assertTrue(shown, shown.contains("03-05"));
        assertFalse(shown, shown.contains("Owls"));

        activity.findViewById(R.id.finishedMatch).performClick();
        PluginTestHost.idle();
        shown = PluginTestHost.texts(root);
        assertTrue(shown, shown.contains("Owls|Cats"));
        assertFalse(shown, shown.contains("Lions"));

        activity.findViewById(R.id.tab_basketball).performClick();
        PluginTestHost.idle();
        shown = PluginTestHost.texts(root);
        assertTrue(shown, shown.contains("Rockets"));
    }

    @Test
    public void favouriteTabListsTheMatchesTheServerKeepsAsFavourites() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.answer("jjc_live.html", "{\"result\":100,\"data\":[{\"period\":\"2016-03-05\",\"matchInfo\":["
                + "{\"matchId\":\"m1\",\"teamA\":\"Lions\",\"teamB\":\"Bears\",\"matchStatus\":\"1\",\"leagueName\":\"L1\",\"matchDay\":\"2016-03-05\"},"
                + "{\"matchId\":\"m2\",\"teamA\":\"Owls\",\"teamB\":\"Cats\",\"matchStatus\":\"2\",\"leagueName\":\"L1\",\"matchDay\":\"2016-03-05\"}]}]}");
        PluginTestHost.answer("biFen_info_queryUserAttentionMatches.html", "{\"result\":100,\"matchId\":[\"m2\"]}");
        PluginTestHost.answer("biFen_info_queryMatchLiveByIds.html", "{\"result\":100,\"data\":[{\"matchId\":\"m2\",\"teamA\":\"Owls\","
                + "\"teamB\":\"Cats\",\"matchStatus\":\"2\",\"leagueName\":\"L1\",\"matchDay\":\"2016-03-05\"}]}");
        Activity activity = SportLiveScreensTest.open(uiBus, "ntescaipiao://liveList?g=jcbf");
        PluginTestHost.idle();
        assertTrue(FavoriteManager.getInstance().isFavorite("m2", "football"));
        assertFalse(FavoriteManager.getInstance().isFavorite("m1", "football"));
        activity.findViewById(R.id.favourite).performClick();
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Owls|Cats"));
        assertFalse(shown, shown.contains("Lions"));
    }
}
