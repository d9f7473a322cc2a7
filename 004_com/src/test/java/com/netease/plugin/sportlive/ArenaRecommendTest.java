package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The football recommend screen (J12) opened from the hall's "more" button and filled from the
 * server stand-in's recommendations; its bet goes to the host's pay service. The host's arena tab calls
 * SportLiveService.getArenaIniter().arenaInit() (J2), which puts the default pick back.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaRecommendTest {

    @After
    public void stopServer() {
        PluginTestHost.stopServer();
    }

    private Activity openRecommend() {
        ArenaHallTest.showFootballHall().findViewById(R.id.arena_hall_more).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArenaFootballRecommendActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ArenaFootballRecommendActivity.class, intent).setup().get();
        PluginTestHost.waitFor(activity.getWindow().getDecorView(), matches().get(0).get("hostName") + "\n");
        return activity;
    }

    /** The two-in-one matches the stand-in recommends. */
    private static List<Map<?, ?>> matches() {
        List<Map<?, ?>> list = new ArrayList<Map<?, ?>>();
        for (Object match : (List<?>) PluginTestHost.served("jjcNew_recommendMatch_jczq.html").get("clcMatchInfo")) {
            list.add((Map<?, ?>) match);
        }
        return list;
    }

    /** The toggle of the match's lowest odd (the first of equal ones). */
    private static ToggleButton lowest(View slot, Map<?, ?> match) {
        List<?> sp = (List<?>) match.get("sp");
        int low = 0;
        for (int i = 1; i < 3; i++) {
            if (Float.parseFloat((String) sp.get(i)) < Float.parseFloat((String) sp.get(low))) low = i;
        }
        return (ToggleButton) slot.findViewById(new int[]{R.id.clc_win, R.id.clc_draw, R.id.clc_lose}[low]);
    }

    private static String cost(Activity activity) {
        int times = ((Number) matches().get(0).get("defualtBetTimes")).intValue();
        return activity.getString(R.string.jjc_sum) + 2 * times + activity.getString(R.string.yuan);
    }

    private static View slot(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void recommendShowsTheTwoMatchesWithTheirLowestOddsPickedAndBets() {
        Activity activity = openRecommend();
        List<Map<?, ?>> matches = matches();
        View first = slot(activity, R.id.clc_recommend_match_gallery1), second = slot(activity, R.id.clc_recommend_match_gallery2);
        String shown = PluginTestHost.texts(first);
        assertTrue(shown, shown.contains((String) matches.get(0).get("deadLine")));
        assertTrue(shown, shown.contains(matches.get(0).get("hostName") + "\n"));
        assertTrue(shown, shown.contains(((List<?>) matches.get(0).get("sp")).get(0) + "|"));
        assertTrue(shown, shown.contains(matches.get(0).get("visitName") + "\n"));
        shown = PluginTestHost.texts(second);
        assertTrue(shown, shown.contains(matches.get(1).get("hostName") + "\n"));
        assertTrue(lowest(first, matches.get(0)).isChecked());
        assertTrue(lowest(second, matches.get(1)).isChecked());
        // One 2-in-1 bet at the default times costs 2 a time.
        Button buy = (Button) activity.findViewById(R.id.clc_buy_bt);
        assertTrue(buy.getText().toString(), buy.getText().toString().startsWith(cost(activity)));

        // The host's pay service answers unpaid: the picks and the order stay as they were.
        buy.performClick();
        PluginTestHost.idle();
        assertTrue(buy.getText().toString().startsWith(cost(activity)));
        assertTrue(lowest(first, matches.get(0)).isChecked());
    }

    @Test
    public void basketballRecommendShowsTheTwoHandicapMatchesFromTheBasketballHall() {
        PluginTestHost.start();
        PluginTestHost.serve();
        View hall = ArenaHallTest.show(ArenaHallTest.service().getFragments(0));
        PluginTestHost.waitFor(hall, "截止");
        hall.findViewById(R.id.arena_hall_more).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArenaBasketballRecommendActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ArenaBasketballRecommendActivity.class, intent).setup().get();
        String win = activity.getString(R.string.win), shown = "";
        List<?> matches = (List<?>) PluginTestHost.served("jjcNew_recommendMatch_jclq.html").get("csfMatchInfo");
        for (int i = 0; i < 2; i++) {
            // the handicap after the home side, each side's win odds under its name
            Map<?, ?> m = (Map<?, ?>) matches.get(i);
            List<?> sp = (List<?>) m.get("sp");
            String card = m.get("teamA") + " " + m.get("concedeBall") + "\n" + win + " " + sp.get(0) + "|" + m.get("teamB") + "\n" + win + " " + sp.get(1) + "|";
            shown = PluginTestHost.waitFor(activity.getWindow().getDecorView(), card);
            assertTrue(shown, shown.contains(card));
        }
        int times = ((Number) ((Map<?, ?>) matches.get(0)).get("defualtBetTimes")).intValue();
        assertTrue(shown, shown.contains(activity.getString(R.string.jjc_sum) + 2 * times + activity.getString(R.string.yuan)));
    }

    @Test
    public void hostsArenaInitPutsTheDefaultPickBack() {
        Activity activity = openRecommend();
        ToggleButton pick = lowest(slot(activity, R.id.clc_recommend_match_gallery1), matches().get(0));
        pick.performClick();
        assertFalse(pick.isChecked());
        Button buy = (Button) activity.findViewById(R.id.clc_buy_bt);
        assertEquals(activity.getString(R.string.please_choose_match), buy.getText().toString());

        ArenaHallTest.service().getArenaIniter().arenaInit();
        assertTrue(pick.isChecked());
        assertTrue(buy.getText().toString(), buy.getText().toString().startsWith(cost(activity)));
    }
}
