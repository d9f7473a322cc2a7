/*
 * Lets the user view or fill in real name, national ID number and mobile number, starting from the
 * session's UserInfo. bindUserInfo locks each field the session already holds and shows the submit
 * button only while something is still missing. Submitting checks every field, sends a
 * UserRegRequest without the locked values, and on success writes the field texts back into the
 * session, saves it, reloads user info, broadcasts a notice and finishes. When no mobile is
 * stored, an SMS code row appears, and asking for a code starts a countdown driven by the shared
 * Handler. While any field is empty, the back key opens a warning dialog instead of leaving.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.SmsCodeRequest;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.request.UserRegRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    private TextView realNameView;
    private TextView mobileView;
    private TextView personalIdView;
    private TextView changeInfoView;
    private LinearLayout noticeLayout;
    private LinearLayout noticeMsgLayout;
    private ImageView noticeImage;
    /**
     * Whether the notice message panel is open; flipped on each tap of the notice header.
     */
    private boolean noticeExpanded;
    UserInfo userInfo;
    /**
     * Snapshot of the session's has-info flag, taken in initViews; it only picks the label passed
     * in submitUserInfo.
     */
    private boolean havingInfo;

    private View verifyCodeDivider;
    private View verifyCodeLayout;
    private EditText verifyCodeEdit;
    private Button verifyCodeButton;
    /**
     * Runs the countdown ticks; onDestroy clears it so no tick reaches a destroyed activity.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before a new SMS code may be requested; 0 means the button can be restored.
     */
    int countdown = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        initViews();
        showBackButton();
    }

    @Override
    public void showBackButton() {
        getLeftButton().setVisibility(View.VISIBLE);
        getLeftDivider().setVisibility(View.VISIBLE);
        // The left button gets UserInfoConfirmListener instead of the base class's default
        // handler.
        getLeftButton().setOnClickListener(new UserInfoConfirmListener(this));
    }

    /**
     * Builds a space-separated list of the empty fields, in the order name, ID, mobile, e.g. empty
     * name and mobile give "真实姓名 手机号 " with a trailing space. Returns null when all three are
     * filled, which dispatchKeyEvent reads as "nothing missing".
     */
    final String missingInfoText() {
        String text = "";
        if (TextUtils.isEmpty(realNameView.getText()))
            text += "真实姓名 ";
        if (TextUtils.isEmpty(personalIdView.getText()))
            text += "身份证号 ";
        if (TextUtils.isEmpty(mobileView.getText()))
            text += "手机号 ";
        if (text.length() == 0)
            return null;
        return text;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_question);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here
        // first or the icon has zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getRightButton().setCompoundDrawables(null, null, drawable, null);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(new UserInfoHelpListener(this));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Checks run in order name, ID, mobile, verify code, and the first empty one shows a toast and
     * stops. Emptiness is tested before a locked field is nulled, so a locked field must still
     * show text to pass.
     */
    private void submitUserInfo() {
        String uName = realNameView.getText().toString();
        String personalId = personalIdView.getText().toString();
        String mobile = mobileView.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        if (StringUtils.isEmpty(uName)) {
            ToastUtils.showToast(this, getString(R.string.register_real_name_empty));
            return;
        }
        // locked fields are not sent again
        if (realNameView.isEnabled() == false)
            uName = null;

        if (StringUtils.isEmpty(personalId)) {
            ToastUtils.showToast(this, getString(R.string.register_personal_id_empty));
            return;
        }
        if (personalIdView.isEnabled() == false)
            personalId = null;

        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, getString(R.string.register_mobile_empty));
            return;
        }
        if (mobileView.isEnabled() == false)
            mobile = null;

        // A code is required only while the verify row is visible, i.e. when no mobile was stored.
        if (verifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, getString(R.string.register_verify_code_empty));
            return;
        }
        // A hidden verify row sends an empty string, never null.
        String vCode = verifyCodeLayout.getVisibility() != View.VISIBLE ? "" : verifyCode;

        TextView promoterText = (TextView) findViewById(R.id.promoter);
        UserRegRequest request = new UserRegRequest();
        request.setListener(this);
        // Error toasts are off because onLotteryRequestCompleted shows its own message on failure.
        request.setShowErrorToast(false);
        request.registerUser(uName, mobile, null, personalId, promoterText.getText().toString(), vCode, "");
        // The label passed depends on havingInfo: edit text for a user who already had info,
        // fill-in text otherwise.
        if (havingInfo)
            ContextHolder.getInstance().init(this, getString(R.string.edit_my_info), false);
        else
            ContextHolder.getInstance().init(this, getString(R.string.fill_user_info), false);
    }

    private void initViews() {
        realNameView = (TextView) findViewById(R.id.real_name);
        mobileView = (TextView) findViewById(R.id.mobile);
        personalIdView = (TextView) findViewById(R.id.personal_id);

        UserSession session = AppState.getInstance().getUserSession();
        // Read once here; it does not change after a successful submit on this screen.
        havingInfo = session.isHavingInfo();

        verifyCodeDivider = findViewById(R.id.verify_code_divider);
        verifyCodeLayout = findViewById(R.id.verify_code_layout);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code);
        verifyCodeButton = (Button) findViewById(R.id.verify_code_btn);
        verifyCodeButton.setOnClickListener(this);

        setTitle(R.string.my_info_tile_new);

        userInfo = AppState.getInstance().getUserSession().getUserInfo();

        // bindUserInfo assigns changeInfoView, so it must run before the next line uses that
        // field, or that line gets null.
        bindUserInfo(userInfo);

        changeInfoView.setOnClickListener(this);

        Button okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        noticeLayout = (LinearLayout) findViewById(R.id.linear_notice);
        noticeMsgLayout = (LinearLayout) findViewById(R.id.linear_notice_msg);
        noticeImage = (ImageView) findViewById(R.id.image_notice);

        noticeLayout.setOnClickListener(this);
        // The notice starts collapsed, matching the first tap's branch that expands it.
        noticeExpanded = false;

    }

    void bindUserInfo(UserInfo userInfo) {
        // true while any required field still has to be filled in
        boolean editable = true;
        if (userInfo != null) {
            realNameView.setText(userInfo.getName());
            if (StringUtils.isEmpty(userInfo.getName()) == false) {
                realNameView.setEnabled(false);
                editable = false;
            }
            mobileView.setText(userInfo.getMobile());
            if (StringUtils.isEmpty(userInfo.getMobile()) == false) {
                mobileView.setEnabled(false);
                // With a mobile already stored, no SMS check is needed, so the code row is hidden.
                verifyCodeDivider.setVisibility(View.GONE);
                verifyCodeLayout.setVisibility(View.GONE);
            } else {
                verifyCodeDivider.setVisibility(View.VISIBLE);
                verifyCodeLayout.setVisibility(View.VISIBLE);
                editable = true;
            }
            personalIdView.setText(userInfo.getId());
            if (StringUtils.isEmpty(userInfo.getId()) == false) {
                personalIdView.setEnabled(false);
            } else {
                editable = true;
            }
        } else {
            verifyCodeDivider.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            editable = true;
        }

        TextView infoView = (TextView) findViewById(R.id.tv_info);
        changeInfoView = (TextView) findViewById(R.id.tv_change_info);

        Button okButton = (Button) findViewById(R.id.ok);

        // Everything is filled: the submit button is hidden and the user is pointed to the
        // change-info note instead.
        if (editable == false) {
            okButton.setVisibility(View.GONE);
            infoView.setText(getString(R.string.user_info_msg));
            infoView.setCompoundDrawables(null, null, null, null);
            changeInfoView.setVisibility(View.VISIBLE);
            changeInfoView.setText(getString(R.string.user_info_change_note));
        } else {
            changeInfoView.setVisibility(View.GONE);
            infoView.setText(getString(R.string.user_info_edit_msg));
            infoView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_userinfo1), null, null, null);
            okButton.setVisibility(View.VISIBLE);
            realNameView.setFocusableInTouchMode(true);
            realNameView.setFocusable(true);
        }

        String mobile = AppState.getInstance().getUserSession().getAlias();
        // The session alias is copied in only when the mobile field is still editable and the
        // alias is exactly 11 digits; e.g. "13800000000" is used, "abc" or a 10-digit value is
        // ignored.
        if (mobileView.isEnabled() && mobile != null && mobile.length() == 11 && TextUtils.isDigitsOnly(mobile)) {
            mobileView.setText(mobile);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok: {
                // Validation and sending both happen in submitUserInfo; the result arrives in
                // onLotteryRequestCompleted.
                submitUserInfo();

            }
            break;
            case R.id.linear_notice: {
                if (!noticeExpanded) {
                    noticeExpanded = true;
                    noticeImage.setBackgroundResource(R.drawable.icon_up_blue);
                    noticeMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    noticeExpanded = false;
                    noticeImage.setBackgroundResource(R.drawable.icon_down_blue);
                    noticeMsgLayout.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.tv_change_info: {
                showChangeInfoDialog();
            }
            break;
            case R.id.verify_code_btn:
                // Uses whatever is typed in the mobile field at the moment of the tap.
                requestVerifyCode(mobileView.getText().toString());
                break;
        }
    }

    private void requestVerifyCode(String mobile) {
        // Nothing is sent and the button stays active when checkMobile rejects the number.
        if (checkMobile(mobile)) {
            // updateCountdown shows 60 at once and leaves 59, then the button is greyed before the
            // request goes out, so a second tap cannot send a second request.
            countdown = 60;
            updateCountdown();
            disableVerifyButton();
            SmsCodeRequest request = new SmsCodeRequest();
            request.setShowErrorToast(false);
            // The reply goes to VerifyCodeCallback, not to this activity's
            // onLotteryRequestCompleted.
            request.setListener(new VerifyCodeCallback(this, mobile));
            request.requestSmsCode(mobile, "mobileBind");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with RESULT_OK refreshes the session; other results are passed to
        // the base class only.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            refreshUserSession();
        }
    }

    final void updateCountdown() {
        // Each call shows the current value, then decrements it and posts UserInfoRefreshTask one
        // second later. A call with countdown at 0 or below restores the button instead.
        if (countdown > 0) {
            verifyCodeButton.setText(countdown + "秒后重发");
            countdown--;
            handler.postDelayed(new UserInfoRefreshTask(this), 1000);
        } else {
            resetVerifyButton();
        }
    }

    /**
     * Undoes disableVerifyButton: enabled again, original label, red text and red border.
     */
    final void resetVerifyButton() {
        verifyCodeButton.setEnabled(true);
        verifyCodeButton.setText("获取验证码");
        verifyCodeButton.setTextColor(0xFFD91D37);
        verifyCodeButton.setBackgroundResource(R.drawable.border_red_custom);
    }


    private void disableVerifyButton() {
        verifyCodeButton.setEnabled(false);
        verifyCodeButton.setTextColor(0xFFAAAAAA);
        verifyCodeButton.setBackgroundResource(R.drawable.border_gray_custom);
    }

    /**
     * Accepts any non-empty 11-character text; the two failure cases show different toasts.
     */
    private boolean checkMobile(String mobile) {
        boolean ok = false;
        if (TextUtils.isEmpty(mobile))
            ToastUtils.showToastRes(this, R.string.please_type_mobile);
        else if (mobile.length() != 11)
            ToastUtils.showToastRes(this, R.string.mobile_invalid);
        else
            ok = true;
        return ok;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of back are consumed while info is missing, but the
        // dialog opens only on down, so one press gives one dialog and the release never reaches
        // the default handling that would close the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            String text = missingInfoText();
            if (text != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    showExitWarning(text);
                }
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The message is the warning prefix, then the missing labels, then "?". Only the "next time"
     * button has a listener (UserInfoFinishListener); "continue edit" passes none.
     */
    final void showExitWarning(String text) {
        AlertBuilder builder = new AlertBuilder(this);
        builder.setIcon((Drawable) null).
                setMessage(getString(R.string.user_info_exit_warnning) + text + "?").
                setNegativeButton(R.string.next_time, new UserInfoFinishListener(this))
                .setPositiveButton(R.string.continue_edit, null).create().show();
    }

    private void showChangeInfoDialog() {
        AlertBuilder builder = new AlertBuilder(this);
        CustomAlertDialog dialog = builder.setTitle(R.string.user_info_change_dialog_title).setIcon((Drawable) null).
                setMessage(R.string.user_info_change_dialog_content)
                .setPositiveButton(R.string.i_konw, new UserInfoNoopListener(this)).create();
        dialog.setNegativeButtonTextColor(this.getResources().getColor(R.color.user_info_change_msg));
        dialog.show();
    }

    /**
     * Error toasts are off; the result goes to UserInfoBindListener rather than this activity.
     */
    private void refreshUserSession() {
        UserInfoRequest request = new UserInfoRequest();
        request.setShowErrorToast(false);
        request.setListener(new UserInfoBindListener(this));
        request.loadUserInfo();
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            UserSession session = AppState.getInstance().getUserSession();
            if (userInfo == null)
                userInfo = new UserInfo();
            ToastUtils.showToast(this, response.getResultDesc());
            // Stores the texts shown on screen, including locked fields, not the null values sent
            // in the request.
            userInfo.setId(personalIdView.getText().toString());
            userInfo.setMobile(mobileView.getText().toString());
            userInfo.setName(realNameView.getText().toString());
            session.setHavingInfo(true);
            session.setUserInfo(userInfo);
            ((Lottery) getApplication()).saveSession();
            refreshUserSession();
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.getUserInfoAction);
            intent.putExtra("isGetUserInfo", true);
            // Limiting the broadcast to this app's package keeps other apps from receiving it.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        } else if (StringUtils.isEmpty(response.getResultDesc()))
            ToastUtils.showToast(this, getString(R.string.user_info_failed));
        else
            ToastUtils.showToast(this, response.getResultDesc());
    }
}
