package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.popup.DialogHintActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The arena hall (J1) as the host shows it: the fragment from SportLiveService.getFragments in a
 * host activity, filled from the hall answer; the hall's extra info is then the service's (J3);
 * its question marks open the hint dialog (J15).
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaHallTest {

    static final String FOOTBALL_HALL = "{\"result\":100,\"index\":[\"matchInfos\",\"heroes\"],"
            + "\"extraInfo\":{\"url\":\"http://cup.example/\"},"
            + "\"matchInfos\":[{\"hostName\":\"Lions\",\"visitName\":\"Bears\",\"deadLine\":\"20:00\","
            + "\"concedeBall\":\"-1\",\"sp\":[\"2.10\",\"3.00\",\"1.60\"],\"winRate\":40,\"drawRate\":30,\"lostRate\":30}],"
            + "\"heroes\":[{\"nickName\":\"Ace\",\"orderId\":\"o1\",\"redTimes\":\"3\",\"totalTimes\":\"5\"}]}";

    private SportLiveService service() {
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        return (SportLiveService) system.getService(system.getServiceReference(SportLiveService.class.getName()));
    }

    static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(0x7f7f0001);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        PluginTestHost.idle();
        return fragment.getView();
    }

    @Test
    public void footballHallShowsTheMatchHeroesAndExtraInfo() {
        PluginTestHost.start();
        PluginTestHost.answer("getArenaHallInfo_jczq.html", FOOTBALL_HALL);
        View hall = show(service().getFragments(2));
        ToggleButton win = (ToggleButton) hall.findViewById(R.id.arena_hall_win);
        assertEquals("Lions(-1)\n胜 2.10", win.getText().toString());
        assertTrue(((ToggleButton) hall.findViewById(R.id.arena_hall_lose)).isChecked());
        assertEquals("20:00截止", ((TextView) hall.findViewById(R.id.arena_hall_matchinfo_deadline_time)).getText().toString());
        assertEquals("Ace", ((TextView) hall.findViewById(R.id.hero_nickname)).getText().toString());
        assertNull(hall.findViewById(R.id.ll_jcdaily));
        assertEquals("http://cup.example/", service().getArenaExtraInfo().getUrl());
    }

    @Test
    public void hallQuestionMarkOpensTheHintDialog() {
        PluginTestHost.start();
        PluginTestHost.answer("getArenaHallInfo_jczq.html", FOOTBALL_HALL);
        show(service().getFragments(2)).findViewById(R.id.heroes_dialog).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogHintActivity.class.getName(), started.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(DialogHintActivity.class, started).setup().get();
        assertEquals("什么是红人神单", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView ok = (TextView) dialog.findViewById(R.id.okbutton);
        assertEquals("我知道了", ok.getText().toString());
        ok.performClick();
        assertTrue(dialog.isFinishing());
    }
}
