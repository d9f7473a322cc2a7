/*
 * Listens for two broadcasts that finish third-party logins. The QQ web result is decrypted and
 * parsed into a token and username for the QQ login manager. The WeChat auth code is passed on to
 * request a WeChat token. register and unregister must be called on the same context.
 */
package com.netease.caipiao.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.urs.account.AccountManager;

import java.util.Map;

public class ThirdpartEventReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(NotificationHelper.qqWapLoginAction.equals(action)){
			String result = intent.getStringExtra("result");
			// The result extra is decrypted and read as key-value parameters. A missing token or
			// username key gives null, which is passed to saveLoginSession as is.
			Map<String,String> map = StringUtils.parseParams(AccountManager.getInstance().decrypt(result));
			String loginToken = map.get("token");
			String userName = map.get("username");
			AppState.getInstance().getLoginManager().saveLoginSession(loginToken,userName);
		} else if (NotificationHelper.wxClientLoginAction.equals(action)){
			String code = intent.getStringExtra("authResp.code");
			AppState.getInstance().getLoginHelper().requestWeChatToken(code);
		}
	}
	public void register(Context context){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NotificationHelper.qqWapLoginAction);
		intentFilter.addAction(NotificationHelper.wxClientLoginAction);
		// Both actions share one filter, so a single registration covers QQ and WeChat.
		context.registerReceiver(this, intentFilter);
	}
	public void unregister(Context context){
		// Android throws IllegalArgumentException if this receiver is not currently registered on
		// the context.
		context.unregisterReceiver(this);
	}
}
