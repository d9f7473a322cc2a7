/*
 * Registers a new mail account in one of three fixed domains and then signs the user in. The user
 * types the name part, picks a domain from a dialog, and enters the password twice. updateTitle
 * checks these fields, appends the chosen domain, validates the address, and sends a
 * UserPartModifyRequest with this activity as listener. On success, onLotteryRequestCompleted
 * builds and saves a new UserSession, makes it current, broadcasts the logged-in action with the
 * session as JSON, and moves on to UserInfoActivity.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserPartModifyRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.RegisterResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.validator.EmailValidator;
import com.netease.caipiao.common.widget.AlertBuilder;

@Deprecated
public class RegisterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RequestCallback {

    /**
     * Order matters here: index 0 is the default domain and getDomain's fallback, and the dialog
     * lists the domains in this order.
     */
    private static final String[] DOMAINS = new String[] { "@163.com", "@126.com", "@yeah.net" };
    private TextView accountView, passwordView, passwordAgainView;
    Button domainButton;
    /**
     * Starts as DOMAINS[0] and is replaced by position in onItemSelected; on submit it is appended
     * to the typed account name.
     */
    String selectedDomain;
    private String email, password;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.register_activity);
        selectedDomain = DOMAINS[0];
        ensureTitleView();
    }

    final String getDomain(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < DOMAINS.length)
            return DOMAINS[selectedIndex];
        else
            return DOMAINS[0];
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // The list items are DOMAINS, and RegisterOptionListener gets this activity to
                // handle the pick.
                dialog = new AlertBuilder(this).setItems(DOMAINS, new RegisterOptionListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    private void ensureTitleView() {
        domainButton = (Button) findViewById(R.id.domains);
        domainButton.setText(selectedDomain);
        domainButton.setOnClickListener(this);

        accountView = (TextView) findViewById(R.id.user_account);
        passwordView = (TextView) findViewById(R.id.user_password);
        passwordAgainView = (TextView) findViewById(R.id.user_password_again);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    /**
     * Despite its name, validates and submits the form. An empty account or password, or passwords
     * that differ, stop here with a toast. The account is trimmed but the passwords are not.
     */
    private void updateTitle() {
        email = accountView.getText().toString().trim();
        password = passwordView.getText().toString();
        String passwordAgain = passwordAgainView.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getString(R.string.user_name_or_passwd_empty));
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.showToast(this, getString(R.string.register_passowrds_not_equal));
        } else {
            email = email + selectedDomain;
            EmailValidator validator = new EmailValidator();
            if (!validator.isValid(email)) {
                ToastUtils.showToast(this, getString(R.string.email_invalid));
            } else {
                UserPartModifyRequest request = new UserPartModifyRequest();
                ContextHolder.getInstance().init(this, getString(R.string.registering), false);
                request.setListener(this);
                request.registerUrs(email, password);
            }
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedDomain = DOMAINS[position];
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.domains:
                showDialog(1);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.register:
                updateTitle();
                break;
            default:
                break;
        }
    }

    public void onLotteryRequestCompleted(BaseResponse response) {
        // email already holds the full address here, because updateTitle set it before sending the
        // request.
        if (response.isSuccessful()) {
            RegisterResponse response_t = (RegisterResponse) response;
            Intent i = new Intent();
            i.setAction(NotificationHelper.loggedInAction);
            UserSession session = new UserSession();
            // The new session takes its id from the reply's user name and its account from the
            // full address.
            session.setId(response_t.getUserName());
            session.setAccount(email);
            Lottery settings = (Lottery) getApplication();
            settings.getSettings().saveSession(session);
            session.setState(1);
            AppState.getInstance().setUserSession(session);
            i.putExtra("userSession", JsonMapper.getInstance().toJson(session));
            i.setPackage(getPackageName());
            // The broadcast is limited to this app's package and carries the session as JSON under
            // "userSession".
            sendBroadcast(i);
            // finish() runs before UserInfoActivity starts, so going back from that screen does
            // not return here.
            finish();
            Intent intent = new Intent(this, UserInfoActivity.class);
            startActivity(intent);
        } else {
            // A failure without server text falls back to the generic register-fail message.
            if (StringUtils.isEmpty(response.getResultDesc()))
                ToastUtils.showToast(this, getString(R.string.register_fail));
            else
                ToastUtils.showToast(this, response.getResultDesc());
        }
    }

}
