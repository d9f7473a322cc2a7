package com.netease.plugin.sportlive;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.tech.uibus.UIBusService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import plugin.sportlive.FavoriteManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live lists (J5) opened by the host's liveList URI, filled from the server stand-in and
 * reloaded by the list's one-minute refresh; the favourites tab lists the matches the stand-in
 * keeps as the device's favourites (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @After
    public void stopServer() {
        PluginTestHost.stopServer();
    }

    /**
     * Sets the stand-in's clock to 00:20 today plus minutes: the list's first period is then
     * yesterday, whose last match is live and the others ended.
     */
    private static void clockAfterMidnight(int minutes) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 20 + minutes);
        at.set(Calendar.SECOND, 30);
        LotteryServer.setClockOffset(at.getTimeInMillis() - System.currentTimeMillis());
    }

    /** The stand-in's matches of the first period of a live list, football or basketball. */
    private static List<?> firstPeriod(String path) {
        return (List<?>) PluginTestHost.first(PluginTestHost.served(path).get("data")).get("matchInfo");
    }

    private static Map<?, ?> match(List<?> matches, String status) {
        for (Object match : matches) {
            if (status.equals(((Map<?, ?>) match).get("matchStatus"))) return (Map<?, ?>) match;
        }
        throw new AssertionError("no match of status " + status);
    }

    private static String row(Map<?, ?> m) {
        return m.get("teamA") + "|" + m.get("teamB") + "|";
    }

    private static Activity openList() {
        UIBusService uiBus = PluginTestHost.start();
        PluginTestHost.serve();
        clockAfterMidnight(0);
        return SportLiveScreensTest.open(uiBus, "ntescaipiao://liveList?g=jcbf");
    }

    @Test
    public void liveTabFollowsTheScoresAndFinishedAndBasketballTabsLoadTheirLists() {
        Activity activity = openList();
        View root = activity.getWindow().getDecorView();
        Map<?, ?> live = match(firstPeriod("jjc_live.html"), "1"), ended = match(firstPeriod("jjc_live.html"), "2");
        String shown = PluginTestHost.waitFor(root, row(live));
        assertTrue(shown, shown.contains(live.get("statusDesc") + "|"));
        assertFalse(shown, shown.contains(row(ended)));

        clockAfterMidnight(5);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        live = match(firstPeriod("jjc_live.html"), "1");
        shown = PluginTestHost.waitFor(root, live.get("statusDesc") + "|");
        assertTrue(shown, shown.contains(row(live) + live.get("teamAGoal") + ":" + live.get("teamBGoal") + "|"));

        activity.findViewById(R.id.finishedMatch).performClick();
        shown = PluginTestHost.waitFor(root, row(ended));
        assertFalse(shown, shown.contains(row(live)));

        activity.findViewById(R.id.tab_basketball).performClick();
        Map<?, ?> basketball = match(firstPeriod("live_jclq.html"), "2");
        // the visitor first, as in the basketball detail
        String row = basketball.get("visitName") + "|" + basketball.get("hostName") + "|" + basketball.get("visitGoal") + ":" + basketball.get("hostGoal") + "|";
        shown = PluginTestHost.waitFor(root, row);
        assertTrue(shown, shown.contains(row));
        // the live match's status, before the row's talk count
        String rest = shown.substring(shown.indexOf(row));
        rest = rest.substring(0, rest.indexOf("条聊球|"));
        assertTrue(rest, rest.contains(basketball.get("statusDescNew") + "|"));
    }

    @Test
    public void favouriteTabListsTheMatchesTheServerKeepsAsFavourites() throws Exception {
        PluginTestHost.serve();
        clockAfterMidnight(0);
        Map<?, ?> ended = match(firstPeriod("jjc_live.html"), "2"), live = match(firstPeriod("jjc_live.html"), "1");
        // A favourite this device made before: the update the plug-in sends (the test host gives no device id).
        PluginTestHost.served("biFen_info_updateUserAttentionMatches_New.html?changeMatchIds="
                + URLEncoder.encode("[{\"matchid\":\"" + ended.get("matchId") + "\",\"status\":\"1\"}]", "utf-8"));
        Activity activity = openList();
        PluginTestHost.waitFor(activity.getWindow().getDecorView(), row(live));
        assertTrue(FavoriteManager.getInstance().isFavorite((String) ended.get("matchId"), "football"));
        assertFalse(FavoriteManager.getInstance().isFavorite((String) live.get("matchId"), "football"));
        activity.findViewById(R.id.favourite).performClick();
        String shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), row(ended));
        assertTrue(shown, shown.contains(row(ended) + ended.get("teamAGoal") + ":" + ended.get("teamBGoal")));
        assertFalse(shown, shown.contains(row(live)));
    }
}
