/*
 * Lets a user redeem a coupon code. When the session state is 1 the redeem form is shown at once;
 * otherwise the login prompt stays, and a CouponLoginReceiver built with this activity listens for
 * the logged-in broadcast. Pressing redeem sends a CouponExchangeRequest with this activity as
 * listener. onLotteryRequestCompleted then does one of several things: opens
 * CouponValidateActivity and listens for its success broadcast, shows the success view or
 * finishes, handles session expiry, or toasts the server message. Both receivers are unregistered
 * in onDestroy.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.CouponExchangeRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ErrorTextResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public class RedeemCouponActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    private View loginContainer, redeemContainer, buyCouponContainer, redeemSucceedContainer, redeemButton;
    private EditText couponInput;
    private TextView loginLink, buyCouponLink;
    private boolean autoExchange;
    /**
     * initialCode comes from the intent and is only copied into the input when autoExchange is
     * set. couponCode keeps the last code sent so it can be passed to CouponValidateActivity.
     */
    private String initialCode, couponCode;
    private CouponLoginReceiver exchangeReceiver;
    /**
     * Created on the first special-error reply and reused after that, so it may still be null at
     * destroy time.
     */
    private BroadcastReceiver validateReceiver;
    /**
     * When true, a successful exchange shows a toast and closes the screen instead of showing the
     * success view.
     */
    private boolean needGoBack = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.redeem_coupon_activity);
        showBackButton();
        autoExchange = getIntent().getBooleanExtra("autoExchange", false);
        initialCode = getIntent().getStringExtra("code");
        needGoBack = getIntent().getBooleanExtra("isNeedGoBack", false);
        redeemContainer = findViewById(R.id.redeem_container);
        loginLink = (TextView) findViewById(R.id.login);
        loginLink.setText(Html.fromHtml(getString(R.string.login_blue_underlined)));
        loginContainer = findViewById(R.id.login_container);
        couponInput = (EditText) findViewById(R.id.coupon);
        buyCouponLink = (TextView) findViewById(R.id.buy_coupon_link);
        buyCouponLink.setText(Html.fromHtml(getString(R.string.buy_coupon_link)));
        buyCouponContainer = findViewById(R.id.buy_coupon_container);
        redeemSucceedContainer = findViewById(R.id.redeem_succeed_container);

        // Only state 1 reveals the redeem form here; with any other state the layout's default
        // visibility stays until ensureTitleView runs.
        int state = AppState.getInstance().getUserSession().getState();
        if (state == 1) {
            ensureTitleView();
        }
        loginLink.setOnClickListener(this);
        redeemButton = findViewById(R.id.button_redeem);
        redeemButton.setOnClickListener(this);
        TextView myCoupon = (TextView) findViewById(R.id.my_coupon);
        myCoupon.setText(Html.fromHtml(getString(R.string.my_coupon)));
        myCoupon.setOnClickListener(this);
        buyCouponLink.setOnClickListener(this);
        exchangeReceiver = new CouponLoginReceiver(this);
        // Registered on every create, which matches the unconditional unregisterReceiver call in
        // onDestroy.
        registerReceiver(exchangeReceiver, new IntentFilter(NotificationHelper.loggedInAction));
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_question), null);
        getRightButton().setVisibility(View.VISIBLE);
        // The title bar's right button becomes a question-mark icon handled by
        // ExchangeHelpClickListener.
        getRightButton().setOnClickListener(new ExchangeHelpClickListener(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exchangeReceiver);
        if (validateReceiver != null) {
            unregisterReceiver(validateReceiver);
        }
        super.onDestroy();
    }

    /**
     * Despite its name, swaps the login prompt for the redeem form. When autoExchange is set it
     * pre-fills the code, and a null initialCode leaves the field empty.
     */
    final void ensureTitleView() {
        redeemContainer.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.GONE);
        if (autoExchange)
            couponInput.setText(initialCode);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // With session state 1 the login link does nothing.
                if (AppState.getInstance().getUserSession().getState() == 1)
                    return;
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.button_redeem:
                String code = couponInput.getText().toString();
                redeemCoupon(code);
                break;
            case R.id.my_coupon:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.buy_coupon_link:
                startActivity(new Intent(this, CouponBuyActivity.class));
                break;
            default:
                break;
        }
    }

    private void redeemCoupon(String code) {
        // An empty code stops here with a toast and no request, and couponCode keeps its previous
        // value.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "兑换码不能为空");
            return;
        }
        couponCode = code;
        CouponExchangeRequest request = new CouponExchangeRequest();
        ContextHolder.getInstance().init(this, getString(R.string.coupon_exchanging), false);
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
        request.convertCode(code);
    }

    public void onLotteryRequestCompleted(BaseResponse response) {
        int type = response.getResponseType();
        // 41: coupon exchange response
        if (type != 41)
            return;
        // The cast relies on type 41 replies always being ErrorTextResponse instances.
        ErrorTextResponse exchangeResponse = (ErrorTextResponse) response;
        // Special error is tested before success, so a reply flagged both ways goes to validation.
        // The user is sent to CouponValidateActivity with the code and the action it should
        // broadcast, and the receiver for that action is registered only once.
        if (exchangeResponse.isSpecialError()) {
            Intent toCouponValidate = new Intent(this, CouponValidateActivity.class);
            toCouponValidate.putExtra("couponCode", couponCode);
            toCouponValidate.putExtra("tag", NotificationHelper.couponExchangeSuccessAction);
            startActivity(toCouponValidate);
            if (validateReceiver == null) {
                validateReceiver = new CouponRefreshReceiver(this);
                registerReceiver(validateReceiver, new IntentFilter(NotificationHelper.couponExchangeSuccessAction));
            }
        } else if (exchangeResponse.isSuccessful()) {
            if (needGoBack) {
                ToastUtils.showToast(this, getResources().getString(R.string.exchange_success));
                finish();
            } else {
                updateTitle();
            }
        } else if (exchangeResponse.isSessionExpired()) {
            // AppState.loginShowing acts as a once-only flag here. The first expiry marks the session
            // as state 0 and broadcasts the jump action; later expiries only show the server text.
            if (!AppState.loginShowing) {
                AppState.loginShowing = true;
                UserSession session = AppState.getInstance().getUserSession();
                if (session != null) {
                    session.setState(0);
                }
                Intent jumpToPage = new Intent(NotificationHelper.jumpToPageAction);
                jumpToPage.setPackage(getPackageName());
                AppState.getInstance().getAppContext().sendBroadcast(jumpToPage);
            } else {
                ToastUtils.showToast(this, response.getResultDesc());
            }
        } else if (!StringUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(this, response.getResultDesc());
        }

    }

    /**
     * Despite its name, hides the redeem and buy-coupon areas with INVISIBLE, so they keep their
     * space, and shows the success area.
     */
    final void updateTitle() {
        redeemContainer.setVisibility(View.INVISIBLE);
        redeemSucceedContainer.setVisibility(View.VISIBLE);
        buyCouponContainer.setVisibility(View.INVISIBLE);
    }
}
