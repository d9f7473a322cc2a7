/*
 * Walks the user through verifying a phone number by sending an SMS. Step 0 shows the message text
 * and target number, and a successful send switches to step 1, where the verify button asks the
 * server whether an uplink SMS from mobile arrived. Result 0 finishes and posts SmsUploadRunnable
 * 200 ms later, result 19 starts a five-second countdown driven by this Runnable on handler, and
 * other results toast the server text. ensureTitleView redraws the panels from step and countdown,
 * and step survives recreation through the saved state.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.CouponExchangeRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public class CouponSMSUploadActivity extends BaseActivity implements View.OnClickListener, RequestCallback, Runnable {
    TextView smsContentText;
    TextView smsToText;
    TextView resendText;
    TextView infoText;
    Button sendButton;
    Button verifyButton;
    View inputPanel;
    View verifyPanel;
    String content;
    String smsTo;
    String mobile;
    String couponCode;
    String tag;
    /**
     * Step 0 shows the input panel; any other value shows the verify panel.
     */
    int step = 0;
    /**
     * Seconds left before verify is enabled again; 0 means there is no wait.
     */
    int countdown = 0;
    Handler handler = new Handler();
    /**
     * Non-null while a check is pending, so repeated taps send no second request; cleared when any
     * reply arrives.
     */
    CouponExchangeRequest verifyRequest = null;

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        verifyRequest = null;
        if (response.getResult() == 0) {
            finish();
            handler.postDelayed(new SmsUploadRunnable(this), 200);
        } else if (response.getResult() == 19) {
            // E.g. starting at 5, the text shows 4, 3, 2, 1 a second apart with verify disabled,
            // and at 0 verify is enabled and the red not-arrived text appears.
            countdown = 5;
            ensureTitleView();
            // Removing before posting keeps at most one tick queued.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        } else {
            if (!TextUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(this, response.getResultDesc());
            }
        }
    }

    @Override
    public void run() {
        countdown--;
        // Once the count reaches 0 no further tick is posted, but ensureTitleView still runs to
        // show the final state.
        if (countdown > 0) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
        ensureTitleView();
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            Uri smsToUri = Uri.parse("smsto:" + smsTo);
            try {
                StringUtils.sendSms(this, smsToUri, content);
                step = 1;
                ensureTitleView();
                infoText.setTextColor(0xFF000000);
                infoText.setText("如您已发送，请点击下面的按钮进行验证：");
            } catch (Exception e) {
                ToastUtils.showToast(this, "该设备不支持短信发送");
            }
        } else if (view == verifyButton) {
            if (verifyRequest == null) {
                verifyRequest = new CouponExchangeRequest();
                verifyRequest.setListener(this);
                verifyRequest.checkUplinkSms(mobile);
            }
        } else if (view == resendText) {
            // Returns to step 0 so the user can send the message again.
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

        content = getIntent().getStringExtra("content");
        smsTo = getIntent().getStringExtra("smsTo");
        mobile = getIntent().getStringExtra("mobile");
        couponCode = getIntent().getStringExtra("couponCode");
        tag = getIntent().getStringExtra("tag");
        inputPanel = findViewById(R.id.input_panel);
        smsContentText = (TextView) inputPanel.findViewById(R.id.tv_sms_content);
        smsContentText.setText("短信内容:" + content);
        smsToText = (TextView) inputPanel.findViewById(R.id.tv_sms_to);
        smsToText.setText("发送到：" + smsTo);
        sendButton = (Button) inputPanel.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        verifyPanel = findViewById(R.id.verify_panel);
        verifyButton = (Button) verifyPanel.findViewById(R.id.btn_verify);
        resendText = (TextView) verifyPanel.findViewById(R.id.tv_resend);
        infoText = (TextView) verifyPanel.findViewById(R.id.tv_info2);
        verifyButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        // countdown is not saved, so a restored step 1 starts with verify enabled.
        countdown = 0;
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step");
        }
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
                infoText.setText("您的短信还未到达，请确认是否正确发送。");
                infoText.setTextColor(0xFFFF0000);
            } else {
                infoText.setText("您的短信还未到达，请稍等片刻... " + countdown);
                infoText.setTextColor(0xFF000000);
            }
            verifyButton.setEnabled(countdown == 0);
        }
    }

    final void convertCouponCode() {
        // Asks the server to convert couponCode, reporting to SmsUploadCallback with error toasts
        // turned off.
        CouponExchangeRequest convertRequest = new CouponExchangeRequest();
        convertRequest.convertCode(couponCode);
        convertRequest.setListener(new SmsUploadCallback(this));
        convertRequest.setShowErrorToast(false);
    }

    final void finishWithBroadcast() {
        // Broadcasts an intent whose action is tag, limited to this app's package, only when tag
        // is non-empty; it finishes either way.
        if (!StringUtils.isEmpty(tag)) {
            Intent intent = new Intent();
            intent.setAction(tag);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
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
