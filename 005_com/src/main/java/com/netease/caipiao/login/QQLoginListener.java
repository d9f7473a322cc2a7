/*
 * Adapts the Tencent IUiListener callbacks. A completed response is cast to JSONObject and handed
 * to onLoginSuccess, an empty hook for subclasses. Error and cancel each show a long toast.
 */
package com.netease.caipiao.login;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {
	private final Context context;

	public QQLoginListener(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(Object response) {
		// A response that is not a JSONObject throws ClassCastException here before the hook runs.
		onLoginSuccess((JSONObject)response);
	}

	protected void onLoginSuccess(JSONObject obj) {

	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(context, "QQ登录失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "用户取消登录 ", Toast.LENGTH_LONG).show();
	}

}
