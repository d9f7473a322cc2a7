/*
 * Lets the user set a bet's multiple, its number of follow periods, the follow mode and the append
 * and frisbee options, then passes them on. onCreate reads the starting values and panel flags
 * from the launching intent's extras. updateTitle then builds the two selectors and the toggles
 * from those values. The right title button runs confirmBet, which sends the chosen values both as
 * the result and to a newly started BetConfirmActivity; the left button cancels. A back press
 * while any control differs from its starting value shows dialog 2 instead of leaving.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomToggleButton;
import com.netease.caipiao.common.widget.SelectorView;

public class BetSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private String gameCode;

	private SelectorView timesSelector;
	private SelectorView followsSelector;
	private CustomToggleButton followModeToggle;
	private CustomToggleButton appendToggle;
	private CustomToggleButton frisbeeToggle;

	private Button cancelButton, okButton;

	/**
	 * Multiples offered by timesSelector, indexed by its selection. This default list is kept only
	 * for kl8; buildTimesItems gives every other game 1 up to its maximum.
	 */
	private int[] timesOptions;
	/**
	 * Follow counts indexed by followsSelector's selection. Filled by buildFollowItems as 1..n, so
	 * index i holds i + 1.
	 */
	private int[] followCounts;
	/**
	 * Starting values from the intent; hasChanges compares the controls against these.
	 */
	private int times = 1;
	private int follows = 1;
	private int followMode = 0;
	private boolean append = false;
	private boolean frisbee = false;
	/**
	 * When true, updateTitle makes the matching panel visible; false leaves the panel as the
	 * layout defines it.
	 */
	private boolean followEnabled = true;
	private boolean appendPanelVisible = false;
	private boolean frisbeePanelVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_setting_activity);

		timesOptions = new int[] { 1, 2, 3, 4, 5, 10, 15 };

		// Each getter falls back to the field's initializer when its key is absent.
		Bundle savedState = getIntent().getExtras();
		gameCode = savedState.getString("gameEn");
		times = savedState.getInt("times", times);
		follows = savedState.getInt("follows", follows);
		followMode = savedState.getInt("followMode", followMode);
		append = savedState.getBoolean("append", append);
		frisbee = savedState.getBoolean("frisbee", frisbee);
		appendPanelVisible = savedState.getBoolean("set_append",
				appendPanelVisible);
		frisbeePanelVisible = savedState.getBoolean("set_frisbee",
				frisbeePanelVisible);
		followEnabled = savedState.getBoolean("set_follow", followEnabled);

		ensureTitleView();
		// Both title buttons get the same width, 55dp converted to pixels.
		int buttonWidth = com.netease.caipiao.common.util.StringUtils.dipToPx(this, 55);
		cancelButton = getLeftButton();
		cancelButton.setText(R.string.cancel);
		cancelButton.setWidth(buttonWidth);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);

		okButton = getRightButton();
		okButton.setText(R.string.ok);
		okButton.setVisibility(View.VISIBLE);
		okButton.setWidth(buttonWidth);
		okButton.setOnClickListener(this);

		this.setTitleGravity(Gravity.CENTER);
		// Must run after the extras are read, since it sets the controls from them.
		updateTitle();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requested again on every start, so the screen stays in portrait.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void ensureTitleView() {
		this.setTitle(LotteryType.getGameStrByGameEn(this, this.gameCode)
				+ getString(R.string.bet_setting_title));
	}

	private void updateTitle() {
		timesSelector = (SelectorView) findViewById(R.id.times_selector);
		followsSelector = (SelectorView) findViewById(R.id.follows_selector);

		// buildTimesItems may replace timesOptions, so it has to run before times is looked up
		// below.
		timesSelector.setItems(buildTimesItems());
		timesSelector.setMarkRes(R.drawable.bet_selector_mark_bar);

		// Also fills followCounts, which the clamp below reads.
		followsSelector.setItems(buildFollowItems());
		followsSelector.setMarkRes(R.drawable.bet_selector_mark_bar);

		if (followEnabled) {
			findViewById(R.id.follow_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.follow_mode_panel).setVisibility(View.VISIBLE);
		}

		if (appendPanelVisible) {
			findViewById(R.id.append_panel).setVisibility(View.VISIBLE);
		}

		if (frisbeePanelVisible) {
			findViewById(R.id.frisbee_panel).setVisibility(View.VISIBLE);
		}

		// If times matches no option, index 0 stays selected but the field keeps its value, so
		// hasChanges will report a change. For example, times 7 with kl8's list selects 1.
		timesSelector.setSelection(0);
		for (int i = 0; i < timesOptions.length; i++) {
			if (timesOptions[i] == times) {
				timesSelector.setSelection(i);
				break;
			}
		}

		// Clamps to the largest count and writes it back into follows, so a clamped value does not
		// count as a change. With 5 counts and follows 7, follows becomes 5 and index 4 is
		// selected.
		if (follows >= followCounts.length) {
			follows = followCounts[followCounts.length - 1];
		}
		followsSelector.setSelection(follows - 1);

		followModeToggle = (CustomToggleButton) findViewById(R.id.follow_mode);
		followModeToggle.setChecked(false);
		if (this.followMode == 1) {
			followModeToggle.setChecked(true);
		}

		appendToggle = (CustomToggleButton) findViewById(R.id.append_bet);
		appendToggle.setChecked(false);
		if (append) {
			appendToggle.setChecked(true);
		}

		frisbeeToggle = (CustomToggleButton) findViewById(R.id.frisbee_bet);
		frisbeeToggle.setChecked(false);
		if (frisbee) {
			frisbeeToggle.setChecked(true);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Shown from onKeyDown when back is pressed with changes; both button listeners receive
		// this activity.
		case 2:
			dialog = new AlertBuilder(this)
					.setTitle(R.string.exit_hint)
					.setIcon(R.drawable.alert_dialog_icon)
					.setMessage(R.string.bet_setting_changed_hint)
					.setNeutralButton(R.string.cancel, null)
					.setNegativeButton(R.string.ok,
							new BetSettingNegativeListener(this))
					.setPositiveButton(R.string.exit_without_saved,
							new BetSettingPositiveListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Package-private, so other classes in this package can call it; the canceled result carries
	 * no data.
	 */
	final void cancelAndFinish() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Maps each selector index back through timesOptions and followCounts to the real value. The
	 * same intent is set as the result and also starts BetConfirmActivity before this activity
	 * finishes.
	 */
	final void confirmBet() {
		Intent intent = new Intent(this, BetConfirmActivity.class);
		intent.putExtra("append", appendToggle.isChecked());
		int t = timesSelector.getSelection();
		intent.putExtra("times", timesOptions[t]);
		int i = followsSelector.getSelection();
		intent.putExtra("follows", followCounts[i]);
		intent.putExtra("frisbee", frisbeeToggle.isChecked());
		intent.putExtra("follow_mode", followModeToggle.isChecked() ? 1 : 0);
		setResult(RESULT_OK, intent);
		startActivity(intent);
		finish();
	}

	private CharSequence[] buildTimesItems() {
		// For any game but kl8 the options become 1 through the game's maximum; a maximum of 3
		// gives 1, 2, 3.
		if (!"kl8".equals(gameCode)) {
			int maxTimes = PeriodManager.getInstance().getLotteryInfo().getMaxTimes(gameCode);
			timesOptions = new int[maxTimes];
			for (int i = 0; i < maxTimes; i++) {
				timesOptions[i] = i + 1;
			}
		}
		CharSequence[] chars = new CharSequence[timesOptions.length];
		for (int i = 0; i < timesOptions.length; i++) {
			chars[i] = timesOptions[i] + getString(R.string.times);
		}
		return chars;
	}

	private CharSequence[] buildFollowItems() {
		int cnt = PeriodManager.getInstance().getLotteryInfo().getTotalFollows(this.gameCode);
		// Forces at least one entry, so followCounts always has a last element for the clamp in
		// updateTitle.
		if (cnt < 1) {
			cnt = 1;
		}
		CharSequence[] chars = new CharSequence[cnt];
		followCounts = new int[cnt];
		for (int i = 0; i < cnt; i++) {
			followCounts[i] = (i + 1);
			chars[i] = (i + 1) + getString(R.string.period);
		}
		return chars;
	}

	/**
	 * Checks all five controls against the starting values. Needs updateTitle to have run first so
	 * the views and arrays exist.
	 */
	private boolean hasChanges() {
		boolean changed = false;
		int position = timesSelector.getSelection();
		if (times != timesOptions[position]) {
			changed = true;
		}
		position = followsSelector.getSelection();
		if (follows != followCounts[position]) {
			changed = true;
		}
		if (append != appendToggle.isChecked()) {
			changed = true;
		}
		if (frisbee != frisbeeToggle.isChecked()) {
			changed = true;
		}
		int temp = followModeToggle.isChecked() ? 1 : 0;
		if (followMode != temp) {
			changed = true;
		}
		return changed;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only a back press with changes is consumed; any other key, and a back press with no
		// changes, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges()) {
			showDialog(2);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		// A click on any view other than these two buttons does nothing.
		switch (v.getId()) {
		case R.id.btn_left:
			cancelAndFinish();
			break;
		case R.id.btn_right:
			confirmBet();
			break;
		}
	}

}
