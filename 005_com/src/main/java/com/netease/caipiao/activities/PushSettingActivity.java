/*
 * Shows a settings screen where two toggle buttons mirror boolean flags kept in the default shared
 * preferences, and two more rows open AlarmSettingActivity and AwardPushActivity. onCreate loads
 * each flag into its toggle and makes this activity the click listener for all four views. onClick
 * then writes a toggle's new checked state back under the same key it was read from.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

public class PushSettingActivity extends BaseActivity implements OnClickListener {
    private ToggleButton liveEventSwitch;
    private ToggleButton awardPointSwitch;
    private SharedPreferences preferences;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_point:
                // By the time a toggle's click arrives its checked state has already flipped, so
                // isChecked() gives the value to store; commit writes it synchronously before
                // returning.
                Editor editor = preferences.edit();
                editor.putBoolean("award_point", awardPointSwitch.isChecked());
                editor.commit();
                break;
            case R.id.live_event_switch:
                Editor editor1 = preferences.edit();
                editor1.putBoolean("live_match_event", liveEventSwitch.isChecked());
                editor1.commit();
                break;
            case R.id.alarm_buy:
                startActivity(new Intent(this, AlarmSettingActivity.class));
                break;
            case R.id.alarm_push:
                startActivity(new Intent(this, AwardPushActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_activity);
        super.showLeftButton();
        findViewById(R.id.alarm_buy).setOnClickListener(this);
        findViewById(R.id.alarm_push).setOnClickListener(this);
        // Preferences must be loaded here, before the toggles below are initialized from them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        awardPointSwitch = (ToggleButton) findViewById(R.id.award_point);
        awardPointSwitch.setOnClickListener(this);
        // A key that was never saved reads as true, so both options start enabled on first run.
        awardPointSwitch.setChecked(preferences.getBoolean("award_point", true));

        liveEventSwitch = (ToggleButton) findViewById(R.id.live_event_switch);
        liveEventSwitch.setOnClickListener(this);
        liveEventSwitch.setChecked(preferences.getBoolean("live_match_event", true));
    }
}
