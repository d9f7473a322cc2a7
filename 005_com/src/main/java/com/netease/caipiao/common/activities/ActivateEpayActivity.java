/*
 * Guides the user through activating mobile payment in two steps, all driven by one button whose
 * click goes to updateTitle. Before a code is sent, registerAccount validates the form, fetches a
 * session token with a login-service request if none is held, and then sends the activation
 * request. Success of that request flips the ViewFlipper to the code panel and sets codeSent.
 * After that, activateEpay sends the entered code, and success marks payment active in the user
 * session and closes the screen. Every reply goes to onLotteryRequestCompleted, which retries
 * network failures and restores the button.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.ActivateMobileRequest;
import com.netease.caipiao.common.request.LoginServiceRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ValueResponse;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

@Deprecated
public class ActivateEpayActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    private EditText mobileInput;
    private EditText passwordInput;
    private EditText payPasswordInput;
    private EditText payPasswordAgainInput;
    private EditText validateCodeInput;
    private Button activateButton;
    /**
     * Holds the last values read from the form. validateCode stays null until activateEpay runs,
     * and onLotteryRequestCompleted uses its emptiness to tell an activation reply from a
     * confirmation reply.
     */
    private String mobile, password, payPassword, payPasswordAgain, validateCode;
    /**
     * Filled from the type-5 reply to the login-service request. Once it is non-empty,
     * registerAccount stops fetching it.
     */
    private String sessionToken = null;
    /**
     * Selects the step: false sends the form and true sends the code. Nothing sets it back to
     * false.
     */
    private boolean codeSent = false;
    private ActivateMobileRequest request = null;
    /**
     * Counts sends of the current step. It is reset to 0 on success or on a final failure, and it
     * caps network retries.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_epay_activity);
        ensureTitleView();
        showBackButton();
    }

    public void ensureTitleView() {
        mobileInput = (EditText) findViewById(R.id.mobile);
        UserInfo userInfo = AppState.getInstance().getUserSession().getUserInfo();
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getMobile())) {
            mobile = userInfo.getMobile();
            mobileInput.setText(mobile);
        }
        passwordInput = (EditText) findViewById(R.id.login_password);
        payPasswordInput = (EditText) findViewById(R.id.pay_password);
        payPasswordAgainInput = (EditText) findViewById(R.id.pay_password_again);
        validateCodeInput = (EditText) findViewById(R.id.validate_code);
        activateButton = (Button) findViewById(R.id.activate);
        activateButton.setOnClickListener(this);
        activateButton.setText(R.string.get_validate_code);
    }

    /**
     * Despite its name, this method hands the button press to the step that codeSent selects.
     * Network retries also come through here.
     */
    private void updateTitle() {
        if (codeSent) {
            activateEpay();
        } else {
            registerAccount();
        }
    }

    private void activateEpay() {
        validateCode = validateCodeInput.getText().toString();
        // An empty code only shows a toast: nothing is sent and retryCount is unchanged.
        if (StringUtils.isEmpty(validateCode)) {
            ToastUtils.showToast(this, getString(R.string.validate_code_is_empty));
        } else {
            request = new ActivateMobileRequest();
            request.setShowErrorToast(false);
            request.confirmMobileActivation(payPassword,mobile,validateCode,sessionToken);
            request.setListener(this);
            showButtonLoading(getString(R.string.activate_epay_ing));
            retryCount++;
        }
    }

    private void requestValidateCode() {
        LoginServiceRequest request = new LoginServiceRequest();
        request.setListener(this);
        request.setShowErrorToast(false);
        request.loginService(password);
        // Disables the button while waiting. The type-5 reply calls registerAccount again, which
        // then uses the token.
        showButtonLoading(getString(R.string.get_validate_code_ing));
        retryCount++;
    }

    private void registerAccount() {
        mobile = mobileInput.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, getString(R.string.register_mobile_empty));
        } else {
            password = passwordInput.getText().toString();
            if (StringUtils.isEmpty(password)) {
                ToastUtils.showToast(this, getString(R.string.password_empty));
            } else {
                payPassword = payPasswordInput.getText().toString();
                if (StringUtils.isEmpty(payPassword)) {
                    ToastUtils.showToast(this, getString(R.string.register_password_empty));
                } else {
                    payPasswordAgain = payPasswordAgainInput.getText().toString();
                    if (!payPassword.equals(payPasswordAgain)) {
                        ToastUtils.showToast(this, getString(R.string.register_passowrds_not_equal));
                    } else {
                        // Without a session token, a token is fetched first. Its reply re-enters
                        // this method and then takes the else branch.
                        if (StringUtils.isEmpty(sessionToken)) {
                            requestValidateCode();
                        } else {
                            request = new ActivateMobileRequest();
                            request.setShowErrorToast(false);
                            request.activateMobile(payPassword, payPasswordAgain, mobile, sessionToken);
                            request.setListener(this);
                            retryCount++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activate:
                updateTitle();
                break;
        }
    }

    private void showButtonLoading(String text) {
        activateButton.setEnabled(false);
        activateButton.setText(text);
    }

    private void resetButton() {
        activateButton.setEnabled(true);
        if (codeSent) {
            activateButton.setText(R.string.activate_epay);
        } else {
            activateButton.setText(R.string.get_validate_code);
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            retryCount = 0;
            // A type-5 response is the reply to the login-service request. It is cast to
            // ValueResponse to read the session token, and the form step then runs again with that
            // token.
            if (response.getResponseType() == 5) {
                sessionToken = ((ValueResponse) response).getValue();
                registerAccount();
            } else {
                resetButton();
                // An empty validateCode means this success answers the activation request, so the
                // code panel is shown. Otherwise it answers the code confirmation.
                if (StringUtils.isEmpty(validateCode)) {
                    ViewFlipper contentPanel = (ViewFlipper) findViewById(R.id.content_panel);
                    // This guard makes the panel flip happen at most once.
                    if (!codeSent) {
                        codeSent = true;
                        contentPanel.showNext();
                        activateButton.setText(R.string.activate_epay);
                    }
                    ToastUtils.showToast(this, getString(R.string.validate_code_sent));
                } else {
                    ToastUtils.showToast(this, getString(R.string.activate_success));
                    AppState.getInstance().getUserSession().setEpayActive(true);
                    finish();
                }
            }
        } else {
            // Example: the first send sets retryCount to 1. A network error passes 1 < 2, resends
            // through updateTitle and makes it 2. A second network error fails the check, so the
            // button is reset and an error toast is shown.
            if (response.isNetworkError() && retryCount < 2) {
                updateTitle();
            } else {
                retryCount = 0;
                resetButton();
                // Falls back to a generic failure text when the server gives no description.
                if (StringUtils.isEmpty(response.getResultDesc())) {
                    ToastUtils.showToast(this, getString(R.string.activate_failed));
                } else {
                    ToastUtils.showToast(this, response.getResultDesc());
                }
            }
        }
    }

}
