/*
 * Sends payment for an order. It picks the server scheme, fills in session, order and optional
 * verification fields, then sends the request and reads the reply with the pay parser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.PayParser;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.Tools;

public class PayRequest extends LotteryRequest {
	
	@Override
	protected LotteryResponseParser createParser() {
		return new PayParser();
	}
	
	public void pay(String orderId,String psw,String otp,String ppc,String coordinate,float rAmount) {
		// Testing configs use plain http; otherwise the pay page goes over https.
		if(AppContext.getInstance().getAppConfig().isTesting()) {
			url = httpLotteryUrl;
		} else {
			url = httpsLotteryUrl;
		}
		path = NORMAL_PAY_PAGE;
		UserSession session = AppContext.getInstance().getSession();
		values.put(PARAM_SESSIONID, session.getId());
		values.put(PARAM_USERNAME, session.getAccount());
		if(!Tools.isEmpty(orderId)) {
			values.put(PARAM_ORDERID, orderId);
		}
		
		// The value from Tools.getMD5 is sent in place of the raw password.
		if(!Tools.isEmpty(psw)) {
			String pwdMD5 = Tools.getMD5(psw);
			values.put(PARAM_PAYPSW, pwdMD5);
		} else {
			// Without a password the request goes to the micro-pay page over plain http,
			// overriding the scheme chosen above.
			path = MICRO_PAY_PAGE;
			url = httpLotteryUrl;
		}
		
		if(!Tools.isEmpty(otp)) {
			values.put(PARAM_OTP, otp);
		}
		
		// ppc and coordinate are sent only as a pair; if either is empty, neither goes.
		if(!Tools.isEmpty(ppc) && !Tools.isEmpty(coordinate)) {
			values.put(PARAM_PPC, ppc);
			values.put(PARAM_COORDINATE, coordinate);
		}

		// Only a positive amount is sent, as float-to-string text, e.g. 5f becomes "5.0".
		if (rAmount > 0.0F)
			values.put(PARAM_RED_ENV_AMOUNT, "" + rAmount);
		
		send();
	}
	
	public static final int PAY_BY_PAGE = 0;
	public static final int PAY_BY_WEB = 1;
	
}
