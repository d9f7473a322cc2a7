/*
 * A settings screen for the gesture lock. Either toggle control opens GestureActivity: in close
 * mode when a password exists, otherwise in setup mode. The modify row, shown only when a password
 * exists, opens it in modify mode. Each click records one event_tag_gesture_event tag. On every
 * resume the screen needs a session: the first time one is missing it opens login, and after that
 * it finishes. checkLoginState, which is kept across recreation, records whether that login
 * attempt has been made.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.urs.account.AccountManager;

public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

	private EventTracker eventTracker;
	private CharSequence[] eventTags;
	/**
	 * True until the first login redirect; restored from key check_log_state, defaulting to true.
	 */
	private Boolean checkLoginState;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.account_gesture_password:
			case R.id.account_gesture_state:
			{
				// Both controls behave the same way: closing requires drawing the existing
				// password and records tag 1, while setup records tag 0.
				if (GesturePasswordManager.getInstance().hasGesturePassword()) {
					Intent intent = new Intent(this, GestureActivity.class);
					intent.putExtra("flag", "flag_close");
					startActivity(intent);
					eventTracker.addEvent("gesturelock", eventTags[1]);
				} else {
					Intent intent = new Intent(this, GestureActivity.class);
					intent.putExtra("flag", "flag_setup");
					eventTracker.addEvent("gesturelock", eventTags[0]);
					startActivity(intent);
				}
				break;
			}
			case R.id.account_modify_gesture_password:
			{
				Intent intent = new Intent(this, GestureActivity.class);
				intent.putExtra("flag", "flag_modify");
				eventTracker.addEvent("gesturelock", eventTags[2]);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_setting_activity);

		showBackButton();
		checkLoginState = true;
		if (!GesturePasswordManager.getInstance().hasGesturePassword()) {
			GesturePasswordManager.getInstance().clearPassword();
		}

		findViewById(R.id.account_gesture_password).setOnClickListener(this);
		findViewById(R.id.account_gesture_state).setOnClickListener(this);
		findViewById(R.id.account_modify_gesture_password).setOnClickListener(this);

		eventTracker = AppState.getInstance().getEventTracker();
		eventTags = getResources().getTextArray(R.array.event_tag_gesture_event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		updateTitle();
		// Runs on every resume, so the toggle and modify row reflect any password change made in
		// GestureActivity.
		ensureTitleView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("check_log_state", checkLoginState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		checkLoginState = savedInstanceState.getBoolean("check_log_state", true);
	}

	private void ensureTitleView() {
		if (GesturePasswordManager.getInstance().hasGesturePassword()) {
			findViewById(R.id.ll_account_modify_gesture_password).setVisibility(View.VISIBLE);
			((ToggleButton) findViewById(R.id.account_gesture_state)).setChecked(true);
		} else {
			findViewById(R.id.ll_account_modify_gesture_password).setVisibility(View.GONE);
			((ToggleButton) findViewById(R.id.account_gesture_state)).setChecked(false);
		}
	}

	private void updateTitle() {
		String productId = AccountManager.getInstance().getProductId();
		String sessionId = AccountManager.getInstance().getToken();
		// An empty product id or token means there is no session. The first time, login opens; on
		// a later resume with still no session, for example after backing out of login, the screen
		// finishes.
		if (StringUtils.isEmpty(productId) || StringUtils.isEmpty(sessionId)) {
			if (checkLoginState) {
				checkLoginState = false;
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("pop_keyboard", true);
				startActivity(i);
			} else {
				finish();
			}
		}
	}
}
