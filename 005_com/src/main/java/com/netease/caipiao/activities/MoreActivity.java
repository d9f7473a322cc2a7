/*
 * Settings-style "more" screen: onCreate binds its buttons and toggles to one click handler and
 * shows or hides entries by the build channel. onClick routes each tap to another screen, a stored
 * setting, a broadcast or a version check. onResume shows or hides the account buttons by the
 * account state. A version check sends a request with this activity as listener, and
 * onLotteryRequestCompleted compares the returned versions with the installed one and opens one of
 * the managed dialogs built in onCreateDialog. The newVersion and updateMessage fields carry the
 * response's data from that callback into the dialog text, and onPrepareDialog discards the cached
 * optional-update dialog so its text is rebuilt next time.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.config.ChannelInfo;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.VersionCheckRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.VersionResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.Version;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DialogUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements OnClickListener,
								LotteryRequestListener{

	/** 登录 */
	private Button loginButton;
	/** 检查更新 */
	private Button checkVerButton;
	/** 使用帮助 */
	private Button helpButton;
	/** 关于 */
	private Button aboutButton;
	
	private Button userInfoButton;
	
	private ToggleButton shakeToggle;
	
	private ToggleButton voiceToggle;
	
	/**
	 * Latest version string from the last successful version check; onCreateDialog reads it to
	 * build the update messages.
	 */
	private String newVersion;

	/**
	 * Download address taken from the last successful version response.
	 */
	String updateUrl;
	/**
	 * Server-supplied update text; when non-empty it replaces the built message in dialogs 2 and
	 * 3.
	 */
	private String updateMessage;

	private View rootView;

	public void onClick(View v) {
		EventStatistics eventStatistics = AppContext.getInstance().getEventStatistics();
		// Event labels are picked from this resource array by a fixed index per entry, so
		// reordering the array changes what each tap logs.
		CharSequence[] numbers = getResources().getTextArray(R.array.event_tag_more);
		switch (v.getId()) {
		case R.id.help:
			 eventStatistics.logEvent("more", numbers[3]);
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.register:
			 eventStatistics.logEvent("more", numbers[2]);
			startActivity(new Intent(this, WebRegisterActivity.class));
			break;
		case R.id.login:
			// Dialog 4 is the logout confirmation built in onCreateDialog; onResume shows this
			// button only when the account state is not 0.
			showDialog(4);
			break;
		case R.id.btn_user_info:
			startActivity(new Intent(this, UserInfoActivity.class));
			break;
		case R.id.btn_warning:
			startActivity(new Intent(this, PushSettingActivity.class));
			break;
		// The setting stores the inverse of the toggle: checked writes 0 to shake_off and
		// unchecked writes 1, which matches onCreate treating 0 as on.
		case R.id.btn_shake:
			((Lottery) getApplication()).getSettings().putInt("shake_off", !shakeToggle.isChecked() ? 1 : 0);
			break;
		// voice_off uses the same inverted encoding as shake_off, and a toast confirms the new
		// state.
		case R.id.btn_voice:
			((Lottery) getApplication()).getSettings().putInt("voice_off", voiceToggle.isChecked() ? 0 : 1);
			if (voiceToggle.isChecked()) {
				ToastUtil.show(this, getResources().getString(R.string.voice_switch_open));
			} else {
				ToastUtil.show(this, getResources().getString(R.string.voice_switch_close));
			}
			break;
		case R.id.check_ver:
			 eventStatistics.logEvent("more", numbers[4]);
			// The progress dialog is shown before send; the result arrives in
			// onLotteryRequestCompleted because this activity is set as the listener.
			VersionCheckRequest versionRequest = new VersionCheckRequest();
			versionRequest.setListener(this);
			DialogUtil.getInstance().showProgressDialog(this, getString(R.string.checking_ver), true);
			versionRequest.send();
			break;
		case R.id.lottery_setting:
			startActivity(new Intent(this, GamesSettingActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(this, PreferenceActivity.class));
			break;
		case R.id.share:
			 eventStatistics.logEvent("more", numbers[5]);
			startActivity(new Intent(this, WeiboAccountBindingActivity.class));
			break;
		case R.id.view_message:
		{
			 // No screen is started here; only a broadcast with the view-message action is sent,
			 // and nothing in this activity receives it.
			 eventStatistics.logEvent("more", numbers[9]);
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.ACTION_VIEW_MESSAGE);
			sendBroadcast(intent);
			break;
		}
		case R.id.more_products:
		{
			 eventStatistics.logEvent("more", numbers[6]);
			Intent intent = new Intent(this, WebViewActivity.class);
			String url = "http://shop.example/m/products.jsp";
			// For two specific channel values a channel query is appended to the page address and
			// a different title resource is used.
			if("hiapk".equals(ChannelInfo.getChannel()) || "hiapk_coupon".equals(ChannelInfo.getChannel())) {
				url = url + "?channel=androidMarket";
				intent.putExtra("title", getString(R.string.more_products));
			} else {
				intent.putExtra("title", getString(R.string.about_more_products));
			}
			intent.putExtra("url", url);
			intent.putExtra("single_top", false);
			startActivity(intent);
			break;
		}
		case R.id.about:
			 eventStatistics.logEvent("more", numbers[8]);
			startActivity(new Intent(this, AboutActivity.class));
			break;
	    case R.id.wo_plus_back:
	        try {
	          // No launch intent exists when the package is absent, so startActivity can throw;
	          // the catch keeps the tap without effect in that case.
	          Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.unicom.united");
	          startActivity(launchIntent);
	        } catch (Exception e) {
	          // 目标应用未安装时忽略
	        }
	    	break;
		case R.id.hiapk:
		{
			Intent hiapk = new Intent(this, WebViewActivity.class);
			hiapk.putExtra("url", "http://m.sc.hiapk.com/himarket?srcCode=80044&clientType=81002");
			hiapk.putExtra("title", getString(R.string.hiapk));
			hiapk.putExtra("single_top", false);
			startActivity(hiapk);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the page name is already in place while the base class's
		// onCreate runs.
		pageName = "setting";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		showLeftButton();
		rootView = findViewById(R.id.root);
		userInfoButton = (Button) findViewById(R.id.btn_user_info);
		userInfoButton.setOnClickListener(this);
		
		shakeToggle = (ToggleButton) findViewById(R.id.btn_shake);
		// A stored 0 means enabled, matching the inverted value written in onClick.
		boolean isShakeOn = ((Lottery) getApplication()).getSettings().getInt("shake_off") == 0 ? true : false;
		shakeToggle.setChecked(isShakeOn);
		shakeToggle.setOnClickListener(this);
		
		voiceToggle = (ToggleButton) findViewById(R.id.btn_voice);
		boolean isVoiceOn = ((Lottery) getApplication()).getSettings().getInt("voice_off") == 0 ? true : false;
		voiceToggle.setChecked(isVoiceOn);
		voiceToggle.setOnClickListener(this);
		
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);

		checkVerButton = (Button) findViewById(R.id.check_ver);
		checkVerButton.setOnClickListener(this);

		helpButton = (Button) findViewById(R.id.help);
		helpButton.setOnClickListener(this);

		aboutButton = (Button) findViewById(R.id.about);
		aboutButton.setOnClickListener(this);

		// The new-version marker shows when AppContext reports a newer build, which
		// onLotteryRequestCompleted records through markNewVersion.
		if (AppContext.getInstance().hasNewVersion()) {
			findViewById(R.id.tv_new_ver).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.view_message).setOnClickListener(this);

		findViewById(R.id.setting).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.more_products).setOnClickListener(this);
		findViewById(R.id.btn_warning).setOnClickListener(this);
		findViewById(R.id.lottery_setting).setOnClickListener(this);
		

		// The more products row and its divider stay visible only for two channel values.
		if(!"netease".equals(ChannelInfo.getChannel()) && !"qrcode".equals(ChannelInfo.getChannel())) {
			findViewById(R.id.more_products).setVisibility(View.GONE);
			View divider = findViewById(R.id.divider_more_products);
			if(divider != null) {
				divider.setVisibility(View.GONE);
			}
		}
		// One further channel also hides the version check; more products is hidden here whatever
		// the earlier test decided.
		if("samsung".equals(ChannelInfo.getChannel())) {
			findViewById(R.id.check_ver).setVisibility(View.GONE);
			findViewById(R.id.more_products).setVisibility(View.GONE);
		}
		
		// The return-to-app entry gets its click listener only for its channel, so that case in
		// onClick is reachable only there.
		if ("wo_plus".equals(ChannelInfo.getChannel())) {
			findViewById(R.id.wo_plus_back).setVisibility(View.VISIBLE);
			findViewById(R.id.wo_plus_back).setOnClickListener(this);
		}
		
		// The same two channel values tested in onClick get an extra web entry and a different
		// label on the more products row.
		if("hiapk".equals(ChannelInfo.getChannel()) || "hiapk_coupon".equals(ChannelInfo.getChannel())) {
			findViewById(R.id.hiapk).setVisibility(View.VISIBLE);
			findViewById(R.id.hiapk).setOnClickListener(this);
			((Button) findViewById(R.id.more_products)).setText(R.string.more_products);
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 2: {
			// Dialog 2 offers an optional update; the message is the found-build text, then
			// newVersion, then a full stop (version 3.2 gives "...3.2。"), unless updateMessage is
			// non-empty.
			String msg = getString(R.string.find_new_build) + newVersion + "。";
			if(!StringUtil.isEmpty(this.updateMessage))
				msg = updateMessage;
			dialog = new AlertDialogBuilder(this).setTitle(R.string.check_ver).setDefaultIcon()
					.setMessage(msg).setNegativeButton(R.string.cancel, null)
					.setPositiveButton(getString(R.string.download), new DownloadClickListener(this))
					.create();
			break;
		}
		case 3: {
			// Dialog 3 forces the update: it cannot be cancelled, and its only choices are exit or
			// download.
			String msg = getString(R.string.find_new_build) + newVersion
					+ "。\n" + getString(R.string.force_update_hint);
			if(!StringUtil.isEmpty(this.updateMessage))
				msg = updateMessage;
			dialog = new AlertDialogBuilder(this).setCancelable(false).setTitle(R.string.check_ver).setDefaultIcon()
					.setMessage(msg)
					.setNegativeButton(R.string.exit,new ExitClickListener(this))
					.setPositiveButton(getString(R.string.download), new ForceDownloadClickListener(this))
					.create();
			break;
		}
		case 4: {
			// OK runs LogoutClickListener; cancel only closes the dialog.
			dialog = new AlertDialogBuilder(this).setCancelable(false).setTitle("退出登录").setDefaultIcon()
					.setMessage("确定退出登录吗？").setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.ok, new LogoutClickListener(this))
					.create();
			break;
		}
		default:
			// Any other id falls through to the base activity's dialogs.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		boolean success = response.isSuccessful();
		try {
			if (success) {
				VersionResponse res = (VersionResponse) response;
				newVersion = res.versionInfo.getVer().GetString();
				updateUrl = res.downloadUrl;
				updateMessage = res.message;
				// Checks run in order. Below the minimum supported version (getMinorVer) forces
				// dialog 3. Otherwise, below the latest version marks it in AppContext and opens
				// dialog 2. Otherwise a toast says there is no update. Without a known installed
				// version name nothing is shown.
				if (ChannelInfo.getVersionName() != null) {
					// 当前版本低于最低支持版本时强制更新
					if (Version.CompareVersion(res.versionInfo.getMinorVer(), ChannelInfo.getVersionName()) > 0) {
						showDialog(3);
					} else if (Version.CompareVersion(res.versionInfo.getVer(),
							ChannelInfo.getVersionName()) > 0) {
						// Example: minimum 2.5, latest 3.0, installed 2.8. The first comparison is
						// not positive and this one is, so the newer build is marked and dialog 2
						// opens.
						AppContext.getInstance().markNewVersion();
						showDialog(2);
					} else {
						ToastUtil.show(this, getString(R.string.no_new_version));
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2: {
			// Removing dialog 2 from the managed set means the next showDialog(2) calls
			// onCreateDialog again, so its text reflects the latest check.
			removeDialog(id);
			break;
		}
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Account state 0 hides both the account button and the user info button. Any other state
		// shows them, with the account button labelled logout, and a tap on it opens dialog 4.
		if (AppContext.getInstance().getAccount().getState() == 0) {
			loginButton.setText(R.string.login);
			loginButton.setVisibility(View.GONE);
			userInfoButton.setVisibility(View.GONE);
		} else {
			loginButton.setText(R.string.logout);
			loginButton.setVisibility(View.VISIBLE);
			userInfoButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
