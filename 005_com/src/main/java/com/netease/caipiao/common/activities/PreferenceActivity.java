/*
 * A general settings screen with three toggles, each tied to a boolean in the default
 * SharedPreferences through the key stored as its view tag. Each click commits the new checked
 * state at once, and the landscape toggle also reapplies the orientation. Push changes take effect
 * only in onDestroy, which starts or unregisters push using the channel configuration according to
 * the final "push_switch" value. Opening the screen logs a "setting" event.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.pushcenter.host.PushCenter;

public class PreferenceActivity extends BaseActivity implements View.OnClickListener {
	private SharedPreferences prefs;
	ToggleButton vibrateToggle;
	ToggleButton landscapeToggle;
	ToggleButton pushToggle;

	private boolean defaultEnabled = true;
	private boolean defaultDisabled = false;
	private EventTracker eventTracker;
	private CharSequence[] eventTexts;

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = prefs.edit();
		// The key is the tag set in onCreate, so a toggle without a tag would fail here.
		String key = v.getTag().toString();
		editor.putBoolean(key, ((ToggleButton) v).isChecked());
		// commit writes synchronously, so onDestroy later reads the value just saved.
		editor.commit();
		// Only the landscape toggle changes the on-screen orientation right away.
		if (v == landscapeToggle && "setting_support_landscape".equals(key)) {
			applyOrientation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		vibrateToggle = (ToggleButton) findViewById(R.id.tg_vibrate);
		landscapeToggle = (ToggleButton) findViewById(R.id.tg_landscape);
		pushToggle = (ToggleButton) findViewById(R.id.tg_push);
		vibrateToggle.setOnClickListener(this);
		landscapeToggle.setOnClickListener(this);
		pushToggle.setOnClickListener(this);
		// A key that is absent reads as true for all three toggles.
		vibrateToggle.setChecked(prefs.getBoolean("setting_vibrate_choosing", true));
		vibrateToggle.setTag("setting_vibrate_choosing");
		landscapeToggle.setChecked(prefs.getBoolean("setting_support_landscape", true));
		landscapeToggle.setTag("setting_support_landscape");
		pushToggle.setChecked(prefs.getBoolean("push_switch", true));
		pushToggle.setTag("push_switch");
		eventTracker = AppState.getInstance().getDataHelper();
		eventTexts = getResources().getTextArray(R.array.event_tag_setting);
		eventTracker.addEvent("setting", eventTexts[0]);
		showBackButton();
		setTitle("常规设置");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the push state when the screen is destroyed counts, so switching it several times
		// results in a single start or unregister.
		if (prefs.getBoolean("push_switch", true)) {
			PushCenter.getInstance().scheduleStart(this.getApplicationContext(), getPackageName(),
					ChannelManager.getInstance().getChannelConfig2().getProductKey(),
					ChannelManager.getInstance().getChannelConfig2().getPushDomain(),
					ChannelManager.getInstance().getChannelConfig2().getPushSecret());
		} else {
			PushCenter.getInstance().unregister(this, getPackageName(),
					ChannelManager.getInstance().getChannelConfig2().getProductKey());
		}
	}

}
