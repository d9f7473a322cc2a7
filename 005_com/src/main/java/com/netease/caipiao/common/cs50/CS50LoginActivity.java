/*
 * Login screen with an account field that suggests recent accounts (at most 10), a password field
 * and an auto-login checkbox kept in default SharedPreferences. submitLogin either does a full
 * password login through AccountManager, which answers in onSuccess or onError, or reuses a stored
 * token and goes straight to navigateAfterLogin. Both paths end in a LoginNewRequest whose answer
 * arrives in onLotteryRequestCompleted. That method builds and saves the new session, updates the
 * recent accounts and broadcasts the login. It also registers push, may send a coupon-expiry
 * broadcast and starts a user-info request before finishing. showLoggingIn and hideLoggingIn
 * bracket every request, and the visible loading view also swallows key events.
 */
package com.netease.caipiao.common.cs50;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseFragActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PushNotifier;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.LoginNewRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserSessionResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.util.LoginErrorMessage;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.AutoCompleteTextViewEx;
import com.netease.caipiao.login.LoginAccountUtil;
import com.netease.urs.account.AccountManager;
import com.netease.urs.callback.DetailedCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CS50LoginActivity extends BaseFragActivity implements TextWatcher, View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		RequestCallback, DetailedCallback {

	private AutoCompleteTextViewEx accountInput;
	private Button loginButton;
	private CheckBox autoLoginBox;
	private LinearLayout rootLayout;

	private int loginType;
	private String accountName;
	private LoginStatusReceiver loginHelper;
	private EventTracker eventTracker;
	List<String> recentAccounts;
	EmailSuggestAdapter accountAdapter;
	EditText passwordInput;
	View loadingView;
	/**
	 * Set by any text change in either field and reset in onCreate and onSuccess; it decides
	 * whether a stored token may be reused and whether the password is cleared after a 401 or 427
	 * error.
	 */
	boolean userTyped = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the loading view is shown every key event is consumed, the back key included, so
		// keys cannot interrupt a login in progress.
		if (loadingView.getVisibility() == View.VISIBLE)
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		themeResId = R.style.PushAnimationTheme;
		super.onCreate(savedInstanceState);
		userTyped = false;
		setContentView(R.layout.cs50_login_activity);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		eventTracker = AppState.getInstance().getDataHelper();
		getIntent().getAction();
		loginType = 0;
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		loginHelper = new LoginStatusReceiver(this);
		loginHelper.register();
		initViews();
		// Runs after initViews because it reads both input fields, which must be found first.
		updateTitle();

		initTitleBar();

		getLeftButton().setOnClickListener(new HideKeyboardClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The global loginShowing flag is set on every resume and cleared only in onDestroy.
		AppState.loginShowing = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// loginShowing stays true from the first resume until destroy.
		AppState.loginShowing = false;
		loginHelper.unregister();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Only id 2, the APN warning, is built here; its positive button opens settings through
		// OpenApnSettingsListener. Id 1, requested by the domains click, falls to the base
		// implementation.
		case 2:
			dialog = new AlertBuilder(this).setMessage(getString(R.string.apn_warning)).setNegativeButton("取消", null)
					.setPositiveButton("去设置", new OpenApnSettingsListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private void initViews() {
		recentAccounts = ((Lottery) getApplication()).getSettings().getRecentAccounts();
		if (recentAccounts == null) {
			recentAccounts = new ArrayList<String>();
		}
		// Caps the list at 10 entries, e.g. 12 saved accounts keep the first 10; subList is a
		// view, so later edits act on the backing list.
		if (recentAccounts.size() > 10)
			recentAccounts = recentAccounts.subList(0, 10);
		passwordInput = (EditText) findViewById(R.id.user_password);
		accountInput = (AutoCompleteTextViewEx) findViewById(R.id.user_account);
		accountAdapter = new EmailSuggestAdapter(this, recentAccounts);
		// Threshold 1 shows suggestions after one typed character; fillAccount raises it to 1000
		// before setText, so filling the field does not open the drop-down, and afterTextChanged
		// resets it to 1.
		accountInput.setThreshold(1);
		accountInput.setDropDownBackgroundResource(R.drawable.shape_rect_login);
		accountInput.setDropDownAnchor(R.id.account);
		accountInput.setDropDownVerticalOffset(-StringUtils.dip2px(this, 1));
		accountInput.setAdapter(accountAdapter);
		accountInput.setOnItemClickListener(this);
		accountInput.setOnEditorActionListener(new NextFieldEditorListener(this));
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		autoLoginBox = (CheckBox) findViewById(R.id.auto_login);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean autoLogin = settings.getBoolean("setting_auto_login", true);
		autoLoginBox.setChecked(autoLogin);
		autoLoginBox.setOnCheckedChangeListener(this);
		findViewById(R.id.img_close1).setOnClickListener(this);
		findViewById(R.id.img_close2).setOnClickListener(this);
		UserSession session = AppState.getInstance().getUserSession();
		if (session != null) {
			fillAccount(AppState.getInstance().getUserSession().getAccount());
			// With auto-login on, a stored product id and token, and a non-empty account, the
			// password field gets a six-star placeholder; it is never sent while userTyped is
			// false, because submitLogin then reuses the token.
			if (autoLogin && !StringUtils.isEmpty(AccountManager.getInstance().getProductId())
					&& !StringUtils.isEmpty(AccountManager.getInstance().getToken())) {
				if (!StringUtils.isEmpty(accountInput.getText().toString())) {
					passwordInput.setText("******");
				}
				passwordInput.setSelection(passwordInput.getEditableText().length());
			}
		}
		// The text watchers are attached only further down, after the fields are pre-filled, so
		// the filled account and the placeholder do not set userTyped.
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		accountInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(this);
		passwordInput.setOnFocusChangeListener(this);
		passwordInput.addTextChangedListener(this);
		rootLayout = (LinearLayout) findViewById(R.id.login_rootview);
		rootLayout.setOnClickListener(this);
		loadingView = findViewById(R.id.logining_progress);
		loadingView.setVisibility(View.GONE);
		// A session in state 2 shows the loading state at once.
		if (session != null && session.getState() == 2) {
			showLoggingIn();
		}
	}

	private void fillAccount(String account) {
		// Third-party accounts are neither shown in the field nor stored in accountName.
		if (!LoginAccountUtil.isThirdPartyAccount(account)) {
			accountInput.setThreshold(1000);
			accountInput.setText(account);
			accountName = account;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		userTyped = true;
		updateTitle();
	}

	private void updateTitle() {
		String text = accountInput.getText().toString().trim();
		// Closes the drop-down once the trimmed account ends with ".com".
		if (text.endsWith(".com")) {
			accountInput.dismissDropDown();
		}
		if (accountInput.getText().toString().length() == 0) {
		} else if (passwordInput.getText().toString().length() >= 6) {
		} else {
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		accountInput.setThreshold(1);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Each clear button is visible only while its own field has focus.
		findViewById(R.id.img_close1).setVisibility(accountInput.hasFocus() ? View.VISIBLE : View.GONE);
		findViewById(R.id.img_close2).setVisibility(passwordInput.hasFocus() ? View.VISIBLE : View.GONE);
		if (view == accountInput && hasFocus) {
			accountInput.showSuggestions(accountInput.getText().toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Negative positions are ignored; a picked suggestion fills the account and moves focus to
		// the password.
		if (position >= 0) {
			fillAccount(accountInput.getAdapter().getItem(position).toString());
			passwordInput.requestFocus();
		}
	}

	@Override
	public void onError(int errorCode, String errorMessages) {
		hideLoggingIn();
		String detailError = LoginErrorMessage.getLoginErrorMessage(errorCode, errorMessages);
		if (!TextUtils.isEmpty(detailError)) {
			ToastUtils.showToast(this, detailError);
		} else {
			// Fallback text adds 1000 to the code, e.g. errorCode 401 shows "(1,1401)".
			ToastUtils.showToast(this, this.getString(R.string.login_failed) + ":(1," + (errorCode + 1000) + ")");
		}
		// For 401 and 427 the stored token and product id are dropped, so the next submit does a
		// full password login; the field is cleared only when untouched, i.e. while it still holds
		// the placeholder.
		if (errorCode == 401 || errorCode == 427) {
			AccountManager.getInstance().clearToken();
			AccountManager.getInstance().clearProductId();
			if (!userTyped) {
				passwordInput.setText("");
			}
		}

	}

	@Override
	public void onSuccess(String username, String accountname, String token) {
		userTyped = false;

		UserSession session = AppState.getInstance().getUserSession();
		session.setAccount(accountName);
		// An empty name or one containing "@" is kept as is; otherwise a fixed mail domain suffix
		// is appended, e.g. "abc" becomes "abc@" plus that domain.
		session.setUser(StringUtils.isEmpty(accountname) || accountname.contains("@") ? accountname : (accountname + "@portal.example"));
		((Lottery) this.getApplication()).getSettings().saveUserSession(session);

		((Lottery) this.getApplication()).getSettings().saveUserSession(session);
		navigateAfterLogin();
	}

	/**
	 * The listener is this activity, so the result arrives in onLotteryRequestCompleted.
	 */
	private void navigateAfterLogin() {
		LoginNewRequest request = new LoginNewRequest();
		request.setListener(this);
		request.setShowErrorToast(true);
		request.loadLoginNew();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Releasing Enter submits from any focused field.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			submitLogin();
			return true;
		}
		return super.onKeyUp(keyCode, msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_rootview:
			accountInput.dismissDropDown();
			break;
		case R.id.img_close1:
			accountInput.setText("");
			break;
		case R.id.img_close2:
			passwordInput.setText("");
			break;
		case R.id.login:
			submitLogin();
			break;
		// The keyboard is hidden before finishing so it does not stay on screen.
		case R.id.cancel:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					passwordInput.getWindowToken(), 0);
			this.finish();
			break;
		case R.id.register:
			AppState.getInstance().getDataHelper().addEvent("account", getString(R.string.register));
			WebViewLauncher.openRegisterPage(this);
			break;
		case R.id.forget_password:
			Bundle b = new Bundle();
			b.putString("title",  getString(R.string.forget_password_title));
			AppState.getInstance().getUiBus().openUri("https://reg.portal.example/reg/reg_mob2_retake_pw.jsp", b);
			break;
		case R.id.domains:
			showDialog(1);
			break;
		}
	}

	private void submitLogin() {
		// Stored in the field because onSuccess and onLotteryRequestCompleted both read
		// accountName later.
		accountName = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (StringUtils.isEmpty(accountName)) {
			ToastUtils.showToast(this, this.getString(R.string.user_empty));
		} else if (StringUtils.isEmpty(password)) {
			ToastUtils.showToast(this, this.getString(R.string.password_empty));
		} else {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					passwordInput.getWindowToken(), 0);
			// Full password login when the user has typed, or when either the token or the product
			// id is missing; otherwise the stored token is reused.
			if (userTyped || (StringUtils.isEmpty(AccountManager.getInstance().getToken()) || StringUtils.isEmpty(AccountManager.getInstance().getProductId()))) {
				showLoggingIn();
				AccountManager.getInstance().loginWithPassword(accountName, StringUtils.encodePassword(password), this);
			} else {
				showLoggingIn();
				navigateAfterLogin();
			}
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Loading is hidden first, so every outcome below leaves the button enabled again.
		hideLoggingIn();
		if (response != null && response.isSuccessful()) {
			UserSessionResponse userSessionResponse = (UserSessionResponse) response;
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.loggedInAction);
			UserSession newSession = userSessionResponse.getUserSession();
			newSession.setAccount(accountName);
			if (!LoginAccountUtil.isThirdPartyAccount(accountName)) {
				// Moves the account to the front, e.g. [a, b, c] after logging in as b becomes [b,
				// a, c], then caps the list at 10 before saving.
				if (recentAccounts.contains(accountName)) {
					recentAccounts.remove(accountName);
				}
				recentAccounts.add(0, accountName);
				if (recentAccounts.size() > 10)
					recentAccounts = recentAccounts.subList(0, 10);
				((Lottery) this.getApplication()).getSettings().saveRecentAccounts(recentAccounts);
			}
			UserSession currentSession = AppState.getInstance().getUserSession();
			// State 1 is the logged-in state that CS50HomeActivity checks.
			newSession.setState(1);
			// A new session without its own user inherits the current session's user.
			if (StringUtils.isEmpty(newSession.originalUser())) {
				newSession.setUser(currentSession.getUser());
			}
			// Snapshot of the total coupons, e.g. 3 coupons plus 2 waiting gives 5.
			newSession.setOldCouponNum(newSession.getCoupon() + newSession.getWaitingCouponNum());
			((Lottery) this.getApplication()).getSettings().saveUserSession(newSession);
			AppState.getInstance().setUserSession(newSession);
			String newSessionBlob = JsonMapper.getInstance().toJson(newSession);

			intent.putExtra("userSession", newSessionBlob);
			intent.putExtra("isLoginSuccess", true);
			intent.setPackage(this.getPackageName());
			this.sendBroadcast(intent);

			// Push registration runs with no callback, so its result is not observed here.
			PushNotifier.registerPush((Context) this.getApplication(), (RequestCallback) null);

			if (userSessionResponse.getLoggedIn()) {
				long currentTime = System.currentTimeMillis();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor edit = settings.edit();
				long lastToastTime = settings.getLong("coupon_expire_time", 0);
				Intent intentToast = new Intent();
				intentToast.setAction(NotificationHelper.couponOutOfDateAction);
				intentToast.setPackage(this.getPackageName());
				// at most one expiry notice per day
				if (lastToastTime > 0) {
					Date toastTime = new Date(lastToastTime);
					Date currentDate = new Date(currentTime);
					if (toastTime.getDate() != currentDate.getDate()
							|| toastTime.getMonth() != currentDate.getMonth()
							|| toastTime.getYear() != currentDate.getYear()) {
						edit.putLong("coupon_expire_time", currentTime);
						sendBroadcast(intentToast);
					}
				} else {
					edit.putLong("coupon_expire_time", currentTime);
					sendBroadcast(intentToast);
				}
				// Committed in both branches; when nothing was put the commit writes nothing new.
				edit.commit();
			}

			UserInfoRequest userInfoReq = new UserInfoRequest();
			userInfoReq.setShowErrorToast(false);
			userInfoReq.setListener(new LoginResponseCallback(this));
			userInfoReq.loadUserInfo();
			// Finishes right after starting the user-info request, whose answer goes to
			// LoginResponseCallback.
			this.finish();
		} else if (response != null && !StringUtils.isEmpty(response.getResultDesc())) {
			ToastUtils.showToast(this, getString(R.string.login_failed));
		}
	}

	/**
	 * Saves the current session and the bet settings, synchronized on this activity.
	 */
	public synchronized void ensureTitleView() {
		UserSession userSession = AppState.getInstance().getUserSession();
		((Lottery) this.getApplication()).getSettings().saveUserSession(userSession);
		((Lottery) this.getApplication()).getSettings().saveBetSetting(BetSetting.getInstance());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox state is written to preferences at once on every change.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean("setting_auto_login", isChecked);
		prefEditor.commit();
	}

	private void showLoggingIn() {

		showProgress();

		// The button is emptied and disabled while the loading view shows, which blocks a second
		// submit.
		loginButton.setText("");
		loginButton.setEnabled(false);
		loadingView.setVisibility(View.VISIBLE);
	}

	final void hideLoggingIn() {

		hideProgress();

		// Clears any compound drawables and restores the button label and its enabled state.
		loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		loginButton.setText("登录");
		loginButton.setEnabled(true);
		loadingView.setVisibility(View.GONE);
	}

}
