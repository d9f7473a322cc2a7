/*
 * Receives the result of a ticket request for an email account in MoreActivity and either shows a
 * failure toast or opens a ticket-login web page.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.urs.callback.ResultCallback;

import java.net.URLEncoder;

class EmailTicketLoginCallback implements ResultCallback {

	final MoreActivity activity;

	final String email;

	EmailTicketLoginCallback(MoreActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void onError(int code, String ticket) {
		// A null ticket always leads to the toast, whatever the code is.
		if (ticket == null) {
			ToastUtils.showToastRes(activity, R.string.check_email_failed);
		} else {
			// The mail URL built from the stored email is URL-encoded so its own query characters
			// stay inside the url parameter, while the ticket is appended unencoded.
			String url = "https://reg.example/services/ticketlogin?ticket=" + ticket + "&url=" + URLEncoder.encode(StringUtils.getMailUrl(email)) + "&product=caipiao_client&domains=mail1.example,mail2.example,mail3.example,mail4.example";
			activity.openWebPage(url);
		}
	}

}
