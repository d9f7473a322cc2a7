/*
 * Signs the user in. On success it stores the session, records the account among recent accounts,
 * broadcasts ACTION_LOGIN and optionally opens backUri. When the form was edited or the stored
 * user id or token is missing, AccountManager.login runs first and its onLoginSuccess callback
 * starts AccountTask; otherwise AccountTask starts directly. Both paths end in
 * onLotteryRequestCompleted, which restores the button and handles the LoginResponse. savedAccount
 * carries the typed account across these callbacks, and passwordEdited records whether either
 * field changed since the last success. LoginReceiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.account.callback.LoginCallback;
import com.netease.account.core.AccountManager;
import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.context.PushService;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.request.AccountTask;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.responses.LoginResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.AutoCompleteTextViewEx;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, LoginCallback, LotteryRequestListener {
	private LoginReceiver loginReceiver;
	private String backUri;
	private LinearLayout rootView;
	private EventStatistics statsTracker;
	private AccountAdapter accountAdapter;
	private List<String> recentAccounts;
	private boolean passwordEdited = false;
    private int retryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		themeResId = R.style.PushAnimationTheme;
		pageName = "login";
		super.onCreate(savedInstanceState);
		passwordEdited = false;
        setContentView(R.layout.login_activity);
		statsTracker = AppContext.getInstance().getEventStatistics();

		backUri = getIntent().getStringExtra("backUri");

        retryCount = 0;

		loginReceiver = new LoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_LOGIN);
		loginReceiver.activity.registerReceiver(loginReceiver, filter);

		// The right title button is shown only when server switching is enabled, but its label and
		// click handler are set either way.
		if (AppContext.getInstance().getChannelConfig().isServerSwitchEnabled()) {
			this.getRightButton().setVisibility(View.VISIBLE);
			findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
		}
		getRightButton().setText("切换");
		getRightButton().setOnClickListener(this);

		recentAccounts = ((Lottery)getApplication()).getDataManager().loadAccounts();
		if (recentAccounts == null) {
			recentAccounts = new ArrayList<String>();
		}
		// Only the first ten stored accounts are offered; subList returns a view backed by the
		// loaded list.
		if (recentAccounts.size() > 10) {
			recentAccounts = recentAccounts.subList(0, 10);
		}

		passwordInput = (EditText) findViewById(R.id.user_password);
		accountInput = (AutoCompleteTextViewEx) findViewById(R.id.user_account);

		accountAdapter = new AccountAdapter(this, recentAccounts);

		// With a threshold of 1, suggestions appear after one typed character. fillAccount raises
		// it to 1000 around its setText, and afterTextChanged sets it back to 1 on every change.
		accountInput.setThreshold(1);
		accountInput.setDropDownBackgroundResource(R.drawable.shape_rect_login);
		accountInput.setDropDownAnchor(R.id.linearLayout1);
		accountInput.setDropDownVerticalOffset(-StringUtil.dipToPx(this, 50));
		accountInput.setAdapter(accountAdapter);
		accountInput.setOnItemClickListener(this);
		
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean autoLogin = sp.getBoolean("setting_auto_login", true);
		autoLoginCheckBox.setChecked(autoLogin);
		autoLoginCheckBox.setOnCheckedChangeListener(this);

		findViewById(R.id.img_close1).setOnClickListener(this);
		findViewById(R.id.img_close2).setOnClickListener(this);

		UserSession us = AppContext.getInstance().getUserSession();
		if (us != null) {
			fillAccount(AppContext.getInstance().getUserSession().getAccount());
			// Stored credentials count only when both the user id and the token are non-empty.
			boolean hasCookie = !StringUtil.isEmpty(AccountManager.getUserId())
					&& !StringUtil.isEmpty(AccountManager.getToken());
			if (autoLogin && hasCookie) {
				// The six-asterisk placeholder gets past the empty-password check. Because the
				// text watchers are attached only further down, this setText leaves passwordEdited
				// false, so a later click takes the stored-credential path.
				if (!StringUtil.isEmpty(accountInput.getText().toString()))
					passwordInput.setText("******");
				passwordInput.setSelection(passwordInput.getEditableText().length());
			}
		}

		Button registerButton = (Button) findViewById(R.id.register);
		if (registerButton != null) {
			registerButton.setOnClickListener(this);	
		}
		findViewById(R.id.forget_password).setOnClickListener(this);

		// From here on, any text change in either field, typed or set in code, marks the form
		// edited.
		accountInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(this);
		passwordInput.setOnFocusChangeListener(this);
		passwordInput.addTextChangedListener(this);

		rootView = (LinearLayout) findViewById(R.id.login_rootview);
		rootView.setOnClickListener(this);

		progressView = findViewById(R.id.logining_progress);
		progressView.setVisibility(View.GONE);

		// A session already in state 2 opens with the busy UI shown.
		if (us != null && us.getState() == 2) {
			showLoggingIn();
		}

		initTitleView();

        showLeftButton();
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		// With "pop_keyboard" set, after 300 ms the account text is cleared, focus moves to the
		// password field and the text is restored; both setText calls pass through the watchers
		// attached above.
		if (this.getIntent().getBooleanExtra("pop_keyboard", false)) {
			accountInput.postDelayed(new Runnable(){

				@Override
				public void run() {
					String content = accountInput.getText().toString();
					accountInput.setText("");
					passwordInput.requestFocus();
					accountInput.setText(content);
				}
			}, 300);
		}
	}

	AutoCompleteTextViewEx accountInput;
	EditText passwordInput;
	private Button loginButton;
	private CheckBox autoLoginCheckBox;
	View progressView;
	private String savedAccount;

	/**
	 * Runs on every text change and hides the suggestion list once the account ends in ".com".
	 */
	private void initTitleView() {
		if (accountInput.getText().toString().trim().endsWith(".com")) {
			accountInput.dismissDropDown();
		}
		if(accountInput.getText().toString().length() != 0 && passwordInput.getText().toString().length() != 0) {
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each clear icon is visible only while its own field has focus.
		findViewById(R.id.img_close1).setVisibility(accountInput.hasFocus() ? View.VISIBLE : View.GONE);
		findViewById(R.id.img_close2).setVisibility(passwordInput.hasFocus() ? View.VISIBLE : View.GONE);

		if (v == accountInput && hasFocus) {
			// Gaining focus re-filters the suggestions against the current account text.
			accountInput.filterByText(accountInput.getText().toString());
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		accountInput.setThreshold(1);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing a field with its close icon also counts as an edit and forces the full login
		// path next time.
		passwordEdited = true;
		initTitleView();
	}

	private void requestUserInfo() {
		AccountTask request = new AccountTask();
		request.setListener(this);
		request.setFromLogin(true);
		request.startRequest();
	}
	
	private void fillAccount(String account) {
		accountInput.setThreshold(1000);
		accountInput.setText(account);
		// savedAccount is what onLoginSuccess and onLotteryRequestCompleted store as the session
		// account.
		this.savedAccount = account;
	}
	
	private void showLoggingIn() {
		// Disabling the button stops a second click from starting another request;
		// restoreLoginButton undoes this on every response path.
		startLoading();
		loginButton.setText("");
		loginButton.setEnabled(false);
		progressView.setVisibility(View.VISIBLE);
	}

	final void restoreLoginButton() {
		stopLoading();
		loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		loginButton.setText("登录");
		loginButton.setEnabled(true);
		progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoginFailed(int code) {
		restoreLoginButton();
		// Codes 460 and 420 get specific messages; any other code is shown plus 1000, so 401
		// appears as "(1,1401)". 401 also clears the stored id and token, so the next attempt
		// takes the full login path.
		if (code == 460) {
			ToastUtil.show(this, getString(R.string.incorrect_passwd));
		} else if (code == 420) {
			ToastUtil.show(this, getString(R.string.no_user));
		} else {
			ToastUtil.show(this, getString(R.string.login_failed) + ":(1," + (code + 1000) + ")");
		}

		if (code == 401) { // 清除保存的登录凭据
			AccountManager.clearId();
			AccountManager.clearToken();
		}
	}

	@Override
	public final void onLoginSuccess(String cookieUser) {
		this.passwordEdited = false;
		UserSession session = AppContext.getInstance().getUserSession();
		session.setAccount(this.savedAccount);

		// 已含@的账号不再补全
		if (StringUtil.isEmpty(cookieUser) || cookieUser.contains("@")) {
			session.setUser(cookieUser);
		} else {
			session.setUser(cookieUser + "@mail.example");
		}
		
		((Lottery)getApplication()).getDataManager().saveSession(session);
		
		((Lottery)getApplication()).getDataManager().saveSession(session);

		// This is the second stage; its result arrives in onLotteryRequestCompleted.
		requestUserInfo();
	}

	@Override
	public void onClick(View view) {
		// Every case returns except login, which leaves through the default break after starting
		// its request.
		switch (view.getId()) {
		case R.id.forget_password: {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://reg.example/reg/reg_mob2_retake_pw.jsp");
			intent.putExtra("title", getString(R.string.forget_password_title));
			intent.putExtra("single_top", false);
			this.startActivity(intent);
		}
		return;
		case R.id.cancel: {
			finish();
		}
		return;
		case R.id.login_rootview: {
			accountInput.dismissDropDown();
		}
		return;
		case R.id.domains: {
			// onCreateDialog here builds only id 2, so id 1 is left to the superclass.
			showDialog(1);
		}
		return;
		case R.id.btn_right: {
			this.startActivity(new Intent(this, SwichServerActivity.class));
		}
		return;
		case R.id.img_close1: {
			accountInput.setText("");
		}
		return;
		case R.id.img_close2: {
			passwordInput.setText("");
		}
		return;
		case R.id.new_activty_image_login:
		case R.id.register: {
			statsTracker.trackEvent("account", getString(R.string.register));
			Intent registIntent = new Intent(LoginActivity.this, WebRegisterActivity.class);
			startActivity(registIntent);
		}
		return;
		case R.id.login: {
			savedAccount = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString();
			if (StringUtil.isEmpty(savedAccount)) {
				ToastUtil.show(this, getString(R.string.user_empty));
				return;
			}
			if (StringUtil.isEmpty(password)) {
				ToastUtil.show(this, getString(R.string.password_empty));
				return;
			}
			// A full login runs when the form changed since the last success or either stored
			// credential is missing; the password is passed through StringUtil.encodePassword
			// first. Otherwise only the account request runs.
			if (this.passwordEdited
					|| StringUtil.isEmpty(AccountManager.getToken())
					|| StringUtil.isEmpty(AccountManager.getUserId())) {
				// 如果输入已经修改或者Cookie缺失，就走login流程
				showLoggingIn();
				AccountManager.getInstance().login(savedAccount, StringUtil.encodePassword(password), this);
			} else {
				// 只有Cookie存在且输入未修改(即用户想使用上次的账号登录)，才采用有Cookie登录的策略
				showLoggingIn();
				requestUserInfo();
			}
		}
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// A warning whose positive button opens the system wireless settings.
		case 2: {
			dialog = new AlertDialogBuilder(this)
					.setMessage(getString(R.string.apn_warning))
					.setNegativeButton("取消", null)
					.setPositiveButton("去设置",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									startActivity(intent);

								}
							}).create();

		}
		break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only onDestroy clears this flag, so it stays true while the screen is paused.
		AppContext.loginActivityVisible = false;
		loginReceiver.activity.unregisterReceiver(loginReceiver);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
        // The button is restored on every outcome; a null response shows no message.
        restoreLoginButton();

		if (response != null && response.isSuccessful()) {
            // On success the response is treated as a LoginResponse.
            final LoginResponse rsp = (LoginResponse) response;

            Intent intent = new Intent();
            intent.setAction(BroadcastActions.ACTION_LOGIN);

            UserSession session = rsp.getSession();
            session.setAccount(savedAccount);

            // The coupon broadcast fires at most once per calendar day: the stored time is
            // compared with now by year, month and day. Example: stored at 23:50 and a new coupon
            // at 00:10 the next day means a different date, so it broadcasts and stores the new
            // time; another coupon at 09:00 that day does not broadcast.
            if (rsp.hasNewCoupon()) {
                long now = System.currentTimeMillis();

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                long coupon_expire_time = sharedPreferences.getLong("coupon_expire_time", 0);
                boolean isFirstCoupon;
                Intent couponIntent = new Intent();
                couponIntent.setAction(BroadcastActions.ACTION_COUPON);
                if (coupon_expire_time > 0) {
                    Date last = new Date(coupon_expire_time);
                    Date current = new Date(now);
                    isFirstCoupon = last.getYear() != current.getYear() || last.getMonth() != current.getMonth()
                            || last.getDate() != current.getDate();
                    if (isFirstCoupon) {
                        editor.putLong("coupon_expire_time", now);
                        sendBroadcast(couponIntent);
                    }
                } else {
                    editor.putLong("coupon_expire_time", now);
                    sendBroadcast(couponIntent);
                }
                editor.commit();
            }

            // Any existing copy is removed first so the account appears once, at the front; for
            // example, [a,b,c] with login b gives [b,a,c], then the list is trimmed to ten.
            if (recentAccounts.contains(savedAccount)) {
				recentAccounts.remove(savedAccount);
			}
			recentAccounts.add(0, savedAccount);
			if (recentAccounts.size() > 10) {
				recentAccounts = recentAccounts.subList(0, 10);
			}
			((Lottery)getApplication()).getDataManager().saveAccounts(recentAccounts);

			// The new session is marked state 1; if it carries no user of its own, it takes the
			// user set on the current session by onLoginSuccess.
			UserSession currentSession = AppContext.getInstance().getUserSession();
			session.setState(1);
			if (StringUtil.isEmpty(session.originalUser())) {
				session.setUser(currentSession.getUser());
			}

			((Lottery)getApplication()).getDataManager().saveSession(session);
			AppContext.getInstance().setUserSession(session);

			// The broadcast carries the session as JSON plus a success flag.
			intent.putExtra("userSession", JsonParser.getInstance().toJson(session));
			intent.putExtra("isLoginSuccess", true);
			sendBroadcast(intent);

			// An http backUri opens in WebViewActivity. When logged in, id, token and sessionId
			// are appended, joined by "?" if the URL has no query yet and by "&" otherwise.
			if (!TextUtils.isEmpty(backUri)) {
				if (backUri.startsWith("http")) {
					Intent intentUrl = new Intent(this, WebViewActivity.class);
					String url = backUri;

					if (AppContext.getInstance().getUserSession().getState() == 1) {
						StringBuilder sb = new StringBuilder(url);
						if (url.indexOf("?") < 0) {
							sb.append("?");
						}else {
							sb.append("&");
						}
						sb.append("id=")
								.append(AccountManager.getUserId())
								.append("&token=").append(AccountManager.getToken())
								.append("&sessionId=")
								.append(AppContext.getInstance().getUserSession().getId());
						url = sb.toString();
					}

					intentUrl.putExtra("url", url);
					intentUrl.putExtra("ad_page", true);
					try {
						startActivity(intentUrl);
					} catch (Exception e) {
					}
				} else {
					// Other URIs are started as an intent carrying only the URI, except the login
					// scheme and host checked here, which would reopen this screen.
					Uri uri = Uri.parse(backUri);
					// 登录操作跳转成登陆页，屏蔽掉
					if (!("ntescaipiao".equals(uri.getScheme())
							&& "login".equals(uri.getHost()))) {
						Intent intentTo = new Intent();
						intentTo.setData(uri);
						try {
							startActivity(intentTo);
						} catch (Exception e) {
						}
					}
				}
			}
			// 登录后自动查询公告
			PushService.loadNotices(getApplication(), (LotteryRequestListener) null);
			// The screen closes only on success; on failure it stays so the user can retry.
			finish();
		} else if (response != null) {
			// Result -18 also clears the password and shows a fixed "(2,1000)"; any other result
			// is shown as its raw code.
			if (response.getResult() == -18) {
				passwordInput.setText("");
				ToastUtil.show(this, getString(R.string.login_failed) + ":(2,1000)");
			} else {
				ToastUtil.show(this, getString(R.string.login_failed) + ":(2,"
						+ response.getResult() + ")");
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The stored value is the one onCreate reads to pre-check the box.
		boolean autoLogin = isChecked;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("setting_auto_login", autoLogin);
        editor.commit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking a suggestion fills the account through fillAccount and moves focus to the
		// password field.
		if (position >= 0) {
			fillAccount(accountInput.getAdapter().getItem(position).toString());
			passwordInput.requestFocus();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume and cleared in onDestroy.
		AppContext.loginActivityVisible = true;
	}
}
