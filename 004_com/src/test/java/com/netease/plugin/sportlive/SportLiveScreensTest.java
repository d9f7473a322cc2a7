package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.tech.uibus.UIBusService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The plug-in's screens, opened through the host's UI bus after the bundle started.
 */
@RunWith(RobolectricTestRunner.class)
public class SportLiveScreensTest {
    private UIBusService uiBus;

    @Before
    public void startBundle() {
        uiBus = PluginTestHost.start();
    }

    private Activity open(String uri) {
        return open(uiBus, uri);
    }

    /** Opens uri through the host's UI bus and builds the activity it started. */
    static Activity open(UIBusService uiBus, String uri) {
        assertTrue(uiBus.openUri(uri, null));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(clazz, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * At 08:00 yesterday's matches have ended and today's are not open, none live: the screen
     * lights 未开赛 and, past its one-minute refresh, shows that tab's page with those matches.
     */
    @Test
    public void liveScoreOverviewShowsTheFootballTitle() {
        PluginTestHost.serve();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 8);
        LotteryServer.setClockOffset(at.getTimeInMillis() - System.currentTimeMillis());
        try {
            LiveScoreActivity activity = (LiveScoreActivity) open("ntescaipiao://livescore");
            TextView title = (TextView) activity.findViewById(R.id.title_text);
            String[] titles = activity.getResources().getStringArray(R.array.mls_title);
            assertEquals(titles[0], title.getText().toString());
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager_expert);
            PluginTestHost.waitFor(pager, "未开赛|");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
            ToggleButton lit = (ToggleButton) activity.findViewById(R.id.match_not_open);
            assertTrue(lit.isChecked());
            assertEquals(lit, activity.statusToggles[pager.getCurrentItem()]);
            String shown = PluginTestHost.waitFor(activity.pageViews.get(pager.getCurrentItem()), "未开赛|");
            assertTrue(shown, shown.contains("未开赛|"));
        } finally {
            PluginTestHost.stopServer();
        }
    }

    /**
     * At 15:00 yesterday's matches and today's first two have ended, the 14:20 one is live, the
     * rest not open: page 0 is 已完场's, its newest day first; a swipe from it lands on 进行中;
     * 未开赛 lists today before tomorrow. Each page holds only its own status's matches.
     */
    @Test
    public void liveScorePagesSitUnderTheirTabs() {
        PluginTestHost.serve();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 15);
        at.set(Calendar.MINUTE, 0);
        LotteryServer.setClockOffset(at.getTimeInMillis() - System.currentTimeMillis());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at.getTime());
        try {
            LiveScoreActivity activity = (LiveScoreActivity) open("ntescaipiao://livescore");
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager_expert);
            PluginTestHost.waitFor(pager, "'|");
            activity.findViewById(R.id.match_end).performClick();
            assertEquals(0, pager.getCurrentItem());
            String ended = PluginTestHost.waitFor(activity.pageViews.get(0), "完场|");
            assertTrue(ended, ended.contains("完场|") && !ended.contains("未开赛|") && !ended.contains("'|"));
            assertEquals(today, activity.adapters[0].getChild(0, 0).getMatchDay());
            pager.setCurrentItem(1);
            assertTrue(((ToggleButton) activity.findViewById(R.id.match_live)).isChecked());
            String live = PluginTestHost.waitFor(activity.pageViews.get(1), "'|");
            assertTrue(live, live.contains("'|") && !live.contains("完场|") && !live.contains("未开赛|"));
            activity.findViewById(R.id.match_not_open).performClick();
            assertEquals(2, pager.getCurrentItem());
            String notOpen = PluginTestHost.waitFor(activity.pageViews.get(2), "未开赛|");
            assertTrue(notOpen, notOpen.contains("未开赛|") && !notOpen.contains("完场|") && !notOpen.contains("'|"));
            assertEquals(today, activity.adapters[2].getChild(0, 0).getMatchDay());
        } finally {
            PluginTestHost.stopServer();
        }
    }

    @Test
    public void pushSettingShowsTheStoredTimeRange() {
        Activity activity = open("ntescaipiao://livePushSetting");
        assertEquals(PushTimeSettingActivity.class, activity.getClass());
        assertEquals("08:00", ((TextView) activity.findViewById(R.id.push_start_time)).getText().toString());
    }

    @Test
    public void pushTimeModifySavesTheRangeAndReturnsOk() {
        PushTimeModifyActivity activity = Robolectric.buildActivity(PushTimeModifyActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.push_start_time)).setText("09:30");
        activity.getRightButton().performClick();
        assertEquals("09:30", activity.preferences.getString("push_setting_start_time", null));
        assertEquals("22:00", activity.preferences.getString("push_setting_end_time", null));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
