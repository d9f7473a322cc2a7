/*
 * Edits the daily purchase reminder, meaning its time, its sound and one on/off switch per
 * lottery, all kept in the default shared preferences. On create, the stored time string is parsed
 * into alarmHour and alarmMinute. A lazily built dialog with hour and minute selectors shows the
 * time, and the sound and lottery switches write their preferences on each click. When the screen
 * is destroyed, the existing alarm is cancelled. If AlarmService reports any alarm enabled, a
 * daily repeating wake-up alarm is set for the chosen time, and the time is written back as HH:mm.
 */
package com.netease.caipiao.activities;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AlarmPrefKeys;
import com.netease.caipiao.context.AlarmService;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.CustomDialog;
import com.netease.caipiao.widget.SelectorListener;
import com.netease.caipiao.widget.SelectorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmSettingActivity extends BaseActivity implements View.OnClickListener, SelectorListener {

    private View timePanel;

    private TextView alarmTimeText;

    /**
     * Both selectors stay null until the time dialog is first built, which is why
     * onSelectorChanged checks them.
     */
    SelectorView hourSelector;

    SelectorView minuteSelector;

    TextView timeText;

    private ToggleButton soundToggle;

    CustomDialog timeDialog = null;

    SharedPreferences prefs;

    /**
     * Hour and minute of the reminder. They are parsed from preferences on create, used to preset
     * the selectors, and used on destroy to schedule the alarm and save the time.
     */
    int alarmHour;

    int alarmMinute;

    /**
     * Produces 60 two-digit labels, "00" to "59", so a selector index equals the minute it shows.
     */
    private static List buildMinuteList() {
        List minutes = new ArrayList();
        for (int m = 0; m < 60; m++) {
            if (m < 10) {
                minutes.add("0" + m);
            } else {
                minutes.add("" + m);
            }
        }
        return minutes;
    }

    /**
     * Pads each part to two digits and joins them with a colon; for example (9, 5) gives "09:05"
     * and (17, 30) gives "17:30". This is the same form that onCreate splits.
     */
    static String formatTime(int hour, int minute) {
        String time = "";
        if (hour < 10) {
            time = time + "0" + hour;
        } else {
            time = time + hour;
        }
        time += ":";
        if (minute < 10) {
            time = time + "0" + minute;
        } else {
            time = time + minute;
        }
        return time;
    }

    @Override
    public final void onSelectorChanged(SelectorView view, int position) {
        if (hourSelector == null || minuteSelector == null) {
            return;
        }
        int hour = hourSelector.getSelectedIndex();
        int minute = minuteSelector.getSelectedIndex();
        if (alarmTimeText != null) {
            alarmTimeText.setText(formatTime(hour, minute));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == timePanel) {
            // The dialog is built once and reused; later clicks only preset the selectors and show
            // it again.
            if (timeDialog == null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View panel = inflater.inflate(R.layout.alarm_time_setting_layout, null);
                alarmTimeText = (TextView) panel.findViewById(R.id.alarm_time);

                hourSelector = (SelectorView) panel.findViewById(R.id.hour_selector);
                hourSelector.setListener(this);
                List hours = new ArrayList();
                // Hour labels "00" to "23", built the same way as the minute list.
                for (int h = 0; h < 24; h++) {
                    if (h < 10) {
                        hours.add("0" + h);
                    } else {
                        hours.add("" + h);
                    }
                }
                hourSelector.setItems(hours);

                minuteSelector = (SelectorView) panel.findViewById(R.id.minute_selector);
                minuteSelector.setListener(this);
                minuteSelector.setItems(buildMinuteList());

                TextView titleText = (TextView) panel.findViewById(R.id.time_setting_title);
                titleText.getPaint().setFakeBoldText(true);

                panel.findViewById(R.id.ok).setOnClickListener(new AlarmTimeOkListener(this));
                panel.findViewById(R.id.cancel).setOnClickListener(new AlarmTimeCancelListener(this));
                timeDialog = new AlertDialogBuilder(this).setView(panel).create();
                timeDialog.init();
                timeDialog.setBackground(R.drawable.bet_setting_red_bg);
            }
            // Presets the selectors from the stored fields each time, so the dialog opens at
            // alarmHour:alarmMinute and not at the last selector position.
            hourSelector.setSelectedIndex(alarmHour);
            minuteSelector.setSelectedIndex(alarmMinute);
            timeDialog.show();
        } else if (view == soundToggle) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("setting_alarm_buy_sound", soundToggle.isChecked());
            editor.commit();
        } else if (view.getId() >= 1000 && view.getId() < 1100) {
            // one row per lottery alarm switch, the tag holds its preference key
            String key = view.getTag().toString();
            ViewGroup vg = (ViewGroup) view;
            ToggleButton tb = (ToggleButton) vg.getChildAt(0);
            // The inner toggle is made unclickable in onCreate, so the row click flips it here and
            // stores the new state under the row's key.
            tb.setChecked(!tb.isChecked());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, tb.isChecked());
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_setting_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        timePanel = findViewById(R.id.time_panel);
        timePanel.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.tv_time);
        // Falls back to 17:00 when nothing is stored. A stored value that is not HH:mm with
        // numeric parts makes the split indexing or Integer.valueOf throw.
        String alarm_time = prefs.getString("setting_alarm_buy_time", "17:00");
        String[] ints = alarm_time.split(":");
        alarmHour = Integer.valueOf(ints[0]);
        alarmMinute = Integer.valueOf(ints[1]);
        timeText.setText(alarm_time);

        soundToggle = (ToggleButton) findViewById(R.id.tg_sound);
        soundToggle.setOnClickListener(this);
        soundToggle.setChecked(prefs.getBoolean("setting_alarm_buy_sound", true));

        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        CharSequence[] alarmTexts = getResources().getTextArray(R.array.prefs_alarm_buy_switch);
        String[] alarmKeys = AlarmPrefKeys.alarmKeys;
        CharSequence[] alarmSummaryTexts = getResources().getTextArray(R.array.prefs_alarm_buy_switch_summary);
        // Builds one row per switch label. alarmKeys and the summary array are indexed by the same
        // i, so they must be at least as long as the label array. Row ids start at 1000, which the
        // 1000–1099 range in onClick relies on.
        for (int i = 0; i < alarmTexts.length; i++) {
            ViewGroup vg = (ViewGroup) View.inflate(this, R.layout.lottery_alarm_item, null);
            ToggleButton btn = (ToggleButton) vg.getChildAt(0);
            btn.setTextOn(alarmTexts[i]);
            btn.setTextOff(alarmTexts[i]);
            btn.setClickable(false);
            btn.setChecked(prefs.getBoolean(alarmKeys[i], false));
            TextView tv = (TextView) vg.getChildAt(1);
            tv.setText(alarmSummaryTexts[i]);
            vg.setId(1000 + i);
            vg.setTag(alarmKeys[i]);
            vg.setOnClickListener(this);
            contentView.addView(vg);
        }
        this.setTitle("购彩定时提醒 ");
        showLeftButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any earlier schedule first, so when nothing is reported enabled no alarm remains.
        AlarmService.cancelAlarm(this);
        if (AlarmService.isAnyAlarmEnabled(this)) {
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(System.currentTimeMillis());
            alarmTime.set(Calendar.HOUR_OF_DAY, alarmHour);
            alarmTime.set(Calendar.MINUTE, alarmMinute);
            alarmTime.set(Calendar.SECOND, 0);
            long alarmTimeInMillis = alarmTime.getTimeInMillis();
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // A time that has already passed today moves one day ahead. At 18:00 with a 17:00
            // alarm, the first trigger becomes tomorrow at 17:00, and it then repeats every
            // 86,400,000 ms.
            if (alarmTimeInMillis < System.currentTimeMillis()) {
                alarmTimeInMillis += 24 * 60 * 60 * 1000;
            }
            alarmTime.setTimeInMillis(alarmTimeInMillis);
            am.setRepeating(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, 24 * 60 * 60 * 1000,
                    AlarmService.getAlarmIntent(this));
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Saves the time in the HH:mm form that onCreate parses.
        editor.putString("setting_alarm_buy_time", formatTime(alarmHour, alarmMinute));
        editor.commit();
    }
}
