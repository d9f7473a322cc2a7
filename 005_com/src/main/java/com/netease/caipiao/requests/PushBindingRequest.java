/*
 * Registers this device for push messages with the server. It sends the notice and award switches,
 * the signed-in account when there is one, and either a device token or a fallback push type.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.DeviceInfo;
import com.netease.caipiao.document.LTRepository;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.PushBindingParser;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.Tools;

public class PushBindingRequest extends LotteryRequest {

	public PushBindingRequest() {
		super();
		// Binding results are not shown to the user as alerts.
		showingResultMessage = false;
	}
	
	public void registerWithServer(String registrationId,boolean ifNoticeOn,boolean ifAwardOn) {
		path = PUSH_MSG_BIND_PAGE;
		DeviceInfo deviceInfo = AppContext.getInstance().getDeviceInfo();
		values.put(PARAM_DEVICE_ID, deviceInfo.getDeviceId());
		values.put(PARAM_DEVICE_TYPE, "android");
		// The switches are sent as "1" for on and "0" for off.
		values.put(PARAM_IF_ON_NOTICE, ifNoticeOn ? "1" : "0");
		values.put(PARAM_IF_ON_WIN_AWARD, ifAwardOn ? "1" : "0");
		UserSession session = AppContext.getInstance().getSession();
		String user = session.getAccount();
		if(!Tools.isEmpty(user)) {
			values.put(PARAM_URS_ACCOUNT_ID, user);
		}
		// With a registration id, the token is sent along with push type "1"; without one, only
		// push type "2" is sent.
		if(Tools.isEmpty(registrationId)) {
			values.put(PARAM_PUSH_TYPE, "2");
		} else {
			values.put(PARAM_DEVICE_TOKEN, registrationId);
			values.put(PARAM_PUSH_TYPE, "1");
		}

		values.put(PARAM_PRODUCT, LTRepository.getProductId());
		send();
	}
	
	@Override
	protected LotteryResponseParser createParser() {
		return new PushBindingParser();
	}

}
