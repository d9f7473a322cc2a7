/*
 * Award animation settings: a master switch saved under "award_point", the same key
 * AwardPointActivity uses, and a type choice saved under "award_type" as "0" or "1". The two type
 * switches act as a pair, so exactly one is checked after any click on either. The type section is
 * hidden while the master switch is off, which leaves the stored type unchanged.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

public class AwardSettingActivity extends BaseActivity implements View.OnClickListener {
	private SharedPreferences prefs;
	private View typeLayout;
	private ToggleButton onOffToggle;
	private ToggleButton allTypeToggle;
	private ToggleButton dapanTypeToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_setting);
		showBackButton();
		setTitle(getResources().getString(R.string.award_point));
		typeLayout = findViewById(R.id.award_type_ll);
		onOffToggle = (ToggleButton) findViewById(R.id.award_on_off);
		allTypeToggle = (ToggleButton) findViewById(R.id.award_type_all);
		dapanTypeToggle = (ToggleButton) findViewById(R.id.award_type_dapan);
		
		onOffToggle.setOnClickListener(this);
		allTypeToggle.setOnClickListener(this);
		dapanTypeToggle.setOnClickListener(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean checked = prefs.getBoolean("award_point", true);
		onOffToggle.setChecked(checked);
		
		setAwardEnabled(checked);
	}
	
	/**
	 * When enabled, shows the section and checks the switch for the stored type, falling back to
	 * the network cache's default when no type is stored; a type other than "0" or "1" leaves both
	 * switches as they are.
	 */
	private void setAwardEnabled(boolean enabled) {
		if (enabled) {
			typeLayout.setVisibility(View.VISIBLE);
			String type = prefs.getString("award_type", "");
			if(TextUtils.isEmpty(type))
				type = AppState.getInstance().getNetworkCache().getDefaultAwardType();
			if ("0".equals(type)){
				dapanTypeToggle.setChecked(true);
				allTypeToggle.setChecked(false);
			} else if ("1".equals(type)){
				dapanTypeToggle.setChecked(false);
				allTypeToggle.setChecked(true);
			}
		} else {
			typeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.award_on_off:
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("award_point", onOffToggle.isChecked());
			editor.commit();
			setAwardEnabled(onOffToggle.isChecked());
			break;
		// A click has already flipped the switch, so unchecking one selects the other: with "0"
		// stored, a click on the dapan switch unchecks it, and updateTitle then selects "1".
		case R.id.award_type_all:
			if (allTypeToggle.isChecked()) {
				updateTitle();
			} else {
				ensureTitleView();
			}
			break;
		case R.id.award_type_dapan:
			if (dapanTypeToggle.isChecked()){
				ensureTitleView();
			} else {
				updateTitle();
			}
			break;
		default:
			break;
		}
	}
	
	private void ensureTitleView(){
		//保留大盘，取消全部
		dapanTypeToggle.setChecked(true);
		allTypeToggle.setChecked(false);
		SharedPreferences.Editor editor = prefs.edit();
		// Committed at once, so setAwardEnabled reads "0" on the next visit.
		editor.putString("award_type", "0");
		editor.commit();		
	}
	
	private void updateTitle(){
		//保留全部，取消大盘
		dapanTypeToggle.setChecked(false);
		allTypeToggle.setChecked(true);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("award_type", "1");
		editor.commit();
	}

}
