/*
 * Runs the login screen: it takes an account and password and offers a drop-down of up to ten
 * earlier accounts. Login has two stages. If the account was edited, or no stored token or product
 * id exists, AccountManager.loginWithPassword runs first. Its onSuccess/onError callbacks return
 * here, and onSuccess fills the shared UserSession before issuing LoginNewRequest. Otherwise
 * attemptLogin goes straight to LoginNewRequest, whose result arrives in
 * onLotteryRequestCompleted. Success broadcasts loggedInAction with the session as JSON. Finishing
 * the screen without success broadcasts loggedCancelAction, and showProgress2/hideProgress2
 * bracket each network step.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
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

public class LoginActivity extends BaseFragActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, RequestCallback, DetailedCallback {
	/**
	 * Set true only at the end of a successful onLotteryRequestCompleted; onPause reads it to
	 * decide whether to broadcast a cancellation, and onResume and onPause both reset it.
	 */
	boolean loginSucceeded = false;
	
	AutoCompleteTextViewEx accountInput;
	EditText passwordInput;
	/**
	 * Most-recent-first account list, capped at ten entries by taking a subList; the same list
	 * backs accountAdapter's suggestions.
	 */
	List<String> accountHistory;
	EmailSuggestAdapter accountAdapter;
	/**
	 * Read from the "backUri" intent extra in onCreate; openBackUri consumes it once and then
	 * nulls it.
	 */
	String backUri;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * This listener is on both fields, so each focus change recomputes both clear icons, leaving
	 * an icon visible only beside the focused field.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		findViewById(R.id.img_close1).setVisibility(accountInput.hasFocus() ? View.VISIBLE : View.GONE);
		findViewById(R.id.img_close2).setVisibility(passwordInput.hasFocus() ? View.VISIBLE : View.GONE);
		if (v == accountInput) {
			if (hasFocus) {
				accountInput.showSuggestions(accountInput.getText().toString());
			}
		}
	}
	
	/**
	 * Filling the chosen account raises the threshold to 1000 so the drop-down does not reopen at
	 * once, and focus moves on to the password.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos,
            long id) {
		if (pos >= 0) {
			fillAccount(accountInput.getAdapter().getItem(pos).toString());
			passwordInput.requestFocus();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
            int count) {
		// This watcher is on both fields, so editing either one forces attemptLogin into a full
		// password login instead of reusing the stored token.
		accountEdited = true;
		ensureTitleView();
	}

	private LoginReceiver loginHelper;
	private Button loginButton;
	private String account;
	private EventTracker eventTracker;
	
	boolean accountEdited = false;

	private void ensureTitleView() {
		if (accountInput.getText().toString().trim().endsWith(".com")) {
			accountInput.dismissDropDown();
		}
		if ((accountInput.getText().toString().length() != 0)
				&& (passwordInput.getText().toString().length() < 6)) {
		}
	}

	/**
	 * Any change in a watched field sets the suggestion threshold back to one character, so
	 * fillAccount's value of 1000 lasts only until the next change.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		accountInput.setThreshold(1); 
	}

	/**
	 * Failure callback of the password login. Without a mapped message, the code is shown offset
	 * by 1000: statusCode -1 gives the network-error text with ":(1,999)", and 500 gives the
	 * failure text with ":(1,1500)".
	 */
	@Override
	public void onError(int statusCode, String message) {
		hideProgress2();
		String loginErrorMessage = LoginErrorMessage.getLoginErrorMessage(
				statusCode, message);
		if (!TextUtils.isEmpty(loginErrorMessage)) {
			ToastUtils.showToast(this, loginErrorMessage);
		} else {
			if (statusCode == -1) {
				ToastUtils.showToast(
						this,
						getString(R.string.luck_coupon_net_error)
								+ ":(1,"
								+ (statusCode + 1000) + ")");
			} else {
				ToastUtils.showToast(
						this,
						getString(R.string.login_failed)
								+ ":(1,"
								+ (statusCode + 1000) + ")");
			}
		}
		// On 401 or 427 the stored token and product id are cleared, so the next attempt becomes a
		// full password login. The password is cleared only when unedited, since it may still hold
		// the "******" mask set by initViews.
		if ((statusCode == 401) || statusCode == 427) {
			AccountManager.getInstance().clearToken();
			AccountManager.getInstance().clearProductId();
			if (!accountEdited) {
				passwordInput.setText("");
			}
		}
	}

	/**
	 * Success callback of the password login; it fills the shared session and then starts the
	 * second login stage.
	 */
	@Override
	public void onSuccess(String token, String userId, String cookie) {
		this.accountEdited = false;
		UserSession userSession = AppState.getInstance().getUserSession();
		userSession.setAccount(account);
		if (!TextUtils.isEmpty(cookie)) {
			// The cookie is split on "&"; a segment containing "aliasuser" such as "aliasuser=abc"
			// sets the alias "abc", while segments with zero or several "=" are skipped.
			String[] cookies = cookie.split("&");
			for (String object : cookies) {
				if (!TextUtils.isEmpty(object)) {
					if (object.contains("aliasuser")) {
						String[] array = object.split("=");
						if (array.length == 2
								&& !TextUtils.isEmpty(array[1])) {
							userSession.setAlias(array[1]);
						}
					}
				}
			}
		}
		String user = !StringUtils.isEmpty(userId) && !userId.contains("@") ? userId
				+ "@mail.example" : userId;
		userSession.setUser(user);
		((Lottery) getApplication()).getSettings().saveUserSession(
				userSession);
		requestLoginNew();
	}

	/**
	 * Second login stage; its response comes back through onLotteryRequestCompleted because this
	 * activity is the listener.
	 */
	private void requestLoginNew() {
		LoginNewRequest request = new LoginNewRequest();
		request.setListener(this);
		request.setShowErrorToast(true);
		request.loadLoginNew();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate for the base class to apply it.
		this.themeResId = R.style.PushAnimationTheme;
		super.onCreate(savedInstanceState);
		accountEdited = false;
		setContentView(R.layout.login_activity);
		eventTracker = AppState.getInstance().getDataHelper();

		backUri = getIntent().getStringExtra("backUri");
		// The receiver is registered here and unregistered in onDestroy, so it lives as long as
		// the activity.
		loginHelper = new LoginReceiver(this);
		loginHelper.register();
		if (AppState.getInstance().getAppConfig().isAccountSwitchEnabled()) {
			getRightButton().setVisibility(View.VISIBLE);
			findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
		}
		getRightButton().setText("切换");
		getRightButton().setOnClickListener(this);
		initViews();
		ensureTitleView();
		showBackButton();
		getLeftButton().setOnClickListener(new LoginCloseClickListener(this));
		if(getIntent().getBooleanExtra("pop_keyboard", false)){
			// The 300 ms delay lets the layout settle before the runnable focuses the account
			// field.
			accountInput.postDelayed(new LoginFocusRunnable(this), 300);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is raised on each resume and lowered only in onDestroy.
		AppState.loginShowing = true;
		loginSucceeded = false;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// A cancellation is broadcast only when the screen is closing without a completed login;
		// setPackage keeps the broadcast inside this app.
		if(this.isFinishing() && !loginSucceeded){
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.loggedCancelAction);
			intent.setPackage(this.getPackageName());
			this.sendBroadcast(intent);
		}
		loginSucceeded = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppState.loginShowing = false;
		loginHelper.unregister();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 2:
			dialog = new AlertBuilder(this)
					.setMessage(getString(R.string.apn_warning))
					.setNegativeButton("取消", null)
					.setPositiveButton("去设置", new LoginApnClickListener(this))
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Loads and caps the history, binds the views, prefills the last session's account and
	 * registers the text/focus listeners. The listeners come after the prefill, so the
	 * programmatic text does not set accountEdited.
	 */
	private void initViews() {
		accountHistory = ((Lottery) getApplication()).getSettings().getAccountHistory();
		if (accountHistory == null) {
			accountHistory = new ArrayList<String>();
		}
		if (accountHistory.size() > 10) {
			accountHistory = accountHistory.subList(0, 10);
		}

		passwordInput = (EditText)findViewById(R.id.user_password);
		accountInput = (AutoCompleteTextViewEx)findViewById(R.id.user_account);
		accountAdapter = new EmailSuggestAdapter(this,
				accountHistory);
		accountInput.setThreshold(1);
		accountInput.setDropDownBackgroundResource(R.drawable.shape_rect_login);
		accountInput.setDropDownAnchor(R.id.account);
		accountInput.setDropDownVerticalOffset(-StringUtils.dipToPx(this, 1));
		accountInput.setAdapter(accountAdapter);
		accountInput.setOnItemClickListener(this);
		accountInput.setOnEditorActionListener(new LoginEditorActionListener(this));
		loginButton = (Button)findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		boolean autoLogin = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_auto_login", true);
		
		findViewById(R.id.img_close1).setOnClickListener(this);
		findViewById(R.id.img_close2).setOnClickListener(this);
		
		UserSession dueSession = AppState.getInstance().getUserSession();
		
		if(dueSession != null){
			fillAccount(AppState.getInstance().getUserSession().getAccount());
			// With auto-login on (the default is true) and both a token and a product id stored,
			// the password shows six asterisks so attemptLogin can reuse the token.
			if (autoLogin
				&& !StringUtils.isEmpty(AccountManager.getInstance().getToken()) && !StringUtils.isEmpty(AccountManager.getInstance().getProductId())) {
					if (!StringUtils.isEmpty(accountInput.getText().toString()))
						passwordInput.setText("******");
					passwordInput.setSelection(passwordInput.getEditableText().length());
			}
		}
		
		
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		accountInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(this);
		passwordInput.setOnFocusChangeListener(this);
		passwordInput.addTextChangedListener(this);
		rootView = (LinearLayout)findViewById(R.id.login_rootview);
		rootView.setOnClickListener(this);
		// The progress view must be bound before showProgress2 below uses it; a session in state 2
		// opens the screen already showing progress.
		loggingInProgress = findViewById(R.id.logining_progress);
		loggingInProgress.setVisibility(View.GONE);
		if(dueSession != null && dueSession.getState() == 2){
			showProgress2();
		}
	}
	
	/**
	 * Third-party accounts are neither shown nor stored in this.account; other accounts get
	 * threshold 1000 so the programmatic text does not pop up suggestions.
	 */
	private void fillAccount(String account){
		if (!LoginAccountUtil.isThirdPartyAccount(account)) {
			accountInput.setThreshold(1000);
			accountInput.setText(account);
			this.account = account;
		}
	}

	/**
	 * Validates the login form and signs in with the entered account.
	 * If a field is empty, a message is shown and no login attempt is made.
	 */
	private void attemptLogin() {
		// Store values at the time of the login attempt.
		account = accountInput.getText().toString().trim();
		String mima = passwordInput.getText().toString();
		if(StringUtils.isEmpty(account)){
			ToastUtils.showToast(this, getString(R.string.user_empty));
		}else if(StringUtils.isEmpty(mima)){
			ToastUtils.showToast(this, getString(R.string.password_empty));
		}else{
			InputMethodManager imm = 
				(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);	
			// A bare name gets the same domain suffix as in onSuccess, so history entries and
			// session accounts are stored in full form.
			if (!StringUtils.isEmpty(account)
					&& !account.contains("@")) {
				account = account + "@mail.example";
			}
			// A full password login runs when the user edited a field or credentials are missing;
			// otherwise only the second stage runs.
			if(accountEdited || StringUtils.isEmpty(AccountManager.getInstance().getProductId()) || StringUtils.isEmpty(AccountManager.getInstance().getToken())){
				showProgress2();
				AccountManager.getInstance().loginWithPassword(account,
					StringUtils.encodePassword(mima), this);
			}else{
				showProgress2();
				requestLoginNew();
			}
		}
	}

	/**
	 * Enter submits the form from either field.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			attemptLogin();
			return true;
		}
		return super.onKeyUp(keyCode, msg);
	}

	private LinearLayout rootView;
	View loggingInProgress;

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
			attemptLogin();
			break;
		case R.id.cancel:
			InputMethodManager imm = 
				(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);			
			finish();
			break;
		case R.id.register:
			AppState.getInstance().getDataHelper().addEvent("account", getString(R.string.register));
			WebViewLauncher.openRegisterPage(this);
			break;
		case R.id.forget_password:
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.forget_password_title));
			// The password-reset page is opened through the UI bus, with the title passed in the
			// bundle.
			AppState.getInstance().getUiBus().openUri("https://reg.example/reg/reg_mob2_retake_pw.jsp", bundle);
			break;
		case R.id.domains:
			showDialog(1);
			break;
		}
	}

	/**
	 * Handles the second login stage. On success it updates history and session, broadcasts the
	 * login and starts a user-info fetch; on failure it shows a coded message. A null response
	 * only hides progress.
	 */
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		hideProgress2();
		if (response != null && response.isSuccessful()) {
			UserSessionResponse usResponse = (UserSessionResponse) response;
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.loggedInAction);
			UserSession session = usResponse.getUserSession();
			session.setAccount(account);

			// The coupon-expiry broadcast is sent, and the current time stored, when nothing is
			// stored yet or when the stored time's calendar date differs from today's.
			if (usResponse.getLoggedIn()) {
				// 判断该手机当天是否第一登陆
				long currentTime = System.currentTimeMillis();
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				long couponWrongTime = sharedPreferences.getLong(
						"coupon_expire_time", 0L);
				Intent couponIntent = new Intent();
				couponIntent
						.setAction(NotificationHelper.couponOutOfDateAction);
				couponIntent.setPackage(this.getPackageName());
				// Dates are compared field by field in local time, so the broadcast fires at most
				// once per calendar day, e.g. on a login at 00:05 after one at 23:50.
				if (couponWrongTime > 0L) {
					Date couponDate = new Date(couponWrongTime);
					Date currentDate = new Date(currentTime);
					if (couponDate.getDate() != currentDate.getDate()
							|| couponDate.getMonth() != currentDate.getMonth()
							|| couponDate.getYear() != currentDate.getYear()) {
						editor.putLong("coupon_expire_time", currentTime);
						this.sendBroadcast(couponIntent);
					}
				} else {
					editor.putLong("coupon_expire_time", currentTime);
					this.sendBroadcast(couponIntent);
				}
				editor.commit();
			}

			if (!LoginAccountUtil.isThirdPartyAccount(account)) {
				// Removing before inserting at index 0 moves a repeated account to the front
				// without creating duplicates.
				if (accountHistory.contains(account)) {
					accountHistory.remove(account);
				}

				accountHistory.add(0, account);
				if (accountHistory.size() > 10) {
					accountHistory = accountHistory.subList(0, 10);
				}
				((Lottery) getApplication()).getSettings().saveAccountHistory(
						accountHistory);
			}
			UserSession originalSession = AppState.getInstance().getUserSession();
			session.setState(1);
			// A response with no user of its own keeps the user from the previous session.
			if(StringUtils.isEmpty(session.originalUser())){
				session.setUser(originalSession.getUser());
			}
			session.setOldCouponNum(session.getCoupon()
					+ session.getWaitingCouponNum());
			((Lottery) getApplication()).getSettings().saveUserSession(
					session);
			// The session is saved and published in AppState before the broadcast, so receivers
			// read the new session.
			AppState.getInstance().setUserSession(session);
			intent.putExtra("userSession",
					JsonMapper.getInstance().toJson(session));
			intent.putExtra("isLoginSuccess", true);
			intent.setPackage(this.getPackageName());
			this.sendBroadcast(intent);
			PushNotifier.registerPush((Context)getApplication(), null);
			UserInfoRequest request = new UserInfoRequest();
			request.setShowErrorToast(false);
			request.setListener(new LoginUserInfoCallback(this));
			request.loadUserInfo();
			loginSucceeded = true;
		} else if (response != null) {
			// Result -18 clears the password and shows ":(2,1000)"; -1000 shows the network error;
			// any other result shows ":(2," plus its value, e.g. ":(2,-5)".
			if (response.getResult() == -18) {
				passwordInput.setText("");
				ToastUtils.showToast(this, getString(R.string.login_failed)
						+ ":(2,1000)");
			} else if (response.getResult() == -1000) {
				ToastUtils.showToast(this,
						getString(R.string.luck_coupon_net_error));
			} else {
				ToastUtils.showToast(this,
						getString(R.string.login_failed) + ":(2,"
								+ response.getResult() + ")");
			}
		}
	}

	 /**
	  * Opens the page to return to after login, skipping empty targets and any that contain
	  * "login". The UI bus is tried first, then a plain data intent whose launch failures are
	  * swallowed. backUri is nulled so it opens at most once.
	  */
	 final void openBackUri(){
		if(!TextUtils.isEmpty(backUri) && !backUri.contains("login")){
			if(!AppState.getInstance().getUiBus().openUri(backUri, null)){
				Uri uri = Uri.parse(backUri);
				Intent intent = new Intent();
				intent.setData(uri);
				try{
					startActivity(intent);
				}catch(Exception exception){
				}				
			}
			backUri = null;
		}
	}
	
	/**
	 * Blanks and disables the login button and shows the spinner, so a second tap cannot start a
	 * parallel login.
	 */
	private void showProgress2() {
		showProgress();
		loginButton.setText("");
		loginButton.setEnabled(false);
		loggingInProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the login button text and drawables and hides the spinner; it is called for every
	 * outcome of both stages.
	 */
	final void hideProgress2() {
		hideProgress();
		loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		loginButton.setText("登录");
		loginButton.setEnabled(true);
		loggingInProgress.setVisibility(View.GONE);
	}
}
