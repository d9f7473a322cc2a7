/*
 * A screen for opening a typed URL in one of two ways: through the UIBusService found by
 * ServiceLocator, or in WebViewActivity after UrlUtils.wrapRedirectUrl. The last URL opened is
 * saved under "openwebview_url" in the application settings, and onCreate puts it back into the
 * field. A third button flips the stored "autotest" flag and then ends the process. prefStore is
 * assigned in onCreate, and both URL branches of onClick write through it.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;

public class OpenWebViewActivity extends BaseActivity implements View.OnClickListener {
	private EditText urlInput;
	private Button okButton;
	private Button sessionOkButton;
	private Button autoTestButton;
	/**
	 * The application's settings object from Lottery.getSettings(). It is set in onCreate and used
	 * by both URL buttons to remember the last URL.
	 */
	private AppPreferences prefStore;

	@Override
	public void onClick(View v) {
		AppState appState = AppState.getInstance();
		appState.getUserSession();
		switch (v.getId()) {
		case R.id.ok:

			if (!TextUtils.isEmpty(urlInput.getText().toString())) {
				UIBusService uiBusService = (UIBusService) ServiceLocator.getService(UIBusService.class.getName());
				// With no UI bus service registered, this break leaves the switch, so the URL is
				// neither opened nor saved.
				if (uiBusService == null) {
					break;
				}
				String url = urlInput.getText().toString();
				uiBusService.openUri(url, null);
				// Saved only after openUri has been called, so the next onCreate fills the field
				// with this URL.
				prefStore.putString2("openwebview_url", url);
			}
			break;
		case R.id.session_ok:

			if (!TextUtils.isEmpty(urlInput.getText().toString())) {
				String url = urlInput.getText().toString();
				Intent intent = new Intent(this, WebViewActivity.class);
				// The typed URL is passed through wrapRedirectUrl before it becomes the "url"
				// extra, and "ad_page" is always set to true for WebViewActivity.
				intent.putExtra("url", UrlUtils.wrapRedirectUrl(url));
				intent.putExtra("ad_page", true);
				startActivity(intent);
				prefStore.putString2("openwebview_url", urlInput.getText().toString());
			}
			break;
		case R.id.autotest:
			// Writes back the inverse of the stored flag. The label then describes the new state:
			// if enable was true, the mode is now off and the text offers to turn it on.
			boolean enable = ((Lottery) getApplication()).getSettings().getBoolean("autotest", false);
			((Lottery) getApplication()).getSettings().putBoolean2("autotest", !enable);
			if (enable) {
				autoTestButton.setText("自动化测试模式 已关闭，点击打开");
			} else {
				autoTestButton.setText("自动化测试模式 已打开，点击关闭");
			}
			System.exit(0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secret_layout);
		urlInput = (EditText) findViewById(R.id.text);
		okButton = (Button) findViewById(R.id.ok);
		sessionOkButton = (Button) findViewById(R.id.session_ok);
		okButton.setOnClickListener(this);
		sessionOkButton.setOnClickListener(this);
		prefStore = ((Lottery) getApplication()).getSettings();
		// An empty or missing saved URL falls back to the built-in test page address.
		String lastUrl = prefStore.getString("openwebview_url");
		if (!TextUtils.isEmpty(lastUrl)) {
			urlInput.setText(lastUrl);
		} else {
			urlInput.setText("http://static.example/swdp/logo/push_test.html");
		}
		autoTestButton = (Button) findViewById(R.id.autotest);
		autoTestButton.setOnClickListener(this);
		// The button is hidden, but its label is still set from the stored "autotest" flag so that
		// it matches the current state.
		autoTestButton.setVisibility(View.INVISIBLE);
		if (((Lottery) getApplication()).getSettings().getBoolean("autotest", false)) {
			autoTestButton.setText("自动化测试模式 已打开，点击关闭");
		} else {
			autoTestButton.setText("自动化测试模式 已关闭，点击打开");
		}
	}

}
