/*
 * Opens the recharge page in a web view rather than sending a request. It builds an https
 * payment-server URL carrying the account name and starts the web view activity with that URL,
 * flagged as paying.
 */
package com.netease.caipiao.requests;

import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.activities.WebViewActivity;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.Tools;
import com.netease.caipiao.util.UrlBuilder;

public class RechargeRequest extends LotteryRequest {
	
	private static final String TAG = RechargeRequest.class.getName();

	public void recharge(Context context) {
		UserSession session = AppContext.getInstance().getSession();
		String user = session.getAccount();
		// Without a signed-in account nothing happens.
		if(!Tools.isEmpty(user)) {
			UrlBuilder builder = new UrlBuilder(httpsEpayUrl,RE_CHARGE_PAGE);
			builder.addParam(PARAM_USERNAME, user);
			try {
				// The query string is the builder's encoded data read back as UTF-8 text; any
				// failure here or while starting the activity is logged and swallowed.
				String url = httpsEpayUrl + "/" + RE_CHARGE_PAGE + "?" + new String(builder.getData(),"utf-8");
				AppLog.info(TAG, "url = " + url);
				
				if (!Tools.isEmpty(url)) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("isPaying", true);
					context.startActivity(intent);
					
				}
				
			} catch (Exception e) {
				AppLog.error(TAG, e.getMessage(),e);
			}
		}
	}
	
	@Override
	protected LotteryResponseParser createParser() {
		return null;
	}

}
