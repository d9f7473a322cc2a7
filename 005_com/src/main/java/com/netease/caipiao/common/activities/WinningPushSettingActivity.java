/*
 * Settings screen for winning-result push, with an on/off toggle and two mutually exclusive scope
 * toggles, all and dapan. The initial state comes from the default preferences, and a
 * PrizeGateWayRequest is also sent with WinningPushQueryCallback as its listener. When the screen
 * is destroyed, the current toggle state is sent to the server through ModifyPrizeGateWayRequest.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.PrizeGateWayRequest;
import com.netease.caipiao.common.request.ModifyPrizeGateWayRequest;

public class WinningPushSettingActivity extends BaseActivity implements View.OnClickListener {

	private ToggleButton onOffToggle, allToggle, dapanToggle;
	private View typeLayout;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winningpush_setting);
        showBackButton();
        setTitle(getResources().getString(R.string.hit_push));
        preferences = PreferenceManager.getDefaultSharedPreferences(WinningPushSettingActivity.this);
        ensureTitleView();
    }

    @Override
    protected void onDestroy() {
        saveSettings();
        super.onDestroy();
    }

    private void ensureTitleView() {
    	typeLayout = findViewById(R.id.winningpush_type_ll);
    	onOffToggle = (ToggleButton) this.findViewById(R.id.winningpush_on_off);
    	allToggle = (ToggleButton) this.findViewById(R.id.winningpush_type_all);
    	dapanToggle = (ToggleButton) this.findViewById(R.id.winningpush_type_dapan);
    	onOffToggle.setOnClickListener(this);
    	allToggle.setOnClickListener(this);
    	dapanToggle.setOnClickListener(this);
        // The defaults are push on and type "0", so dapan is checked unless winningpush_type is
        // "1".
        updateToggles(preferences.getBoolean("winningpush_point", true), "1".equals(preferences.getString("winningpush_type", "0")));
        updateTitle();
    }

    /**
     * Sets all three toggles together, so exactly one of all and dapan ends up checked, and shows
     * the type row only when push is on.
     */
    final void updateToggles(boolean onOff, boolean all) {
        onOffToggle.setChecked(onOff);
        dapanToggle.setChecked(!all);
        allToggle.setChecked(all);
        if (onOff)
            typeLayout.setVisibility(View.VISIBLE);
        else
            typeLayout.setVisibility(View.GONE);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.winningpush_on_off:
			typeLayout.setVisibility(onOffToggle.isChecked() ? View.VISIBLE : View.GONE);
			break;
		case R.id.winningpush_type_all:
			// Clicking either scope toggle restores exactly one checked, even when the one clicked
			// was already checked and the click just unchecked it.
			dapanToggle.setChecked(false);
			allToggle.setChecked(true);
			break;
		case R.id.winningpush_type_dapan:
			dapanToggle.setChecked(true);
			allToggle.setChecked(false);
			break;
		}
	}

    private void updateTitle() {
        PrizeGateWayRequest request = new PrizeGateWayRequest();
        request.setShowErrorToast(false);
        request.setListener(new WinningPushQueryCallback(WinningPushSettingActivity.this));
        request.loadPrizeGateWay();
    }

    private void saveSettings() {
        ModifyPrizeGateWayRequest request2 = new ModifyPrizeGateWayRequest();
        request2.setShowErrorToast(false);
        request2.setListener(new WinningPushSaveCallback(WinningPushSettingActivity.this));
        // Type "1" means all and "0" means dapan, matching the stored preference; for example,
        // push on with all checked sends true and "1".
        request2.modifyPrizeGateWay(onOffToggle.isChecked(), allToggle.isChecked() ? "1" : "0");
    }

    
}
