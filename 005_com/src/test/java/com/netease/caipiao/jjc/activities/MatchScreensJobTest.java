package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.jjc.adapter.ItemPosition;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match screens around the bet list: a match's name opens the sport-live plug-in's match
 * screen through the UI bus, and the live-event setting is kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchScreensJobTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void matchNameOpensLiveDetail() throws Exception {
        MatchBetActivity bet = (MatchBetActivity) JjcScreens.openFromHall("jczq", MatchBetActivity.class);
        List<View> rows = JjcScreens.rows(bet);
        View name = tagged(rows.get(0));
        name.performClick();
        AppStart.idle();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the plug-in's match screen on its data tab, for the match of the row
        assertEquals("com.netease.plugin.sportlive.LiveScoreDetailActivity", live.getComponent().getClassName());
        assertEquals("jczq", live.getStringExtra("gameEn"));
        assertEquals(2, live.getIntExtra("toWhichTab", -1));
        assertTrue(live.getStringExtra("bet_match_mid").matches("\\d{8}"));
        // the two teams' ids, as the match list gave them
        assertTrue(live.getStringExtra("hostId").matches("\\d+") && live.getStringExtra("visitId").matches("\\d+"));
        assertFalse(live.getStringExtra("hostId").equals(live.getStringExtra("visitId")));
    }

    private static View tagged(View v) {
        if (v.getTag() instanceof ItemPosition) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tagged(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void liveEventSettingIsKept() throws Exception {
        LiveMatchEventSettingActivity setting = Robolectric.buildActivity(LiveMatchEventSettingActivity.class).setup().get();
        ToggleButton live = (ToggleButton) setting.findViewById(R.id.live_event_switch);
        assertTrue(live.isChecked());
        live.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("live_match_event", true));
        setting = Robolectric.buildActivity(LiveMatchEventSettingActivity.class).setup().get();
        assertFalse(((ToggleButton) setting.findViewById(R.id.live_event_switch)).isChecked());
    }
}
