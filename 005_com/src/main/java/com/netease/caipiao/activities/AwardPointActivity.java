/*
 * Settings screen with one toggle stored as the "award_point" default shared preference, which
 * reads as true when never set. Each click writes the toggle's new state synchronously with
 * commit.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

public class AwardPointActivity extends BaseActivity implements View.OnClickListener {
    private ToggleButton pointToggle;
    private SharedPreferences prefs;
    
	@Override
	public void onClick(View v) {
		if (v == pointToggle) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("award_point", pointToggle.isChecked());
			editor.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.award_point_activity);
		setTitle("中奖动画");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		pointToggle = (ToggleButton) findViewById(R.id.award_point);
		pointToggle.setOnClickListener(this);
		// Set after the listener is attached, but setChecked does not fire onClick, so nothing is
		// written at startup.
		pointToggle.setChecked(prefs.getBoolean("award_point", true));
		showLeftButton();
	}
}
