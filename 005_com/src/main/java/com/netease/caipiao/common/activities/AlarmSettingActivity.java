/*
 * Manages the daily purchase-reminder settings. onCreate reads the stored "HH:mm" time and the
 * sound flag from the default shared preferences, then builds one toggle row for each entry of a
 * string array, pairing each row with a key from AppPreferences.alarmBuyKeys. Each tap on the
 * sound toggle or on a row is written straight back to preferences. The hour/minute picker dialog
 * is built on the first tap of the time panel and reused after that. When the activity is
 * destroyed, scheduleAlarm clears the old alarm, sets a daily repeating one if any game is
 * enabled, and saves the time.
 */
package com.netease.caipiao.common.activities;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AlarmService;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.OnSelectorChangedListener;
import com.netease.caipiao.common.widget.SelectorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmSettingActivity extends BaseActivity implements OnClickListener, OnSelectorChangedListener {
	private ToggleButton soundToggle;

	SelectorView hourSelector;
	SelectorView minuteSelector;
	SharedPreferences preferences;

	TextView timeText;
	CustomAlertDialog dialog = null;
	int hour;
	int minute;
	private View timePanel;

	@Override
	public void onClick(View v) {
		if (v == timePanel) {
			// The dialog and both selectors are created only once; later taps reuse them and only
			// reset the selections below.
			if (dialog == null) {
				View timeView = LayoutInflater.from(this).inflate(R.layout.alarm_time_setting_layout, null);

				hourSelector = (SelectorView) timeView.findViewById(R.id.hour_selector);
				hourSelector.setOnSelectorChangedListener(this);
				// ensureTitleView gives 24 zero-padded labels, "00" to "23", so a list index is
				// the hour itself.
				hourSelector.setItems(ensureTitleView());

				minuteSelector = (SelectorView) timeView.findViewById(R.id.minute_selector);
				minuteSelector.setOnSelectorChangedListener(this);
				// updateTitle gives 60 labels, "00" to "59", so a list index is the minute itself.
				minuteSelector.setItems(updateTitle());

				((TextView) timeView.findViewById(R.id.time_setting_title)).getPaint().setFakeBoldText(false);
				timeView.findViewById(R.id.ok).setOnClickListener(new AlarmTimeConfirmListener(this));
				timeView.findViewById(R.id.cancel).setOnClickListener(new AlarmDismissClickListener(this));

				AlertBuilder builder = new AlertBuilder(this);
				dialog = builder.setView(timeView).create();
				dialog.setGravity(Gravity.CENTER);

			}
			// Re-selects the current hour and minute each time the dialog opens, because the
			// dialog instance is reused.
			hourSelector.setSelection(hour);
			minuteSelector.setSelection(minute);
			dialog.show();
		} else if (v == soundToggle) {
			Editor editor = preferences.edit();
			editor.putBoolean("setting_alarm_buy_sound", soundToggle.isChecked());
			editor.commit();
		} else {
			// Only the generated rows have ids 1000 to 1099 (set as 1000 + i in onCreate); any
			// other view is ignored here.
			if (v.getId() < 1000 || v.getId() >= 1100) {
				return;
			}
			// The row tag is the preference key assigned in onCreate, so the new state is saved
			// under that game's key.
			String tag = v.getTag().toString();
			ViewGroup content = (ViewGroup)v;
			// The toggle is child 0 of the row and is set non-clickable, so the row click flips it
			// here by hand.
			ToggleButton toggle = (ToggleButton) content.getChildAt(0);
			toggle.setChecked(!toggle.isChecked() ? true : false);
			Editor editor = preferences.edit();
			editor.putBoolean(tag, toggle.isChecked());
			editor.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_setting_activity);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		timePanel = findViewById(R.id.time_panel);
		timePanel.setOnClickListener(this);

		timeText = (TextView) findViewById(R.id.tv_time);
		// The stored value must be "HH:mm"; the default "17:00" splits into hour 17 and minute 0.
		String time = preferences.getString("setting_alarm_buy_time", "17:00");
		String[] timeArray = time.split(":");
		hour = Integer.parseInt(timeArray[0]);
		minute = Integer.parseInt(timeArray[1]);
		timeText.setText(time);

		soundToggle = (ToggleButton) findViewById(R.id.tg_sound);
		soundToggle.setOnClickListener(this);
		soundToggle.setChecked(preferences.getBoolean("setting_alarm_buy_sound", true));

		//动态创建
		ViewGroup containner = (ViewGroup) findViewById(R.id.content);
		// items, keys and summaries are read by the same index i, so keys and summaries need at
		// least items.length entries.
		CharSequence[] items = getResources().getTextArray(R.array.prefs_alarm_buy_switch);
		String[] keys = AppPreferences.alarmBuyKeys;
		CharSequence[] itemSummarys = getResources().getTextArray(R.array.prefs_alarm_buy_switch_summary);
		for (int i = 0; i < items.length; i++) {
			ViewGroup alarmItemRoot = (ViewGroup) View.inflate(this, R.layout.lottery_alarm_item, null);
			ToggleButton toggle = (ToggleButton) alarmItemRoot.getChildAt(0);
			toggle.setTextOn(items[i]);
			toggle.setTextOff(items[i]);
			// With the toggle not clickable, taps reach the row root and are handled by onClick.
			toggle.setClickable(false);
			toggle.setChecked(preferences.getBoolean(keys[i], false));
			TextView summary = (TextView) alarmItemRoot.getChildAt(1);
			summary.setText(itemSummarys[i]);
			// Gives each row an id in the 1000+ range that onClick checks for.
			alarmItemRoot.setId(1000 + i);
			alarmItemRoot.setTag(keys[i]);
			alarmItemRoot.setOnClickListener(this);
			containner.addView(alarmItemRoot);
		}
		setTitle("购彩定时提醒 ");
		this.showBackButton();
	}

	private List<CharSequence> ensureTitleView() {
		List<CharSequence> result = new ArrayList<CharSequence>();
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				result.add("0" + i);
			} else {
				result.add("" + i);
			}
		}
		return result;
	}

	private List<CharSequence> updateTitle() {
		List<CharSequence> result = new ArrayList<CharSequence>();
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				result.add("0" + i);
			} else {
				result.add("" + i);
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The alarm is scheduled only when the screen is left, so every change made here takes
		// effect at that point.
		scheduleAlarm();
	}

	private void scheduleAlarm() {
		// Clears any earlier alarm first, so disabling every game leaves no alarm set.
		AlarmService.cancelAlarm(this);
		if (AlarmService.hasAnyGameEnabled(this)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			long fireTime = calendar.getTimeInMillis();
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// If today's time has already passed, the first trigger moves one day ahead; for
			// example, a 17:00 setting opened at 18:00 first fires tomorrow at 17:00.
			if (fireTime < System.currentTimeMillis()) {
				fireTime += AlarmManager.INTERVAL_DAY;
			}
			calendar.setTimeInMillis(fireTime);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, fireTime, AlarmManager.INTERVAL_DAY, AlarmService.getAlarmIntent(this));
		}
		// The time is saved even when no game is enabled, so the next onCreate shows it.
		Editor editor = preferences.edit();
		editor.putString("setting_alarm_buy_time", formatTime(hour, minute));
		editor.commit();
	}

	/**
	 * Zero-pads both parts; for example, (8, 5) gives "08:05" and (17, 0) gives "17:00".
	 */
	String formatTime(int hour, int minute) {
		String result = "";
		if (hour < 10) {
			result += "0" + hour;
		} else {
			result += hour;
		}
		result += ":";

		if (minute < 10) {
			result += "0" + minute;
		} else {
			result += minute;
		}
		return result;
	}

	@Override
	public void onSelectorChanged(SelectorView selector, int index) {
		if (hourSelector != null && minuteSelector != null) {

		}
	}
}
