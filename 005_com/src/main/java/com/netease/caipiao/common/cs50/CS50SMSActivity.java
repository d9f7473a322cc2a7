/*
 * Two-step phone verification screen for the activity. In step 0 the user enters a phone number,
 * plus an ID number when the activity info requires one, and asks for an SMS code. In any other
 * step the verify panel shows, run ticks a countdown on the handler, and the typed code is sent
 * for checking. step, countdown and phone are saved to the instance state and read back in
 * onCreate before updateTitle draws the panels.
 */
package com.netease.caipiao.common.cs50;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.util.ToastUtils;

public class CS50SMSActivity extends BaseActivity implements View.OnClickListener, Runnable {

    /**
     * Read once when the activity object is built, so a later setActivityInfo call on the manager
     * is not seen here.
     */
    ActivityInfoResponse activityInfo = LotteryActivityManager.getInstance().getActivityInfo();

    Handler handler = new Handler();

    int step = 0;

    /**
     * Seconds left before a new code may be requested; run decrements before it displays, so a
     * start of 60 first shows 59.
     */
    int countdown = 60;

    String phone;

    String identifyId;

    View inputPanel;

    View verifyPanel;

    TextView tipView;

    TextView timerView;

    EditText mobileEdit;
    EditText identifyEdit;
    EditText smsCodeEdit;

    ActivityRequest getCodeRequest;
    ActivityRequest verifyRequest;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_verify_code) {
            String code = smsCodeEdit.getText().toString();
            // Codes shorter than four characters are rejected here, without sending a request.
            if (code == null || code.length() < 4) {
                ToastUtils.showToast(this, "验证码输入错误");
                return;
            }

            // The older request is reset before the field is overwritten, because onDestroy resets
            // only the current field.
            if (verifyRequest != null) verifyRequest.reset();
            verifyRequest = new ActivityRequest();
            showProgress();
            verifyRequest.setListener(new SmsBindResponseCallback(this));
            verifyRequest.verifySmsCode(phone, code);
        } else if (v.getId() == R.id.btn_get_code) {
            phone = mobileEdit.getText().toString();
            // Anything under 11 characters is rejected and longer input passes; for example, 10
            // digits fail while 11 or 12 pass.
            if (phone == null || phone.length() < 11) {
                ToastUtils.showToast(this, "手机号输入错误");
                return;
            }

            identifyId = identifyEdit.getText().toString();
            // When no ID is needed, the typed value is dropped and null is sent; otherwise
            // anything under 18 characters is rejected.
            if (!activityInfo.isNeedIndentifyId())
                identifyId = null;
            else if (identifyId == null || identifyId.length() < 18) {
                ToastUtils.showToast(this, "身份证输入错误");
                return;
            }

            if (getCodeRequest != null) getCodeRequest.reset();
            getCodeRequest = new ActivityRequest();
            showProgress();

            getCodeRequest.setListener(new SmsSendResponseCallback(this));
            getCodeRequest.requestSmsCode(phone, identifyId);
        } else if (v == timerView) {
            step = 0;
            updateTitle();
        }
    }

    /**
     * Requests order info with error toasts turned off; the reply goes to an
     * SmsActivityResponseCallback bound to this screen.
     */
    final void ensureTitleView() {
        ActivityRequest request = new ActivityRequest();
        request.setListener(new SmsActivityResponseCallback(this));
        request.setShowErrorToast(false);
        request.requestOrder();
    }

    @Override
    public void run() {
        // Trace from 2: it becomes 1, shows the 1-second text and reschedules; the next tick makes
        // it 0, shows the blue retry link, enables the click and stops. Calling removeCallbacks
        // before postDelayed keeps only one tick pending.
        countdown--;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so run cannot touch the views after the screen is destroyed.
        handler.removeCallbacks(this);
        if (getCodeRequest != null) getCodeRequest.reset();
        if (verifyRequest != null) verifyRequest.reset();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the keys step, time and tel are saved, and onCreate reads them back.
        outState.putInt("step", step);
        outState.putInt("time", countdown);
        outState.putString("tel", phone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs50_sms_activity);
        showBackButton();
        setTitle("短信验证");

        inputPanel = findViewById(R.id.input_panel);
        verifyPanel = findViewById(R.id.verify_panel);

        inputPanel.findViewById(R.id.btn_get_code).setOnClickListener(this);
        verifyPanel.findViewById(R.id.btn_verify_code).setOnClickListener(this);

        mobileEdit = (EditText) inputPanel.findViewById(R.id.mobile);
        identifyEdit = (EditText) inputPanel.findViewById(R.id.identify);

        smsCodeEdit = (EditText) verifyPanel.findViewById(R.id.sms_code);

        String prompt = "手机号";
        if (activityInfo.isNeedIndentifyId()) {
            prompt = "手机号和身份证";
            identifyEdit.setVisibility(View.VISIBLE);
        } else
            identifyEdit.setVisibility(View.GONE);

        TextView text = (TextView) findViewById(R.id.tv_info1);
        text.setText(prompt + "是您获得大奖领奖重要凭证。星河会严格保护您的隐私，不会用作其它任何商业用途。");
        tipView = (TextView) findViewById(R.id.tv_info2);
        timerView = (TextView) findViewById(R.id.tv_timer);

        // Restored only after the views are found, because updateTitle below needs them; the
        // countdown resumes from the saved second.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step");
            phone = savedInstanceState.getString("tel");
            countdown = savedInstanceState.getInt("time");
        }

        updateTitle();
    }

    // Step 0 shows the input panel; any other step shows the verify panel and runs the countdown
    final void updateTitle() {
        if (step == 0) {
            inputPanel.setVisibility(View.VISIBLE);
            verifyPanel.setVisibility(View.GONE);
        } else {
            inputPanel.setVisibility(View.GONE);
            verifyPanel.setVisibility(View.VISIBLE);
            // With no phone, as after a restore where none was saved, the tip is formatted with an
            // empty string.
            if (phone != null)
                tipView.setText(String.format(getResources().getString(R.string.validate_code_tips), phone));
            else
                tipView.setText(String.format(getResources().getString(R.string.validate_code_tips), ""));
            // Starts the countdown at once; repeated calls collapse into one chain of ticks,
            // because run clears pending copies before it reschedules.
            handler.post(this);
        }
    }
}
