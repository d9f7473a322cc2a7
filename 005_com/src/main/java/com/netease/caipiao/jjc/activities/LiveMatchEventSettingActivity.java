/*
 * Shows a single toggle that stores a boolean under live_match_event in the default
 * SharedPreferences.
 */
package com.netease.caipiao.jjc.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;

public class LiveMatchEventSettingActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton liveSwitch;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_match_event_setting_activity);
        setTitle("比分直播设置");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        liveSwitch = (ToggleButton) findViewById(R.id.live_event_switch);
        liveSwitch.setOnClickListener(this);
        // When the key has never been written, the switch starts checked.
        liveSwitch.setChecked(preferences.getBoolean(
                "live_match_event", true));

        showBackButton();

    }

    @Override
    public void onClick(View v) {
        // Saves the switch's state on each tap. commit writes synchronously, so the value is
        // stored before the click handler returns.
        if (v == liveSwitch) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("live_match_event",
                    liveSwitch.isChecked());
            editor.commit();
        }

    }

}
