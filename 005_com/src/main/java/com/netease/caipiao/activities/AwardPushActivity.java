/*
 * Settings for draw-result pushes. A sound toggle is stored only locally. Two game toggles, keyed
 * by AlarmPrefKeys.PUSH_KEYS[0] and [1], are stored locally and sent to the server as a
 * comma-separated list. Tapping a row acts like tapping its toggle. The reply carries request id 1
 * or 2 to show which toggle changed, and on failure that toggle and its stored value are flipped
 * back.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AlarmPrefKeys;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.PushSettingRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.PushSettingResponse;
import com.netease.caipiao.util.ToastUtil;

import java.util.HashMap;

public class AwardPushActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener {
    private ToggleButton soundToggle;
    private ToggleButton ssqToggle;
    private ToggleButton dltToggle;
    private SharedPreferences prefs;
    private View ssqRow;
    private View dltRow;
    /**
     * Toggles waiting for a server reply, by preference key; each entry is removed when its reply
     * arrives.
     */
    private HashMap<String, ToggleButton> toggleMap = new HashMap<String, ToggleButton>();
    
	@Override
	public void onClick(View v) {
		// A row click flips its toggle by hand and retargets v, so the branch below treats it as a
		// toggle click. A direct toggle click has already flipped its own state.
		if (v == ssqRow) {
			v = ssqToggle;
			ssqToggle.setChecked(!ssqToggle.isChecked());
		} else if (v == dltRow) {
			v = dltToggle;
			dltToggle.setChecked(!dltToggle.isChecked());
		}
		
		if (v == soundToggle) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("setting_award_push_sound", soundToggle.isChecked());
			editor.commit();			
		} else if (v == ssqToggle || v == dltToggle) {
			SharedPreferences.Editor editor = prefs.edit();
			// Both game values are stored, not only the one that changed.
			editor.putBoolean(AlarmPrefKeys.PUSH_KEYS[0], ssqToggle.isChecked());
			editor.putBoolean(AlarmPrefKeys.PUSH_KEYS[1], dltToggle.isChecked());
			editor.commit();
			
			toggleMap.put(AlarmPrefKeys.PUSH_KEYS[0], ssqToggle);
			toggleMap.put(AlarmPrefKeys.PUSH_KEYS[1], dltToggle);
			
			boolean ssq = ssqToggle.isChecked();
			boolean dlt = dltToggle.isChecked();
			
			// Both on gives "ssq,dlt", one on gives that code alone, and none gives an empty
			// string.
			String lots = "";
			if (dlt && ssq) {
				lots = "ssq,dlt";
			} else if (dlt) {
				lots = "dlt";
			} else if (ssq) {
				lots = "ssq";
			} 
			// The id comes back through getRequestId: 1 for the first toggle, any other source 2.
			int rc = ssqToggle == v ? 1 : 2;
			PushSettingRequest r = new PushSettingRequest(rc);
			r.setListener(this);
			r.updatePushGames(lots);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.award_push_activity);
		setTitle("开奖推送");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		soundToggle = (ToggleButton) findViewById(R.id.tg_sound);
		soundToggle.setOnClickListener(this);
		soundToggle.setChecked(prefs.getBoolean("setting_award_push_sound", false));
		
		ssqToggle = (ToggleButton)findViewById(R.id.tg_ssq);
		ssqToggle.setOnClickListener(this);
		ssqToggle.setChecked(prefs.getBoolean(AlarmPrefKeys.PUSH_KEYS[0], false));
		ssqRow = (View) ssqToggle.getParent();
		ssqRow.setOnClickListener(this);
		
		dltToggle = (ToggleButton)findViewById(R.id.tg_dlt);
		dltToggle.setOnClickListener(this);
		dltToggle.setChecked(prefs.getBoolean(AlarmPrefKeys.PUSH_KEYS[1], false));
		dltRow = (View) dltToggle.getParent();
		dltRow.setOnClickListener(this);
		showLeftButton();
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		PushSettingResponse r = (PushSettingResponse) response;
		String lot = "";
		// Maps the id back to its key; any other id leaves "", which finds no toggle.
		if (r.getRequestId() == 1) {
			lot = AlarmPrefKeys.PUSH_KEYS[0];
		} else if (r.getRequestId() == 2) {
			lot = AlarmPrefKeys.PUSH_KEYS[1];
		}
		ToggleButton toggle = this.toggleMap.get(lot);
		if (response.isSuccessful()) {
			ToastUtil.show(this, "设置成功");
		} else {
			if (toggle != null) {
				// Reverts to the opposite of the stored value and stores that. For example, if the
				// first toggle was turned on and stored as true, failure sets it and its value to
				// false.
				toggle.setChecked(!prefs.getBoolean(lot, false));
				prefs.edit().putBoolean(lot, toggle.isChecked()).commit();
			}
			ToastUtil.show(this, response.getResultDesc());
		}
		this.toggleMap.remove(lot);
	}
}
