package com.netease.caipiao.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AlarmSettingActivity;
import com.netease.caipiao.common.activities.MoreActivity;
import com.netease.caipiao.common.activities.PushSettingActivity;
import com.netease.caipiao.common.request.StandInCall;
import com.netease.caipiao.common.widget.SelectorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The daily buy reminder: set from More > reminders > buy reminder, saved in the preferences and
 * read again on the next start; the alarm names the games drawn on that weekday. And the weekly
 * awake reminder that MainActivity schedules.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// the reminders read the time through System.currentTimeMillis: instrumented, it follows SystemClock
@Config(instrumentedPackages = {"com.netease.caipiao.common.context.AlarmService", "com.netease.caipiao.common.context.AwakeService"})
public class BuyReminderTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    private Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Sets the clock to 20:00 on the given weekday and lets the reminder fire; returns its text. */
    private String fire(Intent alarm, int dayOfWeek) {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JUNE, 2, 20, 0, 0); // a Sunday
        day.add(Calendar.DAY_OF_MONTH, dayOfWeek - Calendar.SUNDAY);
        SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        new AlarmService().onReceive(app, alarm);
        Notification shown = shadowOf(nm).getNotification(3);
        return shown == null ? null : shown.tickerText.toString();
    }

    private String game(String gameEn) {
        return com.netease.caipiao.common.types.LotteryType.getGameStrByGameEn(app, gameEn);
    }

    @Test
    public void reminderSetInSettingsIsSavedReadAgainAndFiresForTheDaysGames() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup().get();
        more.findViewById(R.id.btn_warning).performClick();
        Activity push = next(more, PushSettingActivity.class);
        push.findViewById(R.id.alarm_buy).performClick();
        Intent alarmScreen = shadowOf(push).getNextStartedActivity();
        ActivityController<AlarmSettingActivity> first = Robolectric.buildActivity(AlarmSettingActivity.class, alarmScreen).setup();
        assertEquals("17:00", ((TextView) first.get().findViewById(R.id.tv_time)).getText().toString());
        first.get().findViewById(1000).performClick(); // the ssq row
        first.get().findViewById(R.id.time_panel).performClick(); // the time dialog: 09:05
        Dialog time = ShadowDialog.getLatestDialog();
        ((SelectorView) time.findViewById(R.id.hour_selector)).setSelection(9);
        ((SelectorView) time.findViewById(R.id.minute_selector)).setSelection(5);
        time.findViewById(R.id.ok).performClick();
        first.pause().stop().destroy();

        assertTrue(prefs.getBoolean(AppPreferences.alarmBuyKeys[0], false));
        assertEquals("09:05", prefs.getString("setting_alarm_buy_time", null));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        AlarmSettingActivity again = Robolectric.buildActivity(AlarmSettingActivity.class, alarmScreen).setup().get();
        assertEquals("09:05", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(((ToggleButton) ((ViewGroup) again.findViewById(1000)).getChildAt(0)).isChecked());
        assertFalse(((ToggleButton) ((ViewGroup) again.findViewById(1001)).getChildAt(0)).isChecked());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertNull(fire(fired, Calendar.MONDAY)); // no ssq draw on Monday
        String text = fire(fired, Calendar.TUESDAY);
        assertTrue(text, text.startsWith(app.getString(R.string.today) + game("ssq") + app.getString(R.string.drawing)));
    }

    @Test
    public void eachWeekdayNamesOnlyTheGamesDrawnThatDayAndTheDailyOnesAlways() {
        SharedPreferences.Editor editor = prefs.edit();
        // the names come from the hall's default configuration (ssq, dlt, x3d), which the app reads as it starts
        for (String key : new String[] {"alarm_buy_ssq", "alarm_buy_dlt", "alarm_buy_3d"}) {
            editor.putBoolean(key, true);
        }
        editor.commit();
        Intent alarm = new Intent(app, AlarmService.class);
        String[][] expected = {
                {"ssq"}, {"dlt"}, {"ssq"}, {"dlt"}, {"ssq"}, {}, {"dlt"}};
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            String games = app.getString(R.string.today);
            for (String gameEn : expected[day - 1]) {
                games += game(gameEn) + "、";
            }
            games += game("x3d") + app.getString(R.string.drawing);
            assertEquals(games + "，" + app.getString(R.string.don_not_miss), fire(alarm, day));
        }
    }

    @Test
    public void noGameChosenCancelsTheAlarmAndShowsNothing() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, 1000, AlarmManager.INTERVAL_DAY, AlarmService.getAlarmIntent(app));
        assertNull(fire(new Intent(app, AlarmService.class), Calendar.TUESDAY));
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void awakeReminderIsWeeklyAndAfterTwoIdleWeeksAlsoStopsTheBuyReminder() {
        AwakeService.scheduleAwake(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm weekly = alarms.getNextScheduledAlarm();
        assertEquals(7L * 24 * 3600 * 1000, weekly.interval);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new AwakeService().onReceive(app, shadowOf(weekly.operation).getSavedIntent());
        assertEquals(app.getString(R.string.awake_notice_one_week), shadowOf(shadowOf(nm).getNotification(5)).getContentText());

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        am.cancel(weekly.operation);
        am.setRepeating(AlarmManager.RTC_WAKEUP, 1000, AlarmManager.INTERVAL_DAY, AlarmService.getAlarmIntent(app));
        long lastUse = prefs.getLong("AwakeService.last_use_time", 0); // stored by scheduleAwake
        prefs.edit().putLong("AwakeService.last_use_time", lastUse - 15L * 24 * 3600 * 1000).commit();
        new AwakeService().onReceive(app, new Intent(app, AwakeService.class));
        assertEquals(app.getString(R.string.awake_notice_two_week), shadowOf(shadowOf(nm).getNotification(5)).getContentText());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
