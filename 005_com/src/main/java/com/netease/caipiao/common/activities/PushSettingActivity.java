/*
 * A menu of push and reminder settings in which each of the five rows opens its own page. Four
 * rows start local activities, and the live-event row goes through
 * LiveNavigator.openLivePushSetting. onCreate binds the rows to this listener and loads the
 * default SharedPreferences into the protected prefs field.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.scheme.LiveNavigator;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener {
	protected SharedPreferences prefs;
	private LinearLayout liveEventSwitch;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.winning_push:
			/*中奖推送设置*/
			startActivity(new Intent(this, WinningPushSettingActivity.class));
			break;
		case R.id.alarm_push:
			startActivity(new Intent(this, AwardPushActivity.class));
			break;
		case R.id.alarm_buy:
			startActivity(new Intent(this, AlarmSettingActivity.class));
			break;
		case R.id.award_point:
			startActivity(new Intent(this, AwardSettingActivity.class));
			break;
		case R.id.live_event_switch:
			// The live-event row has no local Intent; LiveNavigator decides how its setting page
			// opens.
			LiveNavigator.openLivePushSetting();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warning_activity);
		showBackButton();
		findViewById(R.id.alarm_buy).setOnClickListener(this);
		findViewById(R.id.alarm_push).setOnClickListener(this);
		findViewById(R.id.award_point).setOnClickListener(this);
		findViewById(R.id.winning_push).setOnClickListener(this);
		// Loaded for this screen and left protected.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		liveEventSwitch = (LinearLayout) findViewById(R.id.live_event_switch);
		liveEventSwitch.setOnClickListener(this);
	}
}
