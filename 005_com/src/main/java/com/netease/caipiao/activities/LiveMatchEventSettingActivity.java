/*
 * A single toggle mirrors the boolean "live_match_event" in default SharedPreferences; it reads
 * true when never set, and each tap writes the toggle's new state back.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

public class LiveMatchEventSettingActivity extends BaseActivity implements View.OnClickListener {
	private ToggleButton eventSwitch;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_match_event_setting_activity);
		setTitle("比分直播设置");

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		eventSwitch = (ToggleButton) findViewById(R.id.live_event_switch);
		eventSwitch.setOnClickListener(this);
		// setChecked does not fire OnClickListener, so loading the stored value does not write it
		// back.
		eventSwitch.setChecked(preferences.getBoolean("live_match_event", true));

		showLeftButton();
	}

	@Override
	public void onClick(View view) {
		if (view == eventSwitch) {
			SharedPreferences.Editor e = preferences.edit();
			e.putBoolean("live_match_event", eventSwitch.isChecked());
			e.commit();
		}
	}
}
