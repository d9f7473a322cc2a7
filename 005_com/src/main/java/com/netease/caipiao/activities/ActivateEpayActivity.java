/*
 * Activates e-pay for the logged-in user in two stages, driven by one button and the
 * request-completion callback. In the first stage the code checks the mobile number, the login
 * password and two matching pay passwords. It then builds a validate-code request to get a token,
 * and once the token arrives it builds an activation request without a code. When that succeeds,
 * the content panel flips to the code entry page. In the second stage it builds an activation
 * request that carries the typed code; on success it marks e-pay active on the shared user and
 * closes the screen. codeSent, validateToken and validateCode carry the stage between clicks and
 * callbacks, and retryCount limits automatic retries on network errors.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.request.EpayActivateRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.ValidateCodeRequest;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.ValidateCodeResponse;
import com.netease.caipiao.types.UserInfo;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;

public class ActivateEpayActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener {
    private EditText mobileInput;

    private EditText loginPasswordInput;

    private EditText payPasswordInput;

    private EditText payPasswordAgainInput;

    private EditText validateCodeInput;

    private Button activateButton;

    private String mobile;

    private String loginPassword;

    private String payPassword;

    private String payPasswordAgain;

    private String validateCode;

    /**
     * Token taken from a type-5 response. While it is empty, validateAndSubmit asks for a token
     * before it builds the activation request.
     */
    private String validateToken = null;

    /**
     * Set when the first activation response succeeds and the panel flips. From then on a click
     * takes the code-entry path, and the button reads activate instead of get code.
     */
    private boolean codeSent = false;

    private EpayActivateRequest activateRequest = null;

    /**
     * Raised each time a request is built and cleared on success or final failure, so a network
     * error triggers at most one automatic retry. The first build makes it 1 and the retry makes
     * it 2; then 2 < 2 is false and the failure branch runs.
     */
    private int retryCount = 0;

    /**
     * Handles a button click or a retry according to the stage. After the code page is shown a
     * non-empty code is required; before that the full form checks run again.
     */
    private void activate() {
        if (codeSent) {
            validateCode = validateCodeInput.getText().toString();
            if (StringUtil.isEmpty(validateCode)) {
                ToastUtil.show(this, getString(R.string.validate_code_is_empty));
            } else {
                activateRequest = new EpayActivateRequest();
                activateRequest.setShowProgress(false);
                // A non-empty validateCode is what the completion callback later reads as the
                // final, successful activation.
                activateRequest.setWithValidateCode(payPassword, mobile, validateCode, validateToken);
                activateRequest.setListener(this);
                setActivateButtonBusy(getString(R.string.activate_epay_ing));
                retryCount++;
            }
        } else {
            validateAndSubmit();
        }
    }

    private void setActivateButtonBusy(String text) {
        activateButton.setEnabled(false);
        activateButton.setText(text);
    }

    /**
     * Checks the fields in order and stops with a toast at the first problem: mobile, login
     * password, pay password, then whether the two pay passwords are equal. If all fields pass, it
     * requests a token when none is held; once a token is held, it builds the activation request
     * that leads to the code page.
     */
    private void validateAndSubmit() {
        mobile = mobileInput.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.register_mobile_empty));
        } else {
            loginPassword = loginPasswordInput.getText().toString();
            if (StringUtil.isEmpty(loginPassword)) {
                ToastUtil.show(this, getString(R.string.password_empty));
            } else {
                payPassword = payPasswordInput.getText().toString();
                if (StringUtil.isEmpty(payPassword)) {
                    ToastUtil.show(this, getString(R.string.register_password_empty));
                } else {
                    payPasswordAgain = payPasswordAgainInput.getText().toString();
                    if (!payPassword.equals(payPasswordAgain)) {
                        ToastUtil.show(this, getString(R.string.register_passowrds_not_equal));
                    } else if (StringUtil.isEmpty(validateToken)) {
                        ValidateCodeRequest validateRequest = new ValidateCodeRequest();
                        validateRequest.setListener(this);
                        validateRequest.setShowProgress(false);
                        validateRequest.setLoginPassword(loginPassword);
                        setActivateButtonBusy(getString(R.string.get_validate_code_ing));
                        retryCount++;
                    } else {
                        // This branch is reached again from the callback after the token arrives,
                        // so both pay password entries and the token are set together.
                        activateRequest = new EpayActivateRequest();
                        activateRequest.setShowProgress(false);
                        activateRequest.setParams(payPassword, payPasswordAgain, mobile, validateToken);
                        activateRequest.setListener(this);
                        retryCount++;
                    }
                }
            }
        }
    }

    /**
     * Re-enables the button with the label for the current stage, so a failure before the code
     * page offers get code again.
     */
    private void resetActivateButton() {
        activateButton.setEnabled(true);
        if (codeSent) {
            activateButton.setText(R.string.activate_epay);
        } else {
            activateButton.setText(R.string.get_validate_code);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.activate:
            activate();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_epay_activity);
        mobileInput = (EditText) findViewById(R.id.mobile);
        UserInfo userInfo = AppContext.getInstance().getUser().getUserInfo();
        // Prefills the mobile field only when the stored user info has a number; otherwise the
        // field stays empty and validateAndSubmit rejects it.
        if (userInfo != null && !StringUtil.isEmpty(userInfo.getMobile())) {
            mobile = userInfo.getMobile();
            mobileInput.setText(mobile);
        }
        loginPasswordInput = (EditText) findViewById(R.id.login_password);
        payPasswordInput = (EditText) findViewById(R.id.pay_password);
        payPasswordAgainInput = (EditText) findViewById(R.id.pay_password_again);
        validateCodeInput = (EditText) findViewById(R.id.validate_code);
        activateButton = (Button) findViewById(R.id.activate);
        activateButton.setOnClickListener(this);
        // The screen starts in the first stage, which matches codeSent being false.
        activateButton.setText(R.string.get_validate_code);
        showLeftButton();
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        if (response.isSuccessful()) {
            retryCount = 0;
            // Type 5 is the validate-code response. The code keeps its token and reruns the form
            // path, which now takes the token branch.
            if (response.getResponseType() == 5) {
                validateToken = ((ValidateCodeResponse) response).getValidateToken();
                validateAndSubmit();
            } else {
                resetActivateButton();
                // An empty validateCode means no code has been entered yet, so this is the
                // first-stage success. The codeSent guard stops a repeated success from flipping
                // the panel twice, while the code-sent toast still shows.
                if (StringUtil.isEmpty(validateCode)) {
                    ViewFlipper flipper = (ViewFlipper) findViewById(R.id.content_panel);
                    if (!codeSent) {
                        codeSent = true;
                        flipper.showNext();
                        activateButton.setText(R.string.activate_epay);
                    }
                    ToastUtil.show(this, getString(R.string.validate_code_sent));
                } else {
                    ToastUtil.show(this, getString(R.string.activate_success));
                    AppContext.getInstance().getUser().setEpayActive(true);
                    finish();
                }
            }
        } else if ((response.isNetworkError()) && retryCount < 2) {
            activate();
        } else {
            retryCount = 0;
            resetActivateButton();
            // Prefers the server's description and falls back to a generic failure text when it is
            // empty.
            if (StringUtil.isEmpty(response.getResultDesc())) {
                ToastUtil.show(this, getString(R.string.activate_failed));
            } else {
                ToastUtil.show(this, response.getResultDesc());
            }
        }
    }
}
