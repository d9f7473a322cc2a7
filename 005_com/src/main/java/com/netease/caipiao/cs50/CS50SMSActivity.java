/*
 * Collects a phone number, plus an identity number when the current activity info requires one,
 * then asks PhoneBindTask to send an SMS code and later to verify the code the user types. The
 * callbacks for both requests get this activity. The field step decides which of the two panels
 * initTitleView shows; a non-zero step also starts a once-a-second countdown. run drives that
 * countdown on handler until it reaches zero, when timerView becomes a clickable link back to step
 * 0. step, countdown and mobileNumber are kept in the saved-state bundle, so they survive
 * recreation.
 */
package com.netease.caipiao.cs50;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.BaseActivity;
import com.netease.caipiao.responses.json.ActivityInfoResponse;
import com.netease.caipiao.util.ToastUtil;

public class CS50SMSActivity extends BaseActivity implements OnClickListener, Runnable {

	/**
	 * Taken once from the singleton at construction; a later refresh swaps in a new object there,
	 * so this reference keeps the older data.
	 */
	ActivityInfoResponse activityInfo;

	private EditText mobileInput, identifyInput, smsCodeInput;
	private TextView verifyTipView, timerView;
	private PhoneBindTask getCodeRequest, verifyRequest;
	private View verifyPanel;
	private View inputPanel;
	private Handler handler = new Handler();
	private String mobileNumber;
	private String identifyNumber;
	/**
	 * 0 shows the input panel; any other value shows the verify panel and starts the countdown.
	 */
	int step = 0;
	/**
	 * Seconds left. run decrements before displaying, so a fresh countdown first shows 59.
	 */
	int countdown = 60;

	public CS50SMSActivity() {
		super();
		this.activityInfo = LotteryActivityManager.getInstance().getActivityInfo();
	}

	final void initTitleView() {
		if (step == 0) {
			inputPanel.setVisibility(View.VISIBLE);
			verifyPanel.setVisibility(View.GONE);
		} else {
			inputPanel.setVisibility(View.GONE);
			verifyPanel.setVisibility(View.VISIBLE);
			if (mobileNumber != null) {
				verifyTipView.setText("您的手机" + mobileNumber + "会收到一条带有验证码的短信，请输入验证码");
			} else {
				verifyTipView.setText("您的手机会收到一条带有验证码的短信，请输入验证码");
			}
			// run clears every pending post of itself before re-posting, so repeated calls here
			// collapse into one ticking chain.
			handler.post(this);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_verify_code) {
			String code = smsCodeInput.getText().toString();
			// Codes shorter than 4 characters are rejected locally, and no request is sent.
			if (code == null || code.length() < 4) {
				ToastUtil.show(this, "验证码输入错误");
				return;
			}
			// Any earlier verify request is cancelled before the field is replaced.
			if (verifyRequest != null) {
				verifyRequest.cancel();
			}
			verifyRequest = new PhoneBindTask();
			showProgressBar();
			verifyRequest.setListener(new VerifyCodeCallback(this));
			verifyRequest.verifySmsCode(mobileNumber, code);
		} else if (v.getId() == R.id.btn_get_code) {
			mobileNumber = mobileInput.getText().toString();
			// At least 11 characters are required.
			if (mobileNumber == null || mobileNumber.length() < 11) {
				ToastUtil.show(this, "手机号输入错误");
				return;
			}
			identifyNumber = identifyInput.getText().toString();
			// When the activity does not need an identity number, null is sent even if the field
			// has text; otherwise at least 18 characters are required.
			if (!activityInfo.isNeedIndentifyId()) {
				identifyNumber = null;
			} else if (identifyNumber == null || identifyNumber.length() < 18) {
				ToastUtil.show(this, "身份证输入错误");
				return;
			}
			if (getCodeRequest != null) {
				getCodeRequest.cancel();
			}
			getCodeRequest = new PhoneBindTask();
			showProgressBar();
			getCodeRequest.setListener(new SendCodeCallback(this));
			getCodeRequest.requestSmsCode(mobileNumber, identifyNumber);
		} else if (v == timerView) {
			step = 0;
			initTitleView();
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs50_sms_activity);
		showLeftButton();
		setTitle("短信验证");
		inputPanel = findViewById(R.id.input_panel);
		verifyPanel = findViewById(R.id.verify_panel);
		inputPanel.findViewById(R.id.btn_get_code).setOnClickListener(this);
		verifyPanel.findViewById(R.id.btn_verify_code).setOnClickListener(this);
		mobileInput = (EditText) inputPanel.findViewById(R.id.mobile);
		identifyInput = (EditText) inputPanel.findViewById(R.id.identify);
		smsCodeInput = (EditText) verifyPanel.findViewById(R.id.sms_code);
		TextView txt = (TextView) findViewById(R.id.tv_info1);
		String s = "手机号";
		if (activityInfo.isNeedIndentifyId()) {
			s = "手机号和身份证";
			identifyInput.setVisibility(View.VISIBLE);
		} else {
			identifyInput.setVisibility(View.GONE);
		}
		s += "是您获得大奖领奖重要凭证。星河会严格保护您的隐私，不会用作其它任何商业用途。";
		txt.setText(s);
		verifyTipView = (TextView) findViewById(R.id.tv_info2);
		timerView = (TextView) findViewById(R.id.tv_timer);
		// Restores the step, phone and countdown written by onSaveInstanceState, so the verify
		// panel and timer continue after recreation.
		if (savedInstanceState != null) {
			step = savedInstanceState.getInt("step");
			mobileNumber = savedInstanceState.getString("tel");
			countdown = savedInstanceState.getInt("time");
		}
		initTitleView();
	}

	public void onDestroy() {
		super.onDestroy();
		// Stops the pending tick so run no longer updates views once the activity is gone.
		handler.removeCallbacks(this);
		if (getCodeRequest != null) {
			getCodeRequest.cancel();
		}
		if (verifyRequest != null) {
			verifyRequest.cancel();
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("step", step);
		outState.putInt("time", countdown);
		outState.putString("tel", mobileNumber);
	}

	public void run() {
		countdown--;
		// At zero the chain stops re-posting; the timer becomes a link whose click resets step to
		// 0.
		if (countdown <= 0) {
			timerView.setText("点击重新获取验证码");
			timerView.setTextColor(0xff145cd1);
			timerView.setOnClickListener(this);
		} else {
			timerView.setText(countdown + "秒后重新输入");
			timerView.setTextColor(0xff606060);
			timerView.setOnClickListener(null);
			handler.removeCallbacks(this);
			handler.postDelayed(this, 1000);
		}
	}
}
