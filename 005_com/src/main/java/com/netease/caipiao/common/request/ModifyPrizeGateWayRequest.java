/*
 * Sends an encrypted request that switches the push gateway on or off for a game type. The two
 * fields are set before execute() so that createHandler() can build its parser from the same
 * values.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.SimpleJsonParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class ModifyPrizeGateWayRequest extends BaseLotteryRequest {

	boolean pushGateWay;
	String pushGameType;
	
	@Override
	protected XmlResponseParser createHandler() {
		return new SimpleJsonParser(pushGateWay, pushGameType);
	}

	public void modifyPrizeGateWay(boolean pushGateWay, String pushGameType) {
		this.pushGateWay = pushGateWay;
		this.pushGameType = pushGameType;
		encrypted = true;
		action = "highFreq_modifyPrizeGateWay.html";
		// The flag is sent as a digit string, so true becomes "1" and false becomes "0".
		params.put("pushGateWay", pushGateWay ? "1" : "0");
		params.put("pushGameType", pushGameType);
		params.put("product", AppInfo.getUserName());
		params.put("deviceId", AppState.getInstance().getSettingsCache().getDeviceId());
		execute();
	}

}
