/*
 * Fragment that shows the QQ and WeChat login entries allowed by channel or server config, plus a
 * register link, and starts the login the user picks. It binds the shared login managers from
 * AppState to its activity on create and clears that binding on destroy. A progress dialog stays
 * up while a login runs. onResume keeps the dialog only while the session state is 2 and dismisses
 * it otherwise, so returning from a finished or abandoned login clears it.
 */
package com.netease.caipiao.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public class ThirdPartyLoginFrag  extends Fragment implements View.OnClickListener {

	/**
	 * At most one dialog is held at a time; showProgress dismisses the previous one before
	 * replacing it.
	 */
	private Dialog progressDialog;

	private View qqLoginLayout;
	private View wxLoginLayout;
	private TextView qqLoginText;
	private TextView wxLoginText;
	private TextView registerText;
	private View oneClickLoginLayout;
	
	/**
	 * Both managers come from AppState and are shared beyond this fragment, so onDestroy clears
	 * the activity reference on them.
	 */
	private QQLoginManager qqLoginManager;
	private WeChatLogin weChatLogin;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weChatLogin = AppState.getInstance().getLoginHelper();
		qqLoginManager = AppState.getInstance().getLoginManager();
		weChatLogin.setActivity(getActivity());
		qqLoginManager.setActivity(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
		weChatLogin.setActivity((Activity)null);
		qqLoginManager.setActivity((Activity)null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// State 2 is the value saveLoginSession sets. Any other state drops the dialog; with state
		// 2 a dialog is created only if none is open.
		if (AppState.getInstance().getUserSession().getState() != 2) {
			dismissProgress();
		} else {
			if (progressDialog == null) {
				showProgress();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.third_party_login, container, false);
		oneClickLoginLayout = view.findViewById(R.id.one_click_login_ll);
		qqLoginLayout = view.findViewById(R.id.qq_login_ll);
		wxLoginLayout = view.findViewById(R.id.wx_login_ll);
		qqLoginText = (TextView) view.findViewById(R.id.qq_login);
		wxLoginText = (TextView) view.findViewById(R.id.wx_login);
		registerText = (TextView) view.findViewById(R.id.register);
		
		qqLoginLayout.setOnClickListener(this);
		wxLoginLayout.setOnClickListener(this);
		registerText.setOnClickListener(this);
		
		// Runs only after every view is looked up, because it toggles their visibility and sets
		// the WeChat icon.
		refreshLoginOptions();

		return view;
	}

	private void refreshLoginOptions() {
		boolean qqLoginSupported = false;
		boolean wxLoginSupported = false;
		
		// The channel config decides whether the two flags come from the channel itself or from
		// the cached server settings.
		if(!ChannelManager.getInstance().getChannelConfig2().useServerLoginConfig()){
			qqLoginSupported = ChannelManager.getInstance().getChannelConfig2().isQqLoginEnabled();
			wxLoginSupported = ChannelManager.getInstance().getChannelConfig2().isWxLoginEnabled();
		}else{
			qqLoginSupported = AppState.getInstance().getNetworkCache().isQqLoginEnabled();
			wxLoginSupported = AppState.getInstance().getNetworkCache().isWxLoginEnabled();
		}
		setViewVisible(qqLoginSupported, qqLoginLayout);
		setViewVisible(wxLoginSupported, wxLoginLayout);
		// The one-click section stays visible while either provider is enabled and is hidden only
		// when both are off.
		setViewVisible((qqLoginSupported || wxLoginSupported), oneClickLoginLayout);
		if (wxLoginSupported && getActivity() != null) {
			// Replaces the AppState helper obtained in onCreate with a new instance bound to this
			// activity; later clicks and onDestroy use this new instance.
			weChatLogin = new WeChatLogin(getActivity());
			if (weChatLogin.isWeChatInstalled()) {
				wxLoginText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.wx_logo), null, null, null);
			} else {
				wxLoginText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.wx_enable_logo), null, null, null);
			}
		}
	}
	
	/**
	 * GONE rather than INVISIBLE, so hidden entries take up no layout space.
	 */
	private void setViewVisible(boolean loginSupported, View view) {
		if (loginSupported) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the register text and the two provider layouts have this listener, so any other id
		// falls through to default.
		switch (v.getId()) {
		case R.id.register:
			onRegisterClick();
			break;
		case R.id.wx_login_ll:
			onWxLoginClick();
			break;
		case R.id.qq_login_ll:
			onQqLoginClick();
			break;
		default:
			break;
		}
	}
	
	private void onQqLoginClick() {
		if (getActivity() != null){
			// Rebinds the current activity in case the manager's reference was cleared or changed
			// since onCreate.
			qqLoginManager.setActivity(this.getActivity());
		}
		showProgress();
		// The dialog is shown before either path starts. SSO runs only if the QQ client supports
		// it for the bound activity; otherwise the web OAuth page opens.
		if(qqLoginManager.isSsoSupported())
			qqLoginManager.login();
		else
			qqLoginManager.openLoginPage();
	}
	
	private void onWxLoginClick() {
		// weixin login
		if (weChatLogin.isWeChatInstalled()) {
			// weixin app login
			showProgress();
			weChatLogin.sendWeChatAuthRequest();
		} else {
			// Without WeChat installed, no dialog appears and only the toast is shown.
			ToastUtils.showToastRes(AppState.getInstance().getAppContext(), R.string.wxNotInstall);
		}
	}
	
	/**
	 * Builds a vertical layout on a half-transparent black background holding a 64dp spinner above
	 * the logining text. Margins are 20dp top and bottom and 40dp left and right, and all dp sizes
	 * are converted to pixels for the activity. Strings and drawables come from the application
	 * context, while the views are built on the activity.
	 */
	@SuppressWarnings("deprecation")
	private Dialog createProgressDialog(Activity activity) {
		Context context = AppState.getInstance().getAppContext();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = StringUtils.dipToPx(activity, 20);
		params.bottomMargin = StringUtils.dipToPx(activity, 20);
		params.leftMargin = StringUtils.dipToPx(activity, 40);
		params.rightMargin = StringUtils.dipToPx(activity, 40);
		TextView loginingText = new TextView(activity);
		loginingText.setLayoutParams(params);
		loginingText.setText(context.getResources().getString(
				R.string.logining));
		loginingText.setTextSize(16);
		loginingText.setTextColor(Color.WHITE);

		ProgressBar loginingIcon = new ProgressBar(activity);
		Drawable loadingDrawable = context
				.getResources()
				.getDrawable(R.drawable.login_progressbar);
		loginingIcon.setIndeterminateDrawable(loadingDrawable);

		LinearLayout loginingLayout = new LinearLayout(activity);
		loginingLayout.setBackgroundColor(0x80000000);
		loginingLayout.setOrientation(LinearLayout.VERTICAL);
		loginingLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(
				StringUtils.dipToPx(activity, 64),
				StringUtils.dipToPx(activity, 64));
		loadParams.topMargin = params.topMargin;
		loginingLayout.addView(loginingIcon, loadParams);
		loginingLayout.addView(loginingText);

		Dialog progressDialog = new Dialog(activity, R.style.AlertDialogStyle);
		progressDialog.setContentView(loginingLayout);

		return progressDialog;
	}

	public final void showProgress() {
		try {
			if (getActivity() != null) {
				// Dismissing first keeps only one dialog alive. Any exception from creating or
				// showing it is caught and printed.
				dismissProgress();
				progressDialog = createProgressDialog(getActivity());
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Cleared after dismiss so that onResume and later calls can tell that no dialog
				// is open.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onRegisterClick() {
		// The account event is recorded before the activity check, so it is logged even when no
		// page opens.
		AppState.getInstance()
				.getDataHelper()
				.addEvent("account", getString(R.string.register));
		if (getActivity() != null){
			WebViewLauncher.openRegisterPage(getActivity());
		}
	}
	
	
}
