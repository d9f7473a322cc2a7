/*
 * Lets the user choose which lotteries send award pushes and whether those pushes play a sound.
 * The sound switch is saved at once, but the seven lottery switches only change on screen. onPause
 * turns the checked ones into a comma list of codes and, if that list differs from the one taken
 * in onCreate, sends it to the server. Only a successful reply writes the per-lottery preference
 * flags and sends a broadcast to this app; a failed one shows the server's message and leaves the
 * stored flags as they were.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.request.OpenAwardGateRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.HashMap;

public class AwardPushActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

	ToggleButton soundToggle;
	ToggleButton ssqToggle;
	ToggleButton dltToggle;
	ToggleButton threeDToggle;
	ToggleButton qlcToggle;
	ToggleButton qxcToggle;
	ToggleButton pl3Toggle;
	ToggleButton pl5Toggle;
	View ssqRow;
	View dltRow;
	View threeDRow;
	View qlcRow;
	View qxcRow;
	View pl3Row;
	View pl5Row;
	ToggleButton[] lotteryToggles;
	/**
	 * Server codes in the same order as lotteryToggles and AppPreferences.awardPushKeys; index i
	 * in all three arrays must refer to the same lottery.
	 */
	String[] lotteryCodes = new String[] { "ssq", "dlt", "x3d", "qlc", "pl3", "pl5", "qxc" };
	protected SharedPreferences prefs;
	/**
	 * Checked codes as restored in onCreate; this is only set there, so every pause whose
	 * selection differs from it submits again.
	 */
	private String savedCodes;
	/**
	 * Codes from the latest pause; saveCodes writes these once the server accepts them.
	 */
	private String pendingCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.award_push_activity);
		setTitle("开奖推送");

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		soundToggle = (ToggleButton) findViewById(R.id.tg_sound);
		soundToggle.setOnClickListener(this);
		soundToggle.setChecked(prefs.getBoolean("setting_award_push_sound", false));

		ssqToggle = (ToggleButton) findViewById(R.id.tg_ssq);
		dltToggle = (ToggleButton) findViewById(R.id.tg_dlt);
		threeDToggle = (ToggleButton) findViewById(R.id.tg_3d);
		qlcToggle = (ToggleButton) findViewById(R.id.tg_qlc);
		pl3Toggle = (ToggleButton) findViewById(R.id.tg_pl3);
		pl5Toggle = (ToggleButton) findViewById(R.id.tg_pl5);
		qxcToggle = (ToggleButton) findViewById(R.id.tg_qxc);
		ssqRow = (View) ssqToggle.getParent();
		dltRow = (View) dltToggle.getParent();
		threeDRow = (View) threeDToggle.getParent();
		qlcRow = (View) qlcToggle.getParent();
		pl3Row = (View) pl3Toggle.getParent();
		pl5Row = (View) pl5Toggle.getParent();
		qxcRow = (View) qxcToggle.getParent();

		lotteryToggles = new ToggleButton[] { ssqToggle, dltToggle, threeDToggle, qlcToggle, pl3Toggle, pl5Toggle,
				qxcToggle };
		// Each switch is restored from its key in AppPreferences.awardPushKeys and is off when
		// that key has never been saved.
		for (int i = 0, size = lotteryToggles.length; i < size; i++)
			bindToggle(lotteryToggles[i], AppPreferences.awardPushKeys[i]);

		// Must run after the switches are restored, so the snapshot reflects the saved flags.
		savedCodes = ensureTitleView();
		showBackButton();
	}

	private void bindToggle(ToggleButton switcher, String key) {
		switcher.setChecked(prefs.getBoolean(key, false));
		((View) switcher.getParent()).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Row taps only flip the switch on screen; nothing is saved until onPause.
		if (v == ssqRow)
			ssqToggle.setChecked(ssqToggle.isChecked() ? false : true);
		else if (v == dltRow)
			dltToggle.setChecked(dltToggle.isChecked() ? false : true);
		else if (v == threeDRow)
			threeDToggle.setChecked(threeDToggle.isChecked() ? false : true);
		else if (v == qlcRow)
			qlcToggle.setChecked(qlcToggle.isChecked() ? false : true);
		else if (v == qxcRow)
			qxcToggle.setChecked(qxcToggle.isChecked() ? false : true);
		else if (v == pl3Row)
			pl3Toggle.setChecked(pl3Toggle.isChecked() ? false : true);
		else if (v == pl5Row)
			pl5Toggle.setChecked(pl5Toggle.isChecked() ? false : true);

		// Unlike the lottery switches, the sound switch is written to preferences on every click.
		if (v == soundToggle) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("setting_award_push_sound", soundToggle.isChecked());
			editor.commit();
		}
	}

	/**
	 * Joins the codes of the checked switches with commas and drops the trailing comma: ssq and
	 * qlc checked give "ssq,qlc", and none checked gives an empty string.
	 */
	private String ensureTitleView() {
		int i = 0, size = lotteryToggles.length;
		String selected = "";
		for (; i < size; i++) {
			if (lotteryToggles[i].isChecked())
				selected += lotteryCodes[i] + ",";
		}
		i = selected.lastIndexOf(',');
		return (i != -1 ? selected.substring(0, i) : "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		pendingCodes = ensureTitleView();
		// An unchanged selection sends nothing.
		if (!pendingCodes.equals(savedCodes))
			submitCodes(pendingCodes);
	}

	private void submitCodes(String codes) {
		OpenAwardGateRequest request = new OpenAwardGateRequest(0);
		request.setListener(this);
		request.loadOpenAwardGate(codes);
	}

	/**
	 * Clears every lottery flag, then sets true for each code in the list, mapping code to key
	 * through the shared index; an empty list leaves all flags off.
	 */
	private void saveCodes(String codes) {
		HashMap<String, String> keySet = new HashMap<String, String>();
		for (int i = 0, size = AppPreferences.awardPushKeys.length; i < size; i++)
			keySet.put(lotteryCodes[i], AppPreferences.awardPushKeys[i]);

		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0, size = AppPreferences.awardPushKeys.length; i < size; i++)
			editor.putBoolean(AppPreferences.awardPushKeys[i], false);

		if (!StringUtils.isEmpty(codes)) {
			String[] codeList = codes.split(",");
			for (String code : codeList)
				editor.putBoolean(keySet.get(code), true);
		}
		editor.commit();
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// On success the accepted codes become the stored flags, and a broadcast limited to this
		// package announces the new setting.
		if (response.isSuccessful()) {
			ToastUtils.showToast(this, "设置成功");
			saveCodes(pendingCodes);

			Intent intent = new Intent();
			intent.setAction(NotificationHelper.setAwardPushAction);
			intent.setPackage(this.getPackageName());
			sendBroadcast(intent);
		} else
			ToastUtils.showToast(this, response.getResultDesc());
	}

}
