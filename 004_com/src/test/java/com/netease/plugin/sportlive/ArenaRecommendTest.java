package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.publicservice.SportLiveService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The football recommend screen (J12) opened from the hall's "more" button and filled from the
 * recommend answer; its bet goes to the host's pay service. The host's arena tab calls
 * SportLiveService.getArenaIniter().arenaInit() (J2), which puts the default pick back.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaRecommendTest {

    static final String RECOMMEND = "{\"result\":100,\"clcMatchInfo\":["
            + "{\"matchCode\":\"001\",\"hostName\":\"Lions\",\"visitName\":\"Bears\",\"sp\":[\"2.10\",\"3.00\",\"1.60\"],"
            + "\"deadLine\":\"20:00\",\"defualtBetTimes\":2},"
            + "{\"matchCode\":\"002\",\"hostName\":\"Wolves\",\"visitName\":\"Hawks\",\"sp\":[\"1.50\",\"3.20\",\"4.00\"],"
            + "\"deadLine\":\"21:00\",\"defualtBetTimes\":2}]}";

    private Activity openRecommend() {
        PluginTestHost.start();
        PluginTestHost.answer("getArenaHallInfo_jczq.html", ArenaHallTest.FOOTBALL_HALL);
        PluginTestHost.answer("jjcNew_recommendMatch_jczq.html", RECOMMEND);
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        SportLiveService service = (SportLiveService) system.getService(
                system.getServiceReference(SportLiveService.class.getName()));
        ArenaHallTest.show(service.getFragments(2)).findViewById(R.id.arena_hall_more).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArenaFootballRecommendActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ArenaFootballRecommendActivity.class, intent).setup().get();
        PluginTestHost.idle();
        return activity;
    }

    private static View slot(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void recommendShowsTheTwoMatchesWithTheirLowestOddsPickedAndBets() {
        Activity activity = openRecommend();
        String shown = PluginTestHost.texts(slot(activity, R.id.clc_recommend_match_gallery1));
        assertTrue(shown, shown.contains("20:00"));
        assertTrue(shown, shown.contains("Lions\n"));
        assertTrue(shown, shown.contains("2.10|"));
        assertTrue(shown, shown.contains("Bears\n"));
        shown = PluginTestHost.texts(slot(activity, R.id.clc_recommend_match_gallery2));
        assertTrue(shown, shown.contains("Wolves\n"));
        // The lowest odd of each match is picked: 1.60 (away win) and 1.50 (home win).
        assertTrue(((ToggleButton) slot(activity, R.id.clc_recommend_match_gallery1).findViewById(R.id.clc_lose)).isChecked());
        assertTrue(((ToggleButton) slot(activity, R.id.clc_recommend_match_gallery2).findViewById(R.id.clc_win)).isChecked());
        // One 2-in-1 bet at the default 2 times costs 4.
        Button buy = (Button) activity.findViewById(R.id.clc_buy_bt);
        String sum = activity.getString(R.string.jjc_sum) + 4 + activity.getString(R.string.yuan);
        assertTrue(buy.getText().toString(), buy.getText().toString().startsWith(sum));

        // The host's pay service answers unpaid: the picks and the order stay as they were.
        buy.performClick();
        PluginTestHost.idle();
        assertTrue(buy.getText().toString().startsWith(sum));
        assertTrue(((ToggleButton) slot(activity, R.id.clc_recommend_match_gallery1).findViewById(R.id.clc_lose)).isChecked());
    }

    @Test
    public void hostsArenaInitPutsTheDefaultPickBack() {
        Activity activity = openRecommend();
        ToggleButton lose = (ToggleButton) slot(activity, R.id.clc_recommend_match_gallery1).findViewById(R.id.clc_lose);
        lose.performClick();
        assertFalse(lose.isChecked());
        Button buy = (Button) activity.findViewById(R.id.clc_buy_bt);
        assertEquals(activity.getString(R.string.please_choose_match), buy.getText().toString());

        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        SportLiveService service = (SportLiveService) system.getService(
                system.getServiceReference(SportLiveService.class.getName()));
        service.getArenaIniter().arenaInit();
        assertTrue(lose.isChecked());
        assertTrue(buy.getText().toString(), buy.getText().toString().startsWith(
                activity.getString(R.string.jjc_sum) + 4 + activity.getString(R.string.yuan)));
    }
}
