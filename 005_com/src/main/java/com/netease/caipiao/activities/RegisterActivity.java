/*
 * Registers a new mail account: the user types the part before the '@', picks a domain suffix from
 * a dialog list and enters the password twice. On submit the input must be non-empty, the two
 * passwords must match and the full address must pass EmailValidator before RegisterRequest is
 * sent, with this activity as its listener. On success a UserSession is built from the response,
 * saved through the data manager, made current and broadcast as a login, and the screen is
 * replaced by UserInfoActivity. On failure the server's description, or a generic message, is
 * shown as a toast.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.RegisterRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.RegisterResponse;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.ProgressDialogUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.util.validation.EmailValidator;
import com.netease.caipiao.widget.AlertDialogBuilder;

public class RegisterActivity extends BaseActivity implements OnClickListener, OnItemSelectedListener, LotteryRequestListener {
    /**
     * The order matters: the domain dialog lists these entries in this order, onItemSelected
     * indexes into the array, and the first entry is the default.
     */
    final static String[] domainSuffixes = { "@163.com", "@126.com",
            "@yeah.net" };

    private TextView accountInput;
    private TextView passwordInput, confirmPasswordInput;
    /**
     * account holds the full address only after a register click appends the suffix;
     * onLotteryRequestCompleted later stores that value in the new session.
     */
    private String account, password;
    Button domainButton;
    /**
     * Set to the first suffix in onCreate and overwritten by onItemSelected.
     */
    String selectedDomain;

    // Falls back to the first suffix when the index is out of range
    static String domainSuffixAt(int index) {
        // Example: index 1 gives "@126.com", while index 3 or -1 gives "@163.com".
        return index >= 0 && index < domainSuffixes.length ? domainSuffixes[index] : domainSuffixes[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            finish();
            break;

        case R.id.domains:
            showDialog(1);
            break;

        case R.id.register:
            // check email account and password
            account = accountInput.getText().toString().trim();
            password = passwordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();
            if (!TextUtils.isEmpty(account)
                    && !TextUtils.isEmpty(password)) {
                // break leaves the switch at once, so a mismatch stops before the suffix is
                // appended or any request is made.
                if (!password.equals(confirmPassword)) {
                    ToastUtil.show(this, getString(R.string.register_passowrds_not_equal));
                    break;
                }
                account += selectedDomain;
                EmailValidator validator = new EmailValidator();

                if (validator.isValid(account)) {
                    RegisterRequest registRequest = new RegisterRequest();
                    // The progress dialog is shown before the listener is set and the request is
                    // sent, so it is up while the network call runs.
                    ProgressDialogUtil
                            .getInstance().show(this, getString(R.string.registering), false);
                    registRequest.setListener(this);
                    registRequest.register(account, password);
                } else {
                    ToastUtil.show(this, getString(R.string.email_invalid));
                }
            } else {
                ToastUtil.show(this, getString(R.string.user_name_or_passwd_empty));
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_activity);

        selectedDomain = domainSuffixes[0];
        domainButton = (Button) this.findViewById(R.id.domains);
        domainButton.setText(selectedDomain);
        domainButton.setOnClickListener(this);

        accountInput = (TextView) findViewById(R.id.user_account);
        passwordInput = (TextView) findViewById(R.id.user_password);
        confirmPasswordInput = (TextView) findViewById(R.id.user_password_again);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
        case 1:
            dialog = new AlertDialogBuilder(this)
                    .setItems(
                            domainSuffixes, new DomainSelectListener(this)).create();
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // position is used directly as an index into domainSuffixes.
        selectedDomain = domainSuffixes[position];
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        if (response.isSuccessful()) {
            RegisterResponse registerResponse = (RegisterResponse) response;
            Intent intent = new Intent();
            intent.setAction(BroadcastActions.ACTION_LOGIN);
            // The session gets state 1 after it is saved and before it becomes current;
            // submitOrder in SelectCouponActivity treats state 1 with a non-empty id as logged in.
            UserSession session = new UserSession();
            session.setId(registerResponse.getSessionId());
            session.setAccount(account);
            ((Lottery) getApplication()).getDataManager().saveUserSession(session);

            session.setState(1);
            AppContext.getInstance().setUserSession(session);

            // The broadcast carries the session as JSON under "userSession".
            intent.putExtra("userSession",
                    (JsonParser.getInstance().toJson(session)));
            sendBroadcast(intent);
            // finish runs before UserInfoActivity starts, so going back from the info screen does
            // not return to this form.
            finish();

            Intent infoIntent = new Intent(this, UserInfoActivity.class);
            startActivity(infoIntent);
        } else {
            // An empty result description falls back to the generic register_fail text.
            if (StringUtil.isEmpty((CharSequence) response
                    .getResultDesc())) {
                ToastUtil.show(this,
                        getString(R.string.register_fail));
            } else {
                ToastUtil.show(this, String.valueOf(response.getResultDesc()));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

}
