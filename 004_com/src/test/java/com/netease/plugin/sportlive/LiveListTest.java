package com.netease.plugin.sportlive;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.plugin.sportlive.request.response.ArenaBasketballLiveMatchInfoResponse;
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

import plugin.sportlive.BasketballMatchManager;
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

    /** The favourite toggle of the shown row with a text view showing text, or null. */
    private static ToggleButton favouriteToggle(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (ToggleButton) ((View) view.getParent()).findViewById(R.id.match_fav);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ToggleButton toggle = favouriteToggle(((ViewGroup) view).getChildAt(i), text);
                if (toggle != null) return toggle;
            }
        }
        return null;
    }

    /** Opens the basketball tab and waits for its live match; returns that match. */
    private static Map<?, ?> basketballTab(Activity activity) {
        activity.findViewById(R.id.tab_basketball).performClick();
        Map<?, ?> live = match(firstPeriod("live_jclq.html"), "2");
        PluginTestHost.waitFor(activity.getWindow().getDecorView(), live.get("visitName") + "|" + live.get("hostName") + "|");
        return live;
    }

    /** The basketball favourites the stand-in keeps for the device, once they hold (or lack) id. */
    private static List<?> basketballFavourites(String id, boolean held) throws InterruptedException {
        List<?> ids = null;
        for (int i = 0; i < 500; i++) {
            PluginTestHost.idle();
            ids = (List<?>) PluginTestHost.served("jclq_biFen_info_queryUserAttentionMatches.html").get("matchId");
            if (ids.contains(id) == held) break;
            Thread.sleep(20);
        }
        return ids;
    }

    @Test
    public void basketballMatchMarkedAndUnmarkedAsFavouriteIsNoFavouriteWhenDrawnAgain() throws Exception {
        Activity activity = openList();
        View root = activity.getWindow().getDecorView();
        Map<?, ?> live = basketballTab(activity);
        ToggleButton favourite = favouriteToggle(root, (String) live.get("hostName"));
        favourite.performClick();
        favourite.performClick();
        View list = favourite;
        while (!(list instanceof AbsListView)) list = (View) list.getParent();
        ((AbsListView) list).invalidateViews();
        PluginTestHost.idle();
        assertFalse(favouriteToggle(root, (String) live.get("hostName")).isChecked());
        // the stand-in doesn't hold the match: the updates that reach it add and then remove it
        List<?> ids = basketballFavourites((String) live.get("matchId"), false);
        assertFalse(String.valueOf(ids), ids.contains(live.get("matchId")));
    }

    /** A failed answer to a reload leaves the shown basketball matches in place. */
    @Test
    public void basketballListAnsweredWithAFailureKeepsItsMatches() {
        Activity activity = openList();
        Map<?, ?> live = basketballTab(activity);
        ArenaBasketballLiveMatchInfoResponse failed = new ArenaBasketballLiveMatchInfoResponse();
        failed.setResult(201);
        BasketballMatchManager.getInstance().onLotteryRequestCompleted(failed);
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains(live.get("visitName") + "|" + live.get("hostName") + "|"));
    }

    /**
     * Basketball favourites changed while a football update is on its way, and while the first
     * basketball update is, both reach the stand-in.
     */
    @Test
    public void basketballFavouritesChangedWhileUpdatesAreOnTheirWayReachTheServer() throws Exception {
        PluginTestHost.start();
        PluginTestHost.serve();
        FavoriteManager.getInstance().addFavorite("zq-1", "football");
        FavoriteManager.getInstance().addFavorite("lq-1", "basketball");
        FavoriteManager.getInstance().addFavorite("lq-2", "basketball");
        List<?> ids = basketballFavourites("lq-2", true);
        assertTrue(String.valueOf(ids), ids.contains("lq-1") && ids.contains("lq-2"));
    }
}
