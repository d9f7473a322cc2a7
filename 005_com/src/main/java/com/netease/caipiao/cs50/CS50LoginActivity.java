/*
 * Implements a login screen that takes an account and password and ends by saving a logged-in
 * session. A login click either reuses the stored passport session, when the account was not
 * edited and both the session id and the token exist, or calls the passport login with a hashed
 * password. Passport callbacks arrive in onLoginSuccess or onLoginFailed. Success starts an
 * AccountTask whose response lands in onLotteryRequestCompleted. That method stores the session
 * and recent accounts, broadcasts ACTION_LOGIN, may broadcast a coupon check, and finishes. The
 * account field, accountEdited and recentAccounts carry state between these steps. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.netease.caipiao.cs50;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.BaseActivity;
import com.netease.caipiao.activities.SwichServerActivity;
import com.netease.caipiao.activities.WebRegisterActivity;
import com.netease.caipiao.activities.WebViewActivity;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.context.PushService;
import com.netease.caipiao.parser.JsonParser;
import com.netease.caipiao.responses.LoginResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.tasks.AccountTask;
import com.netease.caipiao.tasks.LotteryRequestListener;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.AutoCompleteTextViewEx;
import com.netease.passport.callback.LoginCallback;
import com.netease.passport.core.PassportManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CS50LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
CompoundButton.OnCheckedChangeListener, LoginCallback, LotteryRequestListener {

	private EventStatistics statistics;
	private AutoCompleteTextViewEx accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private CheckBox autoLoginBox;
	private int loginMode;
	/**
	 * Visible only while a login is running; while it is shown, dispatchKeyEvent swallows every
	 * key.
	 */
	View progressView;
	
	private String account;

	/**
	 * Recent accounts, newest first, capped at 10 entries both when loaded and after each
	 * successful login.
	 */
	private List recentAccounts;
	private AccountAdapter accountAdapter;
	/**
	 * Set by any text change in either field and cleared on passport success. While false, a login
	 * click may reuse the stored token and session id instead of sending the password.
	 */
	private boolean accountEdited = false;
	
	private LoginReceiver receiver;
	private LinearLayout rootView;

	/**
	 * Hides the suggestion list once the trimmed account ends with ".com".
	 */
	private void initTitleView() {
		String account = accountInput.getText().toString().trim();
		if (account.endsWith(".com"))
			accountInput.dismissDropDown();

		if (accountInput.getText().toString().length() != 0) {
			if(passwordInput.getText().toString().length() != 0){
			}
		}
	}

	private void startAccountTask() {
		AccountTask task = new AccountTask();
		task.setListener(this);
		task.setShowProgress(true);
		task.execute();
	}
	/**
	 * Raises the threshold to 1000 before setting the text so the suggestion list does not open
	 * for it. afterTextChanged sets it back to 1 on any text change while the watcher is attached.
	 */
	private void fillAccount(String ac) {
		accountInput.setThreshold(1000);
		accountInput.setText(ac);
		account = ac;
	}

	/**
	 * Blanks and disables the login button and shows the progress view, which also blocks key
	 * input until hideLoginProgress runs.
	 */
	private void showLoginProgress(){
		showProgressBar();
		loginButton.setText("");
		loginButton.setEnabled(false);
		progressView.setVisibility(View.VISIBLE);
	}
	
	final void hideLoginProgress() {
		hideProgressBar();
		loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		loginButton.setText("登录");
		loginButton.setEnabled(true);
		progressView.setVisibility(View.GONE);
	}
	
	@Override
	public final void onLoginFailed(int errorCode) {
		hideLoginProgress();
		// Error 460 shows the wrong-password toast, 420 shows the no-user toast, and any other
		// code shows the generic failure toast.
		if (errorCode == 460) {
			// 用户名密码错误
			ToastUtil.show(this, getString(R.string.incorrect_passwd));
		} else if (errorCode == 420) {
			ToastUtil.show(this, getString(R.string.no_user));
		} else {
			ToastUtil.show(this, getString(R.string.login_failed));
		}
		// On 401 the stored token and session id are also cleared, so the next click cannot take
		// the reuse branch in onClick and must send the password again.
		if (errorCode == 401) {
			PassportManager.clearToken();
			PassportManager.clearSessionId();
		}
	}

	@Override
	public final void onLoginSuccess(String session) {
		accountEdited = false;
		UserSession userSession = AppContext.getInstance().getUserSession();
		userSession.setAccount(account);
		// 如果没有邮箱就加上邮箱
		if (!StringUtil.isEmpty((CharSequence) session) && !session.contains("@"))
			session += "@mail.example";
		userSession.setUser(session);
		((Lottery) getApplication()).getDataManager().saveUserSession(userSession);
		((Lottery) getApplication()).getDataManager().saveUserSession(userSession);
		// This activity is the task's listener, so the result comes back through
		// onLotteryRequestCompleted, which also hides the progress view.
		startAccountTask();
	}

	@Override
	public void afterTextChanged(Editable s) {
		accountInput.setThreshold(1);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Back and all other keys are ignored while the progress view is visible.
		if(progressView.getVisibility()==View.VISIBLE)
			return true;
		else
			return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved under the same key that onCreate reads, where it defaults to true.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("setting_auto_login", isChecked);
		editor.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.login_rootview:
			accountInput.dismissDropDown();
			break;
		case R.id.domains:
			showDialog(1);
			break;
		case R.id.img_close1:
			accountInput.setText("");
			break;
		case R.id.img_close2:
			passwordInput.setText("");
			break;
		// Both the banner image and the register button open web registration after logging a
		// statistics event.
		case R.id.new_activty_image_login:
		case R.id.register:
			statistics.onEvent("account", getString(R.string.register));
			startActivity(new Intent(this, WebRegisterActivity.class));
			break;
		case R.id.btn_right:
			startActivity(new Intent(CS50LoginActivity.this, SwichServerActivity.class));
			break;
		case R.id.forget_password:
			Intent intent = new Intent(CS50LoginActivity.this, WebViewActivity.class);
			intent.putExtra("url", "http://reg.mail.example/reg/reg_mob2_retake_pw.jsp");
			intent.putExtra("title", getString(R.string.forget_password_title));
			intent.putExtra("single_top", false);
			startActivity(intent);
			break;
		case R.id.login:
		{
			// Kept in a field because onLoginSuccess and onLotteryRequestCompleted read it after
			// the asynchronous calls return.
			account = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString();
			if (StringUtil.isEmpty((CharSequence) account)) {
				ToastUtil.show(this, getString(R.string.user_empty));
			} else if (StringUtil.isEmpty((CharSequence) password)) {
				ToastUtil.show(this, getString(R.string.password_empty));
			} else if (!accountEdited && !StringUtil.isEmpty((CharSequence) PassportManager.getSessionId())
					&& !StringUtil.isEmpty((CharSequence) PassportManager.getToken())) {
				showLoginProgress();
				startAccountTask();
			} else {
				showLoginProgress();
				// The password is hashed with StringUtil.hashPassword before it is passed; this
				// activity receives the outcome as the LoginCallback.
				PassportManager.getInstance().login(account, StringUtil.hashPassword(password), this);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		themeResId=R.style.PushAnimationTheme;
		pageName = "login";
		super.onCreate(savedInstanceState);
		accountEdited = false;
		setContentView(R.layout.cs50_login_activity);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		statistics = AppContext.getInstance().getStatistics();
		loginMode = 0;

		getIntent().getAction();

		receiver = new LoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_LOGIN);
		// Registered through the receiver's own context and removed in onDestroy.
		receiver.context.registerReceiver(receiver, filter);
		
		recentAccounts = ((Lottery) getApplication()).getDataManager().getAccounts();
		if (recentAccounts == null)
			recentAccounts = new ArrayList();
		if (recentAccounts.size() > 10)
			recentAccounts = recentAccounts.subList(0, 10);

		passwordInput = (EditText) findViewById(R.id.user_password);
		accountInput = (AutoCompleteTextViewEx) findViewById(R.id.user_account);

		accountAdapter = new AccountAdapter(this, recentAccounts);
		accountInput.setThreshold(1);
		accountInput.setDropDownBackgroundResource(R.drawable.shape_rect_login);
		accountInput.setDropDownAnchor(R.id.linearLayout1);
		// The drop-down is anchored to linearLayout1 and moved up 50 dp, converted to pixels for
		// the current screen.
		accountInput.setDropDownVerticalOffset(-StringUtil.dipToPx(this, 50));
		accountInput.setAdapter(accountAdapter);
		accountInput.setOnItemClickListener(this);
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		autoLoginBox = (CheckBox) findViewById(R.id.auto_login);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean autoLogin = prefs.getBoolean("setting_auto_login", true);
		autoLoginBox.setChecked(autoLogin);
		
		
		autoLoginBox.setOnCheckedChangeListener(this);

		findViewById(R.id.img_close1).setOnClickListener(this);
		findViewById(R.id.img_close2).setOnClickListener(this);

		UserSession mUserSession = AppContext.getInstance().getUserSession();
		if (mUserSession != null) {// 恢复以前登录
			fillAccount(AppContext.getInstance().getUserSession().getAccount());
			// With auto-login on and both stored credentials present, the password field gets a
			// placeholder. The text watchers are attached only later, so this fill does not set
			// accountEdited, and a login click can take the reuse branch.
			if (autoLogin && !StringUtil.isEmpty((CharSequence) PassportManager.getToken())
					&& !StringUtil.isEmpty((CharSequence) PassportManager.getSessionId())) {
				if (!StringUtil.isEmpty((CharSequence) accountInput.getText().toString()))
					passwordInput.setText("******");
				passwordInput.setSelection(passwordInput.getEditableText().length());
			}
		}
		Button registerButton = (Button) findViewById(R.id.register);
		if (registerButton != null)
			registerButton.setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		accountInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(this);
		passwordInput.setOnFocusChangeListener(this);
		passwordInput.addTextChangedListener(this);
		rootView = (LinearLayout) findViewById(R.id.login_rootview);
		rootView.setOnClickListener(this);

		progressView=findViewById(R.id.logining_progress);
		progressView.setVisibility(View.GONE);
		// Session state 2 reopens the screen with the progress view already showing.
		if(mUserSession != null && mUserSession.getState()==2)
			showLoginProgress();
		initTitleView();
		showLeftButton();
		getLeftButton().setOnClickListener(new RetryClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Dialog 2 warns about the access point setting, and its positive button goes through
		// SettingsClickListener.
		case 2:
			dialog = new AlertDialogBuilder(this).setMessage(getString(R.string.apn_warning))
			.setNegativeButton("取消", null).setPositiveButton("去设置", new SettingsClickListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared here and set again in onResume, so it reflects whether this screen is in use.
		AppContext.loginShowing = false;
		receiver.context.unregisterReceiver(receiver);
	}


	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Each clear button is shown only while its own field has focus.
		findViewById(R.id.img_close1).setVisibility(accountInput.hasFocus() ? View.VISIBLE : View.GONE);
		findViewById(R.id.img_close2).setVisibility(passwordInput.hasFocus() ? View.VISIBLE : View.GONE);
		if (view == accountInput && hasFocus) {
			CharSequence currentText = accountInput.getText();
			// On gaining focus, the suggestions are filtered again against whatever text is
			// already in the field.
			accountInput.filterByText(currentText.toString());
		}
	}
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (position >= 0) {
			String str = accountInput.getAdapter().getItem(position).toString();
			fillAccount(str);
			passwordInput.requestFocus();
		}
	}
	@Override
	public void onLotteryRequestCompleted(LotteryResponse result) {
		// Hidden for every outcome, including a null result.
		hideLoginProgress();
		if (result != null && result.isSuccessful()) {
			LoginResponse loginResponse = (LoginResponse) result;
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.ACTION_LOGIN);

			UserSession session = loginResponse.getUserSession();
			session.setAccount(account);
			// check 帐号
			if (recentAccounts.contains(account)) {
				recentAccounts.remove(account);
			}
			recentAccounts.add(0, account);
			if (recentAccounts.size() > 10)
				recentAccounts = recentAccounts.subList(0, 10);
			((Lottery) getApplication()).getDataManager().saveAccounts(recentAccounts);
			UserSession currentSession = AppContext.getInstance().getUserSession();
			// State 1 is the logged-in value that the promotion dialog checks before allowing
			// payment.
			session.setState(1);
			// 如果用手机号登录没有user
			if (StringUtil.isEmpty((CharSequence)session.originalUser()))
				session.setUser(currentSession.getUser());

			((Lottery) getApplication()).getDataManager().saveUserSession(session);

			// 更新用户信息
			AppContext lotteryContext = AppContext.getInstance();
			lotteryContext.setUserSession(session);

			// 发送广播通知账号登录
			intent.putExtra("userSession", JsonParser.getInstance().toJson(session));
			intent.putExtra("isLoginSuccess", true);
			sendBroadcast(intent);
			// Loads notices with no listener, so nothing is reported back here.
			PushService.loadNotices((Context) getApplication(), (LotteryRequestListener) null);
			
			if (loginResponse.hasCoupon()) {
				long loginTime = System.currentTimeMillis();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();

				long oldLoginTime = prefs.getLong("coupon_expire_time", 0L);
				Intent i = new Intent();
				i.setAction(BroadcastActions.ACTION_COUPON_CHECK);
				// The check is broadcast, and the time stored, only when the calendar date differs
				// from the stored one. The first coupon login, with nothing stored yet (0), always
				// broadcasts.
				if (oldLoginTime > 0) {
					Date oldLoginDate = new Date(oldLoginTime);
					Date now = new Date(loginTime);
					// The Date getters use the default time zone. For example, a stored login at
					// 23:50 and a new one at 00:10 the next day differ in day, so the check is
					// sent and 00:10 is stored; two logins on the same day store nothing.
					if (oldLoginDate.getDate() != now.getDate()
							|| oldLoginDate.getMonth() != now.getMonth()
							|| oldLoginDate.getYear() != now.getYear()) {
						editor.putLong("coupon_expire_time", loginTime);
						sendBroadcast(i);
					}
				} else {
					editor.putLong("coupon_expire_time", loginTime);
					sendBroadcast(i);
				}
				editor.commit();
			}
			finish();
		} else if(result != null && !StringUtil.isEmpty((CharSequence)result.getResultDesc())){
			ToastUtil.show(this, getString(R.string.login_failed));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppContext.loginShowing = true;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit in either field forces the next login through the passport with the typed
		// password.
		accountEdited = true;
		initTitleView();
	}

}
