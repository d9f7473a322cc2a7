/*
 * Runs a phone-number check by SMS code, used for three flows chosen by the intent's "tag" and
 * "couponCode" extras: exchanging a coupon code, claiming a sell coupon, and verifying a mobile
 * number alone. The get-code button sends a code request and starts a 60-second resend countdown
 * driven by the main-thread Handler. In the coupon-code flow, server replies arrive in
 * onLotteryRequestCompleted, which moves the state field from "code sent" to "verified". It then
 * calls submitCode again to exchange the coupon, and finishes the activity after that reply. The
 * sell-coupon and mobile-only flows hand their final request to separate callback objects.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.requests.ActivityCouponRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.SmsCodeRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.SellCoupon;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;

public class CouponValidateActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener {

    private TextView mobileView;
    private TextView smsCodeView;
    private Button getSmsCodeButton;
    private Button exchangeButton;
    private String mobile;
    private String smsCode;
    private String couponCode;
    private String tag;
    private final int stateNone = 0;
    private final int stateCodeSent = 1;
    private final int stateVerified = 2;
    /**
     * Progress of the coupon-code flow: none after a code request, code-sent while verification is
     * pending, verified once the server accepts the code. Only onLotteryRequestCompleted advances
     * it to verified.
     */
    int state = stateNone;
    private Handler handler = new Handler();
    /**
     * Seconds left before the code can be requested again; zero means the button may be reset.
     */
    private int countdown = 0;
    /**
     * Set only for the verify-mobile tag; it changes which request each button sends.
     */
    private boolean mobileOnly = false;
    /**
     * Non-null only for the sell-coupon tag; then the exchange button posts an
     * ActivityCouponRequest instead of going through submitCode.
     */
    private SellCoupon coupon = null;

    // Updates the resend countdown on the button once per second
    final void initTitleView() {
        // With countdown set to 60 this shows "60秒后重发", lowers it to 59 and posts a
        // CountdownRunnable2 one second later. When it reaches zero, the button is re-enabled.
        if (countdown > 0) {
            getSmsCodeButton.setText(countdown + "秒后重发");
            countdown--;
            handler.postDelayed(new CountdownRunnable2(this), 1000);
        } else {
            resetSmsButton();
        }
    }

    private void sendSmsCode(boolean voice) {
        mobile = mobileView.getText().toString();
        if (!StringUtil.isEmpty(mobile)) {
            SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
            // The voice flag picks request type 2, otherwise type 1; onClick passes mobileOnly
            // here, so the mobile-only flow uses 2 and the sell-coupon flow uses 1.
            if (voice) {
                smsCodeRequest.requestCode(mobile, 2);
            } else {
                smsCodeRequest.requestCode(mobile, 1);
            }
            smsCodeRequest.setListener(CouponValidateActivity.this);
            smsCodeRequest.execute(false);
            // Resetting to none means a failed reply to this request resets the button in
            // onLotteryRequestCompleted.
            state = stateNone;
            disableSmsButton();
            countdown = 60;
            initTitleView();
        } else {
            ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_mobile));
        }
    }

    private void initViews() {
        mobileView = (TextView) findViewById(R.id.mobile);
        smsCodeView = (TextView) findViewById(R.id.sms_code);
        getSmsCodeButton = (Button) findViewById(R.id.get_sms_code);
        getSmsCodeButton.setOnClickListener(this);
        exchangeButton = (Button) findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);
    }

    private void submitCode() {
        // Two passes: the first verifies the typed code and marks it code-sent; once the reply
        // moves state to verified, the second pass sends the coupon exchange for couponCode
        // without reading the fields.
        if (state != stateVerified) {
            mobile = mobileView.getText().toString();
            smsCode = smsCodeView.getText().toString();
            if (StringUtil.isEmpty(mobile)) {
                ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_mobile));
            } else if (StringUtil.isEmpty(smsCode)) {
                ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_sms_code));
            } else {
                SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
                smsCodeRequest.verifyCode(mobile, smsCode);
                smsCodeRequest.setListener(CouponValidateActivity.this);
                smsCodeRequest.execute(false);
                state = stateCodeSent;
            }
        } else {
            SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
            smsCodeRequest.exchangeCoupon(couponCode);
            smsCodeRequest.setListener(CouponValidateActivity.this);
            smsCodeRequest.execute(false);
        }
    }

    private void resetSmsButton() {
        getSmsCodeButton.setEnabled(true);
        getSmsCodeButton.setText("获取验证码");
    }

    private void disableSmsButton() {
        getSmsCodeButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.get_sms_code:
            // The mobile-only check comes first, so that flow always requests a code even if a
            // sell coupon was loaded.
            if (mobileOnly) {
                sendSmsCode(mobileOnly);
                break;
            }
            if (coupon != null) {
                sendSmsCode(mobileOnly);
            } else {
                // In the coupon-code flow, no new code is requested once the number is verified.
                if (state != stateVerified) {
                    mobile = mobileView.getText().toString();
                    if (!StringUtil.isEmpty(mobile)) {
                        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
                        smsCodeRequest.requestCouponCode(mobile);
                        smsCodeRequest.setListener(CouponValidateActivity.this);
                        smsCodeRequest.execute(false);
                        state = stateNone;
                        disableSmsButton();
                        countdown = 60;
                        initTitleView();
                    } else {
                        ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_mobile));
                    }
                }
            }
            break;
        case R.id.exchange:
            if (coupon != null) {
                mobile = mobileView.getText().toString();
                smsCode = smsCodeView.getText().toString();
                if (StringUtil.isEmpty(mobile)) {
                    ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_mobile));
                } else if (StringUtil.isEmpty(smsCode)) {
                    ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_sms_code));
                } else {
                    // This request goes through prepare before execute, and its reply goes to
                    // ExchangeCallback rather than this activity.
                    ActivityCouponRequest activityCouponRequest = new ActivityCouponRequest(coupon.getActivityId(),
                            coupon.getCouponLevel(), mobile, smsCode);
                    activityCouponRequest.prepare();
                    activityCouponRequest.execute(new ExchangeCallback(CouponValidateActivity.this));
                }
            } else {
                if (mobileOnly) {
                    mobile = mobileView.getText().toString();
                    smsCode = smsCodeView.getText().toString();
                    if (StringUtil.isEmpty(mobile)) {
                        ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_mobile));
                    } else if (StringUtil.isEmpty(smsCode)) {
                        ToastUtil.show(CouponValidateActivity.this, getString(R.string.input_sms_code));
                    } else {
                        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
                        smsCodeRequest.verifyCode(mobile, smsCode);
                        // The reply goes to VerifyCallback, so this path never changes state or
                        // reaches onLotteryRequestCompleted.
                        smsCodeRequest.setListener(new VerifyCallback(CouponValidateActivity.this));
                        smsCodeRequest.execute(false);
                    }
                } else {
                    submitCode();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_validate_activity);

        // getExtras must be non-null here; the views are wired only for the two known tags or a
        // non-empty couponCode.
        couponCode = getIntent().getExtras().getString("couponCode");
        tag = getIntent().getExtras().getString("tag");
        countdown = 0;

        if (BroadcastActions.ACTION_SELL_COUPON.equals(tag)) {
            initViews();
            resetSmsButton();
            coupon = AppContext.getInstance().getSellCoupon();
        } else if (BroadcastActions.ACTION_VERIFY_MOBILE.equals(tag)) {
            initViews();
            resetSmsButton();
            mobileOnly = true;
            setTitle("验证手机号码");
        } else if (!StringUtil.isEmpty(couponCode)) {
            initViews();
            resetSmsButton();
        }
        showLeftButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing countdown leaves any later read of it at zero, the reset branch of
        // initTitleView.
        countdown = 0;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse lotteryResponse) {
        // A successful verify reply (state code-sent) is not shown as a toast; it goes straight
        // into the exchange step.
        if (lotteryResponse.isSuccessful()) {
            if (state == stateCodeSent) {
                state = stateVerified;
                submitCode();
                return;
            }

        } else {
            // State 0 equals stateNone, so any failed code request, or a reply with result -10 or
            // -12, stops the countdown and re-enables the button.
            if (lotteryResponse.getResult() == -10 || lotteryResponse.getResult() == -12 || state == 0) {
                countdown = 0;
                resetSmsButton();
            }
        }
        if (!StringUtil.isEmpty(lotteryResponse.getResultDesc())) {
            ToastUtil.show(CouponValidateActivity.this, lotteryResponse.getResultDesc());
        }

        // Reached by the exchange reply: the activity closes whether or not it succeeded, but the
        // tag is broadcast only on success.
        if (state == stateVerified) {
            if (lotteryResponse.isSuccessful()) {
                if (!StringUtil.isEmpty(tag)) {
                    Intent intent = new Intent();
                    intent.setAction(tag);
                    sendBroadcast(intent);
                }
            }
            finish();
        }
    }
}
