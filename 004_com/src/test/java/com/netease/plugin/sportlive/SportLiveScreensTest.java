package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.netease.tech.uibus.UIBusService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

    @Test
    public void liveScoreOverviewShowsTheFootballTitle() {
        Activity activity = open("ntescaipiao://livescore");
        TextView title = (TextView) activity.findViewById(R.id.title_text);
        String[] titles = activity.getResources().getStringArray(R.array.mls_title);
        assertEquals(titles[0], title.getText().toString());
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
