/*
 * Fetches notices from the server, optionally limited by a message id, and reads them with the
 * notice parser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.NoticeParser;

public class NoticeRequest extends LotteryRequest {

	public NoticeRequest() {
		super();
	}
	
	public void fetchNotice(String msgId) {
		path = NOTICE_PAGE;
		// Only a null id omits the parameter; an empty string is still sent.
		if(msgId != null) {
			values.put(PARAM_MSG_ID, msgId);
		}
		send();
	}
	
	@Override
	protected LotteryResponseParser createParser() {
		return new NoticeParser();
	}

}
