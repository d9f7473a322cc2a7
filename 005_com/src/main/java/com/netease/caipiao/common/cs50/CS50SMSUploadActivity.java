/*
 * Uplink SMS verification screen. The user sends a prepared message through the device's SMS app,
 * using the text, recipient and mobile number taken from intent extras, then asks the server
 * whether the message arrived. ensureTitleView draws the send panel for step 0 and the verify
 * panel otherwise, and enables verify only while countdown is 0. A reply of 0 marks the bind
 * status and finishes the screen; 19 starts a five-second countdown that run ticks; any other
 * reply toasts its description.
 */
package com.netease.caipiao.common.cs50;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public class CS50SMSUploadActivity extends BaseActivity implements View.OnClickListener, RequestCallback, Runnable {

    TextView smsContentView;

    TextView smsToView;

    TextView resendView;

    TextView tipView;

    Button sendButton;

    Button verifyButton;

    View inputPanel;

    View verifyPanel;

    String smsContent;

    String smsTo;

    String mobile;

    int step = 0;

    /**
     * 0 means verification may be tried; positive values block it and are shown in the tip.
     */
    int countdown = 0;

    Handler handler = new Handler();

    /**
     * Non-null only while an uplink check is outstanding; verify clicks are ignored until the
     * reply clears it.
     */
    ActivityRequest request = null;

    ActivityInfoResponse activityInfo = LotteryActivityManager.getInstance().getActivityInfo();

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Cleared first, so every reply, success or not, allows another check.
        request = null;
        if (response.getResult() == 0) {
            // Writes to the manager's shared activity info, so other screens see the new bind
            // status.
            activityInfo.setBindStatus(2);
            finish();
            // Posted after finish with a 200 ms delay; the runnable is given this activity.
            handler.postDelayed(new SmsUploadRunnable(this), 200);
        } else if (response.getResult() == 19) {
            // Message not yet arrived: block verification for a short countdown
            countdown = 5;
            ensureTitleView();
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        } else if (!TextUtils.isEmpty(response.getResultDesc()))
            ToastUtils.showToast(this, response.getResultDesc());
    }

    @Override
    public void run() {
        // Trace from 5: the ticks show 4, 3, 2 and 1; the tick that reaches 0 does not reschedule,
        // and ensureTitleView then shows the red not-arrived tip and enables verify.
        countdown--;
        if (countdown > 0) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }

        ensureTitleView();
    }

    @Override
    public void onClick(View v) {
        // step moves to 1 only if sendSms returns normally; any exception keeps the send panel and
        // shows a not-supported toast.
        if (v == sendButton) {
            Uri uri = Uri.parse("smsto:" + smsTo);
            try {
                StringUtils.sendSms(this, uri, smsContent);
                step = 1;
                ensureTitleView();
                // Runs after ensureTitleView, so these lines replace the tip it just set with a
                // black prompt to verify.
                tipView.setTextColor(0xff000000);
                tipView.setText("如您已发送，请点击下面的按钮进行验证：");
            } catch (Exception e) {
                ToastUtils.showToast(this, "该设备不支持短信发送");
            }
        } else if (v == verifyButton) {
            if (request == null) {
                request = new ActivityRequest();
                request.setListener(this);
                request.checkUplinkSms(mobile);
            }
        } else if (v == resendView) {
            // countdown is left as it is, so a running block still applies when the verify panel
            // comes back.
            step = 0;
            ensureTitleView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs50_sms_upload_activity);
        showBackButton();
        setTitle("验证手机");

        smsContent = getIntent().getStringExtra("content");
        smsTo = getIntent().getStringExtra("smsTo");
        mobile = getIntent().getStringExtra("mobile");

        inputPanel = findViewById(R.id.input_panel);

        smsContentView = (TextView) inputPanel.findViewById(R.id.tv_sms_content);
        smsContentView.setText("短信内容:" + smsContent);
        smsToView = (TextView) inputPanel.findViewById(R.id.tv_sms_to);
        smsToView.setText("发送到：" + smsTo);
        sendButton = (Button) inputPanel.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        verifyPanel = findViewById(R.id.verify_panel);
        verifyButton = (Button) verifyPanel.findViewById(R.id.btn_verify);
        resendView = (TextView) verifyPanel.findViewById(R.id.tv_resend);
        tipView = (TextView) verifyPanel.findViewById(R.id.tv_info2);

        verifyButton.setOnClickListener(this);
        resendView.setOnClickListener(this);

        // Not saved in the instance state, so a recreated screen always starts with verify
        // enabled.
        countdown = 0;

        if (savedInstanceState != null)
            step = savedInstanceState.getInt("step");

        ensureTitleView();
    }

    private void ensureTitleView() {
        if (step == 0) {
            verifyPanel.setVisibility(View.GONE);
            inputPanel.setVisibility(View.VISIBLE);
        } else {
            inputPanel.setVisibility(View.GONE);
            verifyPanel.setVisibility(View.VISIBLE);

            if (countdown == 0) {
                tipView.setText("您的短信还未到达，请确认是否正确发送。");
                tipView.setTextColor(0xffff0000);
            } else {
                tipView.setText("您的短信还未到达，请稍等片刻... " + countdown);
                tipView.setTextColor(0xff000000);
            }

            verifyButton.setEnabled(countdown == 0);
        }
    }

    /**
     * Requests order info with error toasts turned off; the reply goes to an
     * SmsUploadResponseCallback for this screen.
     */
    final void updateTitle() {
        ActivityRequest request = new ActivityRequest();
        request.setListener(new SmsUploadResponseCallback(this));
        request.setShowErrorToast(false);
        request.requestOrder();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }
}
