/*
 * A lock-pattern screen that checks, changes, turns off or sets up the gesture password. Its
 * current step is held as a flag_* string in state, which starts from the "flag" extra.
 * onPatternDetected turns each drawing into a digit string and compares it with
 * GesturePasswordManager's stored password, or with the first setup drawing. It then moves state
 * forward, and playStateAnimation redraws the title, forget link and tips through refreshViews.
 * updateTitle saves the running flow in lastState/lastGesture and switches to a check;
 * restoreLastState resumes that flow after a correct drawing. Tapping the forget link, or running
 * out of tries, opens dialog 1, which clears the password and signs the user out.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lede.ldlockpattern.Cell;
import com.lede.ldlockpattern.DisplayMode;
import com.lede.ldlockpattern.LockPatternView;
import com.lede.ldlockpattern.OnPatternListener;
import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.login.LoginAccountUtil;
import com.netease.urs.account.AccountManager;

import java.util.List;

public class GestureActivity extends BaseActivity implements View.OnClickListener, OnPatternListener {

	/**
	 * Selects the branch in every view update and in onPatternDetected; it is set to null when a
	 * successful check or close finishes the screen with no saved flow.
	 */
	private String state;
	/**
	 * First setup drawing, kept until the confirming drawing is compared with it.
	 */
	private String gesture;
	/**
	 * Flow that updateTitle set aside; if it is empty, a successful check finishes the screen
	 * instead of resuming a flow.
	 */
	private String lastState;
	private String lastGesture;
	LockPatternView patternView;
	private TextView forgetView;
	TextView tipsView;
	private Animation toLeftAnimation;
	Animation fromRightAnimation;
	private Animation shakeAnimation;
	private Handler handler;
	Boolean error;
	/**
	 * Remaining tries in the failed states. The first miss sets it to 4 and each later miss lowers
	 * it by one, so the fifth wrong drawing in a row brings it to 0 and opens dialog 1.
	 */
	private int trialTimes = 0;
	/**
	 * Set by openLogin; onResume checks it and leaves the screen when it is set.
	 */
	private Boolean pendingLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_activity);
		// After the activity is recreated, onRestoreInstanceState replaces this with the saved
		// step.
		state = getIntent().getStringExtra("flag");

		tipsView = (TextView) findViewById(R.id.gesture_tips);
		tipsView.setTextColor(Color.parseColor("#8e8e8e"));
		patternView = (LockPatternView) findViewById(R.id.gesture_map);
		patternView.setOnPatternListener(this);

		forgetView = (TextView) findViewById(R.id.gesture_forget);
		forgetView.setTextColor(Color.parseColor("#8e8e8e"));
		forgetView.setOnClickListener(this);
		forgetView.setText(getResources().getText(R.string.gesture_forget));
		
		pendingLogin = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		GesturePasswordManager.getInstance().setSkipCheck(false);
		if (pendingLogin) {
			redirectToHall();
		}
		refreshViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Keys must match those written in onSaveInstanceState; a missing trial count reads as 0.
		state = savedInstanceState.getString("save_state");
		gesture = savedInstanceState.getString("save_gesture");
		lastState = savedInstanceState.getString("save_state_last");
		lastGesture = savedInstanceState.getString("save_gesture_last");
		trialTimes = savedInstanceState.getInt("save_trial_times");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("save_state", state);
		outState.putString("save_gesture", gesture);
		outState.putString("save_state_last", lastState);
		outState.putString("save_gesture_last", lastGesture);
		outState.putInt("save_trial_times", trialTimes);
	}

	private void redirectToHall(){
		String productId = AccountManager.getInstance().getProductId();
		String sessionId = AccountManager.getInstance().getToken();
		if(StringUtils.isEmpty(productId) || StringUtils.isEmpty(sessionId)){
			Intent intent = new Intent(this, MainActivity.class);
			intent.setData(Uri.parse("lotteryapp://hall"));
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Rebuilds the back button, title panel, title, forget link and tips from state alone, so it
	 * is safe to call after any state change.
	 */
	final void refreshViews(){
		showBackButton();
		updateTitlePanel();
		updateTitle4();
		updateTips();
	}

	private void updateTitlePanel() {
		// Only the plain and failed check states hide the custom title panel.
		if ("flag_check".equals(state) || "flag_check_failed".equals(state)) {
			findViewById(R.id.custom_title_panel).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.custom_title_panel).setVisibility(View.VISIBLE);
		}
	}

	private void updateTitle4() {
		// Setup states, including a rejected short drawing, title the screen as setting a gesture
		// and hide the forget link; every other state shows it.
		if ("flag_setup".equals(state) || "flag_setup_check".equals(state)
				|| "flag_setup_check_failed".equals(state)
				|| "flag_num_too_short".equals(state)) {
			setTitle(getResources().getText(R.string.gesture_set));
			forgetView.setVisibility(View.INVISIBLE);
		} else {
			setTitle(getResources().getText(R.string.gesture_check));
			forgetView.setVisibility(View.VISIBLE);
		}
	}

	private void updateTips() {
		// A null or unknown state matches no branch and leaves the tip text as it was.
		if ("flag_setup".equals(state)) {
			tipsView.setText(getResources().getText(R.string.gesture_draw));
		} else if ("flag_num_too_short".equals(state)) {
			tipsView.setText(getResources()
					.getText(R.string.gesture_at_least_4));
		} else if ("flag_modify".equals(state)) {
			tipsView.setText(getResources().getText(R.string.gesture_type_pre));
		} else if ("flag_check".equals(state)) {
			tipsView.setText(getResources().getText(R.string.gesture_type));
		} else if ("flag_close".equals(state)) {
			tipsView.setText(getResources().getText(R.string.gesture_draw));
		} else if ("flag_setup_check".equals(state)) {
			tipsView.setText(getResources().getText(R.string.gesture_redraw));
		} else if ("flag_setup_check_failed".equals(state)) {
			tipsView.setText(getResources().getText(R.string.gesture_diff));
		} else if ("flag_check_failed".equals(state)
				|| "flag_modify_failed".equals(state)
				|| "flag_close_failed".equals(state)) {
			// Failed states show the remaining tries; right after the first miss that number is 4.
			tipsView.setText(String.format(
					getResources().getText(R.string.gesture_check_faile)
							.toString(), trialTimes));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gesture_forget:
			// Forgetting the pattern goes straight to dialog 1, skipping any remaining tries.
			showDialog(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPatternStart() {
		// Clears the wrong-pattern display left by the previous attempt before the new drawing.
		error = false;
		patternView.setDisplayMode(DisplayMode.Correct);
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		String phrase = patternToString(pattern);
		// A match records the time, then either finishes or resumes the flow set aside by
		// updateTitle; a miss moves to the failed state with 4 tries.
		if ("flag_check".equals(state)) {
			if (GesturePasswordManager.getInstance().getPassword().equals(phrase)) {
				GesturePasswordManager.getInstance().recordTime();
				if (StringUtils.isEmpty(lastState)) {
					finish();
				} else {
					restoreLastState();
				}
			} else {
				state = "flag_check_failed";
				trialTimes = 4;
			}
		} else if ("flag_modify".equals(state)) {
			if (GesturePasswordManager.getInstance().getPassword().equals(phrase)) {
				// The old pattern is confirmed, so the next drawing starts a new setup.
				state = "flag_setup";
			} else {
				state = "flag_modify_failed";
				trialTimes = 4;
			}
		} else if ("flag_close".equals(state)) {
			if (GesturePasswordManager.getInstance().getPassword().equals(phrase)) {
				GesturePasswordManager.getInstance().clearPassword();
				finish();
			} else {
				state = "flag_close_failed";
				trialTimes = 4;
			}
		} else if ("flag_setup".equals(state)
				|| "flag_setup_check_failed".equals(state)
				|| "flag_num_too_short".equals(state)) {
			// The phrase has one character per cell, so a 3-cell drawing is rejected. The next
			// drawing is then treated as a new first drawing.
			if (phrase.length() < 4) {
				state = "flag_num_too_short";
			} else {
				gesture = phrase;
				state = "flag_setup_check";
			}
		} else if ("flag_setup_check".equals(state)) {
			// A mismatch leads to flag_setup_check_failed, where the next drawing restarts setup
			// rather than retrying the confirmation.
			if (StringUtils.isEmpty(gesture) || !phrase.equals(gesture)) {
				state = "flag_setup_check_failed";
			} else {
				GesturePasswordManager.getInstance().setPassword(gesture);
				ToastUtils.showToast(this, getResources().getText(R.string.gesture_set_success).toString());
				finish();
			}
		} else if ("flag_check_failed".equals(state)
				|| "flag_modify_failed".equals(state)
				|| "flag_close_failed".equals(state)) {
			if (GesturePasswordManager.getInstance().getPassword().equals(phrase)) {
				if ("flag_check_failed".equals(state)) {
					GesturePasswordManager.getInstance().recordTime();
					if (StringUtils.isEmpty(lastState)) {
						// With state null, onKeyDown no longer blocks Back.
						state = null;
						finish();
					} else {
						restoreLastState();
					}
				} else if ("flag_modify_failed".equals(state)) {
					state = "flag_setup";
				} else if ("flag_close_failed".equals(state)) {
					GesturePasswordManager.getInstance().clearPassword();
					if (StringUtils.isEmpty(lastState)) {
						state = null;
						finish();
					} else {
						restoreLastState();
					}
				}
			} else {
				trialTimes--;
			}
			// This also runs after a match, but a match leaves the count as it was, so only misses
			// can bring it to 0.
			if (trialTimes <= 0) {
				showDialog(1);
			}
		}
		// Runs after every drawing, including one that has just finished the activity.
		playStateAnimation();
	}

	private void playStateAnimation() {
		if ("flag_num_too_short".equals(state)
				|| "flag_setup_check_failed".equals(state)
				|| "flag_check_failed".equals(state)
				|| "flag_modify_failed".equals(state)
				|| "flag_close_failed".equals(state)) {
			if (shakeAnimation == null) {
				shakeAnimation = AnimationUtils.loadAnimation(this,
						R.anim.gesture_anim);
			}
			if (handler == null) {
				handler = new Handler();
			}
			tipsView.setTextColor(Color.parseColor("#F74a4a"));
			tipsView.startAnimation(shakeAnimation);
			patternView.setDisplayMode(DisplayMode.Wrong);
			refreshViews();
			error = true;
			// Error states shake the tips, redraw them at once and post GestureUnlockRunnable after 1000
			// ms. Other states slide the tips out and redraw them when that animation ends.
			handler.postDelayed(new GestureUnlockRunnable(this), 1000);
		} else {
			if (toLeftAnimation == null) {
				toLeftAnimation = AnimationUtils.loadAnimation(this,
						R.anim.gesture_to_left);
				// Only the slide-out animation has the listener, so the new tip appears after the
				// old one has slid away.
				toLeftAnimation.setAnimationListener(animationListener);
			}
			if (fromRightAnimation == null) {
				fromRightAnimation = AnimationUtils.loadAnimation(this,
						R.anim.gesture_from_right);
			}
			tipsView.startAnimation(toLeftAnimation);
		}
	}

	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			refreshViews();
		}

	};

	/**
	 * Signs the user out locally: it logs out of QQ or clears the WeChat user info, depending on
	 * the account. When the account state is 1, it also records the second event_tag_more tag and
	 * sends the logged-out broadcast.
	 */
	private void clearSessionAndTrack(){
		GesturePasswordManager.getInstance().clearPassword();
		EventTracker eventTracker = AppState.getInstance().getEventTracker();
		CharSequence[] eventTags = getResources()
				.getTextArray(R.array.event_tag_more);

		if (LoginAccountUtil.isQqAccount(AppState.getInstance().getAccountInfo().getAccount())) {
			AppState.getInstance().getQqLoginHelper().logout();
		} else if (LoginAccountUtil.isWxAccount(AppState.getInstance().getAccountInfo().getAccount())) {
			AppState.getInstance().getWxLoginHelper()
					.clearWeChatUserInfo();
		}
		if (AppState.getInstance().getAccountInfo().getState() == 1) {
			Intent localIntent = new Intent();
			localIntent.setAction(NotificationHelper.loggedOutAction);
			eventTracker.addEvent("more", eventTags[1]);
			// Limits the broadcast to receivers inside this app's package.
			localIntent.setPackage(getPackageName());
			sendBroadcast(localIntent);
		}
	}

	/**
	 * Sets pendingLogin before starting login, so onResume leaves this screen when the user comes
	 * back.
	 */
	final void openLogin(){
		pendingLogin = true;
		Intent i = new Intent(this, LoginActivity.class);
		i.putExtra("pop_keyboard", true);
		startActivity(i);
	}

	// Encodes each cell as one character: '1' + row * 3 + column.
	private String patternToString(List<Cell> pattern) {
		final String keys;
		// A null pattern gives an empty string. For example, row 1, column 2 gives '1' + 5 = '6',
		// and the top row drawn left to right gives "123".
		if (pattern == null) {
			keys = "";
		} else {
			final int patternSize = pattern.size();
			byte[] res = new byte[patternSize];
			for (int i = 0; i < patternSize; i++) {
				Cell cell = pattern.get(i);
				res[i] = (byte) (cell.getRow() * 3 + cell.getColumn() + '1');
			}
			keys = new String(res);
		}
		return keys;
	}

	/**
	 * Clearing the saved flow means a later check finishes the screen unless updateTitle sets a
	 * flow aside again.
	 */
	private void restoreLastState() {
		state = lastState;
		gesture = lastGesture;
		lastState = null;
		lastGesture = null;
		refreshViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			// Building the dialog clears the password and session before anything is shown. The
			// dialog can't be cancelled with Back, and its only button goes to
			// GestureDialogClickListener.
			clearSessionAndTrack();
			AlertBuilder builder = new AlertBuilder(this);
			builder.setCancelable(false)
					.setTitle(
							getResources().getText(R.string.gesture_forget_title))
					.setIcon(R.drawable.alert_dialog_icon)
					.setMessage(
							getResources().getText(R.string.gesture_forget_message))
					.setNeutralButton(
							getResources().getText(R.string.gesture_forget_button),
							new GestureDialogClickListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is ignored while checking, so a check can't be skipped; in every other state Back
		// works as usual.
		if (("flag_check_failed".equals(state) ||
				"flag_check".equals(state))
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turns the screen into a check. A check that is already running just resets to flag_check.
	 * Otherwise the current flow is saved, with each failed or too-short state mapped to the step
	 * it retries, so flag_close_failed is saved as flag_close. The try counter is not reset here.
	 */
	public void updateTitle(){
		if ("flag_check".equals(state) || "flag_check_failed".equals(state)) {
			state = "flag_check";
		} else {
			if ("flag_modify_failed".equals(state)) {
				lastState = "flag_modify";
			} else if ("flag_close_failed".equals(state)) {
				lastState = "flag_close";
			} else if ("flag_setup_check_failed".equals(state)
					|| "flag_num_too_short".equals(state)) {
				lastState = "flag_setup";
			} else {
				lastState = state;
			}
			lastGesture = gesture;
			state = "flag_check";
		}
	}
}
