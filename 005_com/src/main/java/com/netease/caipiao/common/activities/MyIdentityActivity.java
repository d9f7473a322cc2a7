/*
 * Shows the account profile screen: avatar, nickname, an optional user id row, and links to
 * identity details and an address page. The nickname row opens a dialog for setting a nickname;
 * once a nickname exists, the row stops being clickable. Avatar handling goes through the circle
 * plugin's CircleAvatarService, loaded on demand, which supplies both the avatar address and the
 * photo-picker popup. Returning from UserInfoActivity triggers a fresh user-info request, and its
 * response updates the session and the incomplete-profile hints. Otherwise, those hints are drawn
 * from the cached session on each resume.
 */
package com.netease.caipiao.common.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.CircleImageView;
import com.netease.image.loader.ImageLoader;
import com.netease.plugin.circle.service.CircleAvatarService;
import com.netease.tech.plugin.core.ServiceLocator;

public class MyIdentityActivity extends BaseActivity implements
		View.OnClickListener, RequestCallback {
	private PopupWindow picPopup;
	private String avatarUrl;
	private CircleImageView avatarView;
	private AvatarChangeReceiver receiver;

	EditText nicknameEdit;

	TextView hintText;

	private AlertDialog nicknameDialog;
	AlertDialog waitingDialog;
	
	/**
	 * Set when UserInfoActivity is opened and cleared only by a successful user-info response.
	 * Until that response arrives, every resume requests user info again.
	 */
	private boolean userInfoEdited;
	@Override
	public void onClick(View v) {
		// While showNickname keeps the nickname row unclickable, that row does not deliver its
		// click here.
		switch (v.getId()) {
		case R.id.rl_avatar:
			showAvatarPopup();
			break;
		case R.id.rl_nick_name:
			ensureTitleView();
			break;
		case R.id.rl_identify:
			Intent intent = new Intent(MyIdentityActivity.this, UserInfoActivity.class);
			startActivity(intent);
			userInfoEdited = true;
			break;
		case R.id.rl_luckybuy_address:
			AppState.getInstance().getUiBus().openUri("ntescaipiao://hyg_address", null);
			break;
		default:
			break;
		}
	}
	/**
	 * Despite its name, this builds the non-cancelable waiting dialog and the nickname dialog on
	 * first use. It then resets the hint colour, hint text and input, and shows the nickname
	 * dialog with the keyboard up. Because of this reset, a reopened dialog never keeps text or a
	 * hint from the last attempt.
	 */
	private void ensureTitleView() {
		if (waitingDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.waiting_dialog, null);
			AlertDialog dialog = new AlertDialog.Builder(this)
					.create();
			dialog.setView(view,30,30,30,30);
			waitingDialog = dialog;
			waitingDialog.setCancelable(false);
			
		}
		if (nicknameDialog == null) {
			// The nickname dialog's layout is inflated with the application context, while the
			// dialog itself is built on the activity.
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View view = inflater.inflate(R.layout.nickname_confirm_dialog, null);
			
			hintText = (TextView) view.findViewById(R.id.hint_tv);
			nicknameEdit = (EditText) view.findViewById(R.id.nickname_edit);
			view.findViewById(R.id.clear_iv).setOnClickListener(new ClearTextClickListener(this));
			hintText.setTextColor(getApplicationContext().getResources().getColor(R.color.nickname_hint_gray));
			hintText.setText(getApplicationContext().getString(R.string.niciname_can_not_be_modified));
			nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
			view.findViewById(R.id.negativeButton).setOnClickListener(new ResetStateClickListener(this));

			view.findViewById(R.id.positiveButton).setOnClickListener(new NicknameSubmitListener(this));
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setView(view, 0, 0, 0, 0);
			nicknameDialog = dialog;
		}
		hintText.setTextColor(getApplicationContext().getResources().getColor(R.color.nickname_hint_gray));
		hintText.setText(getApplicationContext().getString(R.string.niciname_can_not_be_modified));
		nicknameEdit.setText("");
		nicknameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		nicknameDialog.show();
	}
	/**
	 * Dismisses the nickname dialog if it was ever built. When isUpdate is true, it also redraws
	 * the nickname row, which in turn reloads the avatar.
	 */
	void closeNicknameDialog(boolean isUpdate){
		if(nicknameDialog!=null){
			nicknameDialog.dismiss();
		}
		if(isUpdate){
			showNickname((TextView)findViewById(R.id.tv_nickname));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_identity);
		// Wires the row clicks and the user id row before the title bar is set up.
		updateTitle();

		initTitleBar();
		setTitle(getString(R.string.my_info_new));

		receiver = new AvatarChangeReceiver(this);
		receiver.register();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The picker popup is dismissed when the screen stops, so it is not left showing over a
		// hidden window.
		if (picPopup != null && picPopup.isShowing()) {
			picPopup.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		closeNicknameDialog(false);
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

	/**
	 * Despite its name, this binds click handling for the four rows and keeps the avatar view. It
	 * shows the user id row only when the session's duobao uid is non-empty.
	 */
	private void updateTitle() {
		findViewById(R.id.rl_avatar).setOnClickListener(this);
		findViewById(R.id.rl_nick_name).setOnClickListener(this);
		findViewById(R.id.rl_identify).setOnClickListener(this);
		findViewById(R.id.rl_luckybuy_address).setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.icon_user);
		AppState appState = AppState.getInstance();
		UserSession userSession = appState.getUserSession();
		String duobaoUid = userSession.getDuobaoInfo().getDuobaoUid();
		if (StringUtils.isEmpty(duobaoUid)) {
			findViewById(R.id.rl_user_id).setVisibility(View.GONE);
		} else {
			findViewById(R.id.rl_user_id).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_user_id)).setText(duobaoUid);
		}
	}
	
	/**
	 * Any exception while reading the session is swallowed and leaves nick null, which draws the
	 * row as unset. An empty nickname shows a 15sp placeholder with the arrow and red dot and
	 * keeps the row clickable. A set nickname shows the name at 17sp and hides both.
	 */
	private void showNickname(TextView nickNameTextView) {
		UserInfo userInfo = null;
		String nick= null;
        try {
        	AppState appState = AppState.getInstance();
    		UserSession userSession = appState.getUserSession();
    		 userInfo = userSession.getUserInfo();
    		 if(userInfo != null){
    			 nick =userInfo.getNickName();
    		 }
        	
		} catch (Exception e) {
		}
		if(TextUtils.isEmpty(nick)){
			findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_nick_name).setClickable(true);
			findViewById(R.id.iv_nickname_red_point).setVisibility(View.VISIBLE);
			nickNameTextView.setTextColor(getResources().getColor(R.color.award_info_subtitle));
			nickNameTextView.setTextSize(15);
			nickNameTextView.setText(R.string.to_be_completed);
		}else{
			findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
			findViewById(R.id.rl_nick_name).setClickable(false);
			findViewById(R.id.iv_nickname_red_point).setVisibility(View.GONE);
			nickNameTextView.setTextColor(getResources().getColor(R.color.black_1));
			nickNameTextView.setTextSize(17);
			nickNameTextView.setText(nick);
		}
		
		// Every nickname redraw also refreshes the avatar.
		loadAvatar();
	}
	

	/**
	 * For a logged-in user, avatarUrl is replaced only when the service returns a non-empty
	 * address, so the last known address is kept if the plugin or service is unavailable. A
	 * logged-out or missing session clears it. A failed bundle load shows a toast, but the service
	 * lookup still runs.
	 */
	final void loadAvatar() {
		if (avatarView == null) {
			return;
		}
		UserSession userSession = AppState.getInstance().getUserSession();
		if (userSession != null
				&& userSession.getState() == 1) {
			// 如果登录的话获取一下头像地址
			if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
				ToastUtils.showToastRes(this,
						R.string.load_bundle_error);
			}
			CircleAvatarService service = (CircleAvatarService) ServiceLocator
					.getService(CircleAvatarService.class.getName());
			if (service != null
					&& !TextUtils.isEmpty(service.getCircleAvatar())) {
				avatarUrl = service.getCircleAvatar();
			}
		} else {
			avatarUrl = null;
		}
		if (!TextUtils.isEmpty(avatarUrl)) {
			// A found address is written into the session's circle info and, when present, its
			// duobao info before the image is loaded with the default avatar as placeholder.
			userSession.getCircleInfo().setAvatarUrl(avatarUrl);
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbPhotoUrl(avatarUrl);
			}
			ImageLoader.with(this).load(avatarUrl)
					.placeholder(R.drawable.personal_avatar).into(avatarView);
		} else {
			ImageLoader.with(this).load(R.drawable.personal_avatar).into(avatarView);
		}
	}

	/**
	 * Creates the picker popup on first use from the plugin service. If the service is missing,
	 * picPopup stays null, nothing shows, and the next tap tries again. The popup appears at the
	 * bottom centre, and the address row is used only to reach the window.
	 */
	private void showAvatarPopup() {
		if (picPopup == null) {
			if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
				ToastUtils.showToastRes(this,
						R.string.load_bundle_error);
			}
			CircleAvatarService service = (CircleAvatarService) ServiceLocator
					.getService(CircleAvatarService.class.getName());
			if (service != null) {
				picPopup = service.getPicPopupWindow(this);
			}
		}

		if (picPopup != null && !picPopup.isShowing()) {
			picPopup.showAtLocation((View) findViewById(R.id.rl_luckybuy_address),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a visit to UserInfoActivity, the hints wait for the server response. Otherwise
		// they follow the cached session and are shown only when its user info exists and is
		// incomplete.
		if (userInfoEdited){
			requestUserInfo();
		}else{
		AppState appState = AppState.getInstance();
		UserSession userSession = appState.getUserSession();
			if (userSession != null){
				UserInfo userInfo = userSession.getUserInfo();
				if ((userInfo!=null)&&(!userInfo.isUserInfoComplete())) {
					findViewById(R.id.iv_red_point).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.iv_red_point).setVisibility(View.GONE);
					findViewById(R.id.tv_hint).setVisibility(View.GONE);
				}
			}
		}
		showNickname((TextView) findViewById(R.id.tv_nickname));
	}

	private void requestUserInfo() {
		UserInfoRequest request = new UserInfoRequest();
		// Login-expiry handling and error toasts are turned off on this request; session expiry is
		// handled in onLotteryRequestCompleted instead.
		request.setLoginExpiredEnabled(false);
		request.setShowErrorToast(false);
		request.setListener(this);
		request.loadUserInfo();
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Responses are ignored unless the session is still logged in (state 1), so the hints are
		// not redrawn for a logged-out user.
		if(response == null ){
			return;
		}
		AppState appState = AppState.getInstance();
		UserSession userSession = appState.getUserSession();
		if (userSession == null
				|| userSession.getState() != 1)
			return;
		// On success, the new user info replaces the session's copy and the session is saved. A
		// package-only broadcast with isGetUserInfo set to true then announces the update.
		if (response.isSuccessful()) {
			userInfoEdited = false;
			userSession.setUserInfo(((UserInfoResponse) response)
					.getUserInfo());
			((Lottery) getApplication()).saveSession();

			Intent intent = new Intent();
			intent.setAction(NotificationHelper.getUserInfoAction);
			intent.putExtra("isGetUserInfo", true);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);

		} else if (response.isSessionExpired() && !AppState.loginShowing) {
			AppState.loginShowing = true;
			UserSession session = AppState.getInstance().getUserSession();
			if (session != null) {
				session.setState(0);
			}
			Intent intent = new Intent(NotificationHelper.jumpToPageAction);
			intent.setPackage(this.getPackageName());
			AppState.getInstance().getAppContext()
					.sendBroadcast(intent);

		}

		// Runs after every handled response, whether success or failure, using whatever user info
		// the session now holds. Failures other than expiry leave userInfoEdited set, so the next
		// resume asks again.
		if (userSession != null) {
			UserInfo userInfo = userSession.getUserInfo();
			if ((userInfo!=null)&&(!userInfo.isUserInfoComplete())) {
				findViewById(R.id.iv_red_point).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.iv_red_point).setVisibility(View.GONE);
				findViewById(R.id.tv_hint).setVisibility(View.GONE);
			}
		}


	}
	

}
