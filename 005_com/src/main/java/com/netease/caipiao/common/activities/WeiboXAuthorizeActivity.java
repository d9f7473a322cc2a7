/*
 * Binds a Weibo account by username and password for type 0 only; any other weibo_type closes the
 * activity at once. The login goes through WeiboLoginTask with this activity as listener, and the
 * auth button stays disabled until onResult. On success it opens WeiboContentEditActivity when
 * shareType is not 0, then finishes. On failure the form stays open for another try.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.oauth.OAuthTokenStore;
import com.netease.caipiao.common.oauth.WeiboResultCallback;
import com.netease.caipiao.common.oauth.WeiboConfig;
import com.netease.caipiao.common.oauth.WeiboFollowTask;
import com.netease.caipiao.common.oauth.WeiboLoginTask;
import com.netease.caipiao.common.responses.ResultCodeMessageResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public class WeiboXAuthorizeActivity extends BaseActivity implements View.OnClickListener, WeiboResultCallback<ResultCodeMessageResponse> {

    public static final String className = WeiboXAuthorizeActivity.class.getName();

    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button authButton;

    private int weiboType;
    private int shareType;
    private String shareContent;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboType = getIntent().getIntExtra("weibo_type", -1);
		shareType = getIntent().getIntExtra("share_type", -1);
		shareContent = getIntent().getStringExtra("share_content");
		// setContentView must come before updateTitle, which looks up the form's views.
		if (weiboType == 0)
			setContentView(R.layout.weibo_netease_xauth_activity);
		else {
			finish();
			return;
		}
		ensureTitleView();
		updateTitle();
    }

	private void ensureTitleView() {
        // Sets only the window title; the views are bound in updateTitle.
        setTitle(getString(R.string.weibo_binding) + getResources().getTextArray(R.array.weibo_types)[weiboType]);
	}

	private void updateTitle() {
		authButton = (Button)findViewById(R.id.xauth_auth);
		authButton.setOnClickListener(this);
		findViewById(R.id.xauth_cancel).setOnClickListener(this);
		findViewById(R.id.xauth_client_home).setOnClickListener(this);
		usernameEdit = (EditText)findViewById(R.id.xauth_username);
		passwordEdit = (EditText)findViewById(R.id.xauth_psw);
		// Fills in the username with the current session account, if there is one.
		String account = AppState.getInstance().getUserSession().getAccount();
		if (!StringUtils.isEmpty(account))
			usernameEdit.setText(account);
	}

	private void submitLogin() {
		String name = usernameEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd)) {
			ToastUtils.showToast(WeiboXAuthorizeActivity.this, getString(R.string.user_name_or_passwd_empty));
		} else {
			WeiboLoginTask authTask = new WeiboLoginTask();
	        authTask.loginWithPassword(weiboType, name, pwd);
	        authTask.setListener(this);
	        authButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xauth_auth:
			submitLogin();
		break;
		case R.id.xauth_cancel:
			finish();
		break;
		case R.id.xauth_client_home:
			// Opens the client home page through the app's UI bus.
			AppState.getInstance().getUiBus().openUri("http://caipiao.163.com/m", null);
		}
	}
	
	private void unbindWeibo(int weiboType) {
		WeiboFollowTask req = new WeiboFollowTask();
		req.startAction(weiboType, WeiboConfig.getNickname(weiboType));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// For each of types 0 and 1 that still has credentials, starts a WeiboFollowTask with that
		// type's nickname.
		if (OAuthTokenStore.getInstance().hasCredentials(0))
			unbindWeibo(0);
		if (OAuthTokenStore.getInstance().hasCredentials(1))
			unbindWeibo(1);
	}

	@Override
	public void onResult(ResultCodeMessageResponse result) {
		// The button is re-enabled before success is checked, so the form can be submitted again
		// after a failure.
		authButton.setEnabled(true);
		if (result.isSuccessful()) {
			if (shareType != 0) {
                Intent startCpIntent = new Intent(WeiboXAuthorizeActivity.this, WeiboContentEditActivity.class);
                startCpIntent.putExtra("weibo_type", weiboType);
                startCpIntent.putExtra("share_type", shareType);
                if (!StringUtils.isEmpty(shareContent))
                    startCpIntent.putExtra("share_content", shareContent);
                startActivity(startCpIntent);
            }
			WeiboXAuthorizeActivity.this.finish();
		}
	}
}
