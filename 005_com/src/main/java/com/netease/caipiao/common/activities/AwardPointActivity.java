/*
 * Settings page with one switch, stored as the boolean "award_point" in the default shared
 * preferences and shown as on when it has never been saved.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

public class AwardPointActivity extends BaseActivity implements View.OnClickListener{

	ToggleButton awardPointToggle;
	protected SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.award_point_activity);
		setTitle("中奖动画");

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		awardPointToggle = (ToggleButton) findViewById(R.id.award_point);
		awardPointToggle.setOnClickListener(this);
		awardPointToggle.setChecked(prefs.getBoolean("award_point", true));
		
		showBackButton();
	}
	
	@Override
	public void onClick(View v) {
		if(v == awardPointToggle) {
			SharedPreferences.Editor editor = prefs.edit();
			// Saved on every click; ToggleButton has already flipped itself by the time onClick
			// runs, so isChecked returns the new state.
			editor.putBoolean("award_point", awardPointToggle.isChecked());
			editor.commit();			
		}
	}

}
