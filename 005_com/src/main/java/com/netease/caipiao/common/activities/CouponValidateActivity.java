/*
 * Drives a screen where the user enters a mobile number, requests an SMS code and submits it. The
 * tag and couponCode extras choose the flow: claiming a sold coupon held in AppState, verifying a
 * new phone number, or exchanging a coupon code. Each send-code click starts a 60-second countdown
 * on the button, which ticks through the handler and re-enables the button at zero. In the
 * exchange flow the shared state field orders the requests: a successful SMS check (state 1) moves
 * to state 2 and submits the coupon code, and the reply to that request broadcasts the tag and
 * closes the screen.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.CouponExchangeRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.SaleNewUserCouponRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ErrorTextResponse;
import com.netease.caipiao.common.types.SellCoupon;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;

public class CouponValidateActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    // 请求状态：0：已请求发送验证码；1：短信验证码提交中；2：兑换券码中
    int state;
    Handler handler = new Handler();
    private String mobile;
    private String smsCode;
    private String couponCode;
    private TextView mobileView;
    private TextView smsCodeView;
    private Button getSmsCodeButton;
    private Button exchangeButton;
    private int countdown; // 短信验证码倒计时秒数
    private String tag;
    private SellCoupon coupon;
    private boolean mobileMode; // 通过短信交互，验证新手机号码

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_validate_activity);
        // getExtras() must return a bundle here; if neither tag matches and couponCode is empty,
        // none of the branches below binds the views, so the buttons get no click listener.
        couponCode = getIntent().getExtras().getString("couponCode");
        tag = getIntent().getExtras().getString("tag");
        countdown = 0;
        // Branch order matters: the buy-success tag loads the coupon so the exchange click goes to
        // ensureTitleView, the new-phone tag sets mobileMode so it goes to updateTitle, and
        // otherwise a non-empty couponCode gives the plain exchange flow.
        if (NotificationHelper.couponActivityBuySuccessAction.equals(tag)) {
            initViews();
            resetSendButton();
            coupon = AppState.getInstance().getSellCoupon();
        } else if (NotificationHelper.validateNewPhoneAction.equals(tag)) {
            initViews();
            resetSendButton();
            mobileMode = true;
            this.setTitle("验证手机号码");
        } else if (!StringUtils.isEmpty(couponCode)) {
            initViews();
            resetSendButton();
        }

        this.showBackButton();
    }

    /**
     * 启动倒计时
     */
    final void tickCountdown() {
        // Each call shows the remaining seconds and then decrements, so starting from 60 the
        // button reads 60 down to 1, and the call that finds 0 restores the button.
        if (this.countdown > 0) {
            this.getSmsCodeButton.setText(this.countdown + "秒后重发");
            this.countdown--;
            // The runnable is posted on the shared handler, so onLotteryRequestCompleted can
            // cancel a pending tick with removeCallbacksAndMessages.
            handler.postDelayed(new CouponValidateRunnable(this), 1000);
        } else {
            resetSendButton();
        }
    }

    /**
     * 关联界面控件
     */
    private void initViews() {
        mobileView = (TextView) findViewById(R.id.mobile);
        smsCodeView = (TextView) findViewById(R.id.sms_code);
        getSmsCodeButton = (Button) findViewById(R.id.get_sms_code);
        getSmsCodeButton.setOnClickListener(this);
        exchangeButton = (Button) findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);
    }

    /**
     * 请求发送验证码
     */
    private void requestSmsCode() {
        // While state is 2 the coupon exchange is under way, so a new send request is ignored.
        if (state != 2) {
            mobile = mobileView.getText().toString();
            CouponExchangeRequest request = new CouponExchangeRequest();
            request.sendExchangeSms(mobile);
            request.setListener(CouponValidateActivity.this);
            request.setShowErrorToast(false);
            // State 0 marks the coming reply as the send reply, which onLotteryRequestCompleted
            // uses to detect -35 and to reset the button on any failure.
            state = 0;
            this.disableSendButton();
            this.countdown = 60;
            this.tickCountdown();
        }
    }

    /**
     * 根据state判断提交短信验证码，还是兑换券码
     */
    private void submitValidation() {
        // State 2 is only set after a successful SMS verification, so the coupon code is converted
        // only after that step.
        if (state != 2) {
            verifySmsCode();
        } else {
            CouponExchangeRequest request = new CouponExchangeRequest();
            request.convertCode(couponCode);
            request.setListener(CouponValidateActivity.this);
            request.setShowErrorToast(false);
        }
    }

    /**
     * 提交短信验证码
     */
    private void verifySmsCode() {
        mobile = mobileView.getText().toString();
        smsCode = smsCodeView.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.please_type_mobile);
        } else if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.input_sms_code);
        } else {
            CouponExchangeRequest request = new CouponExchangeRequest();
            request.exchangeCoupon(mobile, smsCode);
            request.setListener(CouponValidateActivity.this);
            request.setShowErrorToast(false);
            // State 1 makes a successful reply chain straight into the coupon exchange in
            // onLotteryRequestCompleted.
            state = 1;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // For get_sms_code, the new-phone and sold-coupon flows go through sendSms, and the plain
        // code-exchange flow goes through requestSmsCode.
        switch (v.getId()) {
        case R.id.get_sms_code: {
            String enteredMobile = mobileView.getText().toString();
            if (isMobileValid(enteredMobile)) {
                if (mobileMode) {
                    sendSms(mobileMode);
                } else if (coupon == null) {
                    this.requestSmsCode();
                } else {
                    sendSms(mobileMode);
                }
            }
        }
            break;
        case R.id.exchange: {
            if (this.coupon != null) {
                ensureTitleView();
            } else if (mobileMode) {
                updateTitle();
            } else {
                this.submitValidation();
            }
        }

        default:
            break;
        }
    }

    /**
     * Shows a toast and returns false for an empty number or one shorter than 11 characters; any
     * other string returns true.
     */
    private boolean isMobileValid(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.please_type_mobile);
        } else if (mobile.length() < 11) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.mobile_invalid);
        } else {
            return true;
        }
        return false;
    }

    private void sendSms(boolean newMobileMode) {
        mobile = mobileView.getText().toString();
        CouponExchangeRequest request = new CouponExchangeRequest();
        request.setShowErrorToast(false);
        request.setListener(this);
        if (newMobileMode) {
            // Type 2 is sent in the new-phone flow and type 1 in the sold-coupon flow.
            request.sendSmsWithType(mobile, 2);
        } else {
            request.sendSmsWithType(mobile, 1);
        }
        // Sets state 0 and starts the 60-second countdown like requestSmsCode, but without its
        // state 2 check.
        state = 0;
        this.disableSendButton();
        this.countdown = 60;
        this.tickCountdown();
    }

    /**
     * 提交手机号和验证码，领取售卖券
     */
    public void ensureTitleView() {
        mobile = mobileView.getText().toString();
        smsCode = smsCodeView.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.please_type_mobile);
        } else if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.input_sms_code);
        } else {
            // Uses the activity id and level of the coupon taken from AppState; the reply goes to
            // CouponValidateCallback, not to onLotteryRequestCompleted, so state is not changed.
            SaleNewUserCouponRequest request = new SaleNewUserCouponRequest(coupon.getActivityId(), coupon
                    .getCouponLevel(), mobile, smsCode);
            request.saleCouponToNewUser();
            request.setListener(new CouponValidateCallback(this));
        }
    }

    /**
     * 提交新手机号码的短信验证码
     */
    public void updateTitle() {
        mobile = mobileView.getText().toString();
        smsCode = smsCodeView.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.please_type_mobile);
        } else if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showToastRes(CouponValidateActivity.this, R.string.input_sms_code);
        } else {
            CouponExchangeRequest request = new CouponExchangeRequest();
            request.exchangeCoupon(mobile, smsCode);
            // The reply goes to PhoneUsedCallback instead of this activity, so the state machine
            // in onLotteryRequestCompleted is not used in this flow.
            request.setListener(new PhoneUsedCallback(this));
            request.setShowErrorToast(false);
        }
    }

    /**
     * 显示提示对话框
     */
    final void showConfirmDialog(boolean finish, String content) {
        AlertBuilder alert = new AlertBuilder(CouponValidateActivity.this);
        alert.setTitle(R.string.system_hint).setMessage(content).setNeutralButton("确定",
                new BettingDialogClickListener(this, finish)).create().show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLotteryRequestCompleted(BaseResponse res) {
        // A success in state 1 chains to the coupon exchange and returns early, so no toast is
        // shown for the SMS step.
        if (res.isSuccessful()) {
            if (state == 1) {
                state = 2;
                submitValidation();
                return;
            }
        } else {
            // Casts to ErrorTextResponse, so a -35 reply must be of that type; its title and
            // description go with mobile, couponCode and tag to CouponSMSUploadActivity, and this
            // screen closes.
            if (state == 0 && res.getResult() == -35) { // 待校验状态:短信号码错误(需要上行短信)
                ErrorTextResponse errRes = (ErrorTextResponse) res;
                Intent intent = new Intent(this, CouponSMSUploadActivity.class);
                intent.putExtra("content", errRes.title);
                intent.putExtra("smsTo", errRes.description);
                intent.putExtra("mobile", mobile);
                intent.putExtra("couponCode", couponCode);
                if (!TextUtils.isEmpty(tag)) {
                    intent.putExtra("tag", tag);
                }
                startActivity(intent);
                finish();
                return;

            } else if (res.getResult() == -10 || res.getResult() == -12 || state == 0) {
                handler.removeCallbacksAndMessages(null);
                countdown = 0;
                resetSendButton();
            }
        }
        // Every path that reaches this point shows the server message if it has one, for success
        // and failure alike.
        if (!StringUtils.isEmpty(res.getResultDesc())) {
            ToastUtils.showToast(this, res.getResultDesc());
        }
        // Once in state 2 the screen closes whatever the result; only a success with a non-empty
        // tag also broadcasts the tag as an action limited to this app's package.
        if (state == 2) {
            if (res.isSuccessful() && !StringUtils.isEmpty(tag)) {
                Intent intent = new Intent();
                intent.setAction(tag);
                intent.setPackage(getPackageName());
                this.sendBroadcast(intent);
            }
            finish();
        }
    }

    /**
     * 重设发送验证码按钮
     */
    private void resetSendButton() {
        getSmsCodeButton.setEnabled(true);
        getSmsCodeButton.setText("获取验证码");
    }

    /**
     * 禁用发送验证码按钮
     */
    private void disableSendButton() {
        getSmsCodeButton.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing countdown makes a tick that still runs take the reset path instead of posting
        // another.
        countdown = 0;
    }
}
