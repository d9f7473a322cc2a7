/*
 * Settings screen with three toggles: vibration while choosing, landscape support and push. Each
 * toggle's tag is its preference key, so one onClick handler stores the checked state under that
 * key in the default SharedPreferences. The landscape toggle also reapplies orientation. A key
 * missing from storage shows as checked.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.statistics.EventStatistics;

public class PreferenceActivity extends BaseActivity implements View.OnClickListener {
	private boolean vibrateEnabled = true;
	private boolean landscapeEnabled = false;
	private ToggleButton vibrateToggle;
	private ToggleButton landscapeToggle;
	private ToggleButton pushToggle;
	private SharedPreferences pref;

	@Override
	public void onClick(View target) {
		// commit writes synchronously, so the new value is stored before applyOrientation runs.
		SharedPreferences.Editor preferenceEditor = pref.edit();
		// Every toggle must carry its preference key as its tag, as onCreate sets up, since the
		// key is read from it here.
		String key = target.getTag().toString();
		preferenceEditor.putBoolean(key, ((ToggleButton) target).isChecked());
		preferenceEditor.commit();

		if (target == landscapeToggle && "setting_support_landscape".equals(key)) {
			applyOrientation();
		}
	}

	private EventStatistics statTracker;
	private CharSequence[] eventTags;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		// Get the default shared preferences
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		vibrateToggle = (ToggleButton) findViewById(R.id.tg_vibrate);
		landscapeToggle = (ToggleButton) findViewById(R.id.tg_landscape);
		pushToggle = (ToggleButton) findViewById(R.id.tg_push);
		vibrateToggle.setOnClickListener(this);
		landscapeToggle.setOnClickListener(this);
		pushToggle.setOnClickListener(this);

		// Each key defaults to true when absent, so a first launch shows all three toggles on.
		vibrateToggle.setChecked(pref.getBoolean("setting_vibrate_choosing", true));
		vibrateToggle.setTag("setting_vibrate_choosing");
		landscapeToggle.setChecked(pref.getBoolean("setting_support_landscape", true));
		landscapeToggle.setTag("setting_support_landscape");
		pushToggle.setChecked(pref.getBoolean("push_switch", true));
		pushToggle.setTag("push_switch");
		// 统计数据
		this.statTracker = AppContext.getInstance().getEventStatistics();
		this.eventTags = getResources().getTextArray(R.array.event_tag_setting);
		// Opening settings logs event tag 0.
		statTracker.logEvent("setting", eventTags[0]);

		showLeftButton();
		setTitle("常规设置");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
