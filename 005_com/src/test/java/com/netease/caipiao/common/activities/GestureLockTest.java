package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lede.ldlockpattern.LockPatternView;
import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock: set through ntescaipiao://gestureLock, then checked through ntescaipiao://gestureCheck, and asked again after ten minutes away. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GestureLockTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
        // the manager keeps the pattern in memory: the next test's app starts with none
        ReflectionHelpers.setStaticField(GesturePasswordManager.class, "instance", null);
    }

    /** The intent that the UI bus starts for the URI. */
    static Intent open(String uri) {
        assertTrue(AppState.getInstance().getUiBus().openUri(uri, null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** Draws the cells (0..8, row by row) on the lock-pattern view with one finger stroke. */
    static void draw(GestureActivity screen, int... cells) {
        LockPatternView view = (LockPatternView) screen.findViewById(R.id.gesture_map);
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = size * (cells[i] % 3 + 0.5f);
            float y = size * (cells[i] / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static String tips(GestureActivity screen) {
        return ((TextView) screen.findViewById(R.id.gesture_tips)).getText().toString();
    }

    /** The phone's clock reads hour:minute of today's UTC date now: the default time zone, through which the app reads the time of day, is set so. */
    static void clockReads(int hour, int minute) {
        long utc = new Date().getTime() / 60000 % 1440;
        long offset = hour * 60 + minute - utc; // under a day either way, so both readings fall on one date
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%c%02d:%02d", offset < 0 ? '-' : '+', Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    @Test
    public void aReturnAfterTenMinutesAwayAtAnAfternoonHourAsksForThePattern() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            AppStart.launch();
            AccountTestSupport.signIn("tester@mail.example", "secret1");
            ActivityController<GestureSettingActivity> settings = Robolectric.buildActivity(GestureSettingActivity.class,
                    open("ntescaipiao://gestureLock")).setup();
            settings.get().findViewById(R.id.account_gesture_state).performClick();
            GestureActivity setup = (GestureActivity) start(shadowOf(settings.get()).getNextStartedActivity());
            draw(setup, 0, 1, 2, 5);
            draw(setup, 0, 1, 2, 5);
            clockReads(11, 55);
            settings.pause(); // the user leaves the app before noon
            clockReads(13, 5);
            settings.resume(); // and comes back 70 minutes later
            Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GestureActivity.class.getName(), check.getComponent().getClassName());
            assertEquals(setup.getString(R.string.gesture_type), tips((GestureActivity) start(check)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void setsThePatternThenAWrongOneFailsAndTheRightOneUnlocks() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        GestureSettingActivity settings = (GestureSettingActivity) start(open("ntescaipiao://gestureLock"));
        settings.findViewById(R.id.account_gesture_state).performClick();
        GestureActivity setup = (GestureActivity) start(shadowOf(settings).getNextStartedActivity());
        assertEquals(setup.getString(R.string.gesture_draw), tips(setup));
        draw(setup, 0, 1, 2, 5);
        draw(setup, 0, 1, 2, 5);
        assertTrue(setup.isFinishing());
        assertEquals(setup.getString(R.string.gesture_set_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        GestureActivity check = (GestureActivity) start(open("ntescaipiao://gestureCheck"));
        draw(check, 0, 3, 6, 7);
        assertEquals(String.format(check.getString(R.string.gesture_check_faile), 4), tips(check));
        assertFalse(check.isFinishing());
        draw(check, 0, 1, 2, 5);
        assertTrue(check.isFinishing());
    }
}
