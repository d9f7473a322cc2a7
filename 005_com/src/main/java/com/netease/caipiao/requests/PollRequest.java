/*
 * Polls the push service for new messages for this device. It sends the last seen message id when
 * known, plus the product and device ids, and reads the reply with the poll parser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.document.LTRepository;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.PollParser;
import com.netease.caipiao.util.Tools;

public class PollRequest extends LotteryRequest {

	public PollRequest() {
		super();
		// Poll failures are not shown as alerts; the observer still receives the response.
		showingResultMessage = false;
	}
	
	public void poll(String curMessageId) {
		url = "http://push-service.example";
		if(AppContext.getInstance().getAppConfig().isTesting()) {
		}
		path = POLL_PAGE;
		
		if(!Tools.isEmpty(curMessageId)) {
			values.put(PARAM_COMPARE_ID, curMessageId);
		}
		values.put(PARAM_PRODUCT, LTRepository.getProductId());
		values.put(PARAM_DEVICE_ID, AppContext.getInstance().getDeviceInfo().getDeviceId());
		values.put(PARAM_DEVICE_TYPE, "android");
		send();
	}
	
	@Override
	protected LotteryResponseParser createParser() {
		return new PollParser();
	}

}
