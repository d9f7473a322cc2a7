/*
 * Binds a weibo account by username and password instead of a web login; only weibo type 0 is
 * accepted, and any other type closes the screen at once. The auth button sends an xAuth
 * WeiboAuthRequest and stays disabled until onResult. On success, onResult opens
 * WeiboContentEditActivity unless the share type is 0, then closes. onDestroy passes each bound
 * type to unbindWeibo, as WeiboAuthorizeActivity does.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.responses.WeiboAuthResponse;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.weibo.RequestCallback;
import com.netease.caipiao.weibo.WeiboAuthRequest;
import com.netease.caipiao.weibo.WeiboConfig;
import com.netease.caipiao.weibo.WeiboFollowTask;
import com.netease.caipiao.weibo.WeiboUtil;

/**
 * Weibo authorization with account name and password.
 */
public class WeiboXAuthorizeActivity extends BaseActivity implements View.OnClickListener,
		RequestCallback {
	private static String className = WeiboXAuthorizeActivity.class.getName();

	private int weiboType;
	private int shareType;
	private String shareContent;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button authButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboType = getIntent().getIntExtra("weibo_type", -1);
		shareType = getIntent().getIntExtra("share_type", -1);
		shareContent = getIntent().getStringExtra("share_content");
		if(weiboType == 0)
			setContentView(R.layout.weibo_netease_xauth_activity);
		else {
			// Returning right after finish keeps the view lookups below from running without a
			// layout.
			finish();
			return;
		}
		setTitle(getString(R.string.weibo_binding)
				+ getResources().getTextArray(R.array.weibo_types)[weiboType]);
		authButton = (Button) findViewById(R.id.xauth_auth);
		authButton.setOnClickListener(this);
		findViewById(R.id.xauth_cancel).setOnClickListener(this);
		findViewById(R.id.xauth_client_home).setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.xauth_username);
		passwordEdit = (EditText) findViewById(R.id.xauth_psw);
		// The username field is prefilled with the session account when one is set.
		String account  = AppContext.getInstance().getUserSession().getAccount();
		if(!StringUtil.isEmpty(account))
			usernameEdit.setText(account);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.xauth_auth :
				// Both fields are trimmed, so surrounding spaces in the password are dropped; if
				// either is empty a warning shows instead of a request.
				final String username = usernameEdit.getText().toString().trim();
				final String psw = passwordEdit.getText().toString().trim();
				if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(psw)) {
					WeiboAuthRequest authRequest = new WeiboAuthRequest();
					authRequest.setXAuthRequest(weiboType, username, psw);
					authRequest.execute(this);
					// Disabled to prevent duplicate requests; onResult re-enables it whatever the
					// outcome.
					authButton.setEnabled(false);
				}else
					ToastUtil.show(this, getString(R.string.user_name_or_passwd_empty));
				break;
			case R.id.xauth_cancel :
				finish();
				break;
			case R.id.xauth_client_home :
				// Opens the app's home page in WebViewActivity with single_top false.
				Intent it = new Intent(this, WebViewActivity.class);
				it.putExtra("url", "http://caipiao.example/m");
				it.putExtra("single_top", false);
				this.startActivity(it);
				break;
		}

	}

	@Override
	public final void onResult(Object result) {
		WeiboAuthResponse response = (WeiboAuthResponse) result;
		authButton.setEnabled(true);
		// A failed reply only re-enables the button, leaving the entered credentials for another
		// try.
		if (response.isSuccessful()) {
			// Unlike WeiboAuthorizeActivity, share type 0 opens no editor here; the content is
			// forwarded only when not empty.
			if (shareType != 0) {
				Intent i = new Intent(this, WeiboContentEditActivity.class);
				i.putExtra("weibo_type", weiboType);
				i.putExtra("share_type", shareType);
				if (!StringUtil.isEmpty(shareContent)) 
					i.putExtra("share_content", shareContent);
				startActivity(i);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeiboUtil.getInstance();
		if (WeiboUtil.isBound(0))
			unbindWeibo(0);
		WeiboUtil.getInstance();
		if (WeiboUtil.isBound(1)) 
			unbindWeibo(1);
	}

	/**
	 * Starts a follow task for the type with the follow target from WeiboConfig.
	 */
	private static void unbindWeibo(int type) {
		new WeiboFollowTask().follow(type, WeiboConfig.getFollowTarget(type));
	}
}
