/*
 * Fetches one group-buy order's client detail by id and parses it with GroupBuyDetailParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.GroupBuyDetailParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.types.UserSession;

public class GroupBuyDetailRequest extends LotteryRequest {

	public void getDetail(String orderId) {
		if (orderId == null)
			return;
		this.path = "groupbuy/order_clientdetail.html";
		this.values.put("orderId", orderId);
		UserSession session = AppContext.getInstance().getSession();
		// Unlike most requests here, a missing session or missing field just leaves that key out,
		// so the detail can be asked for while signed out.
		if (session != null) {
			if (session.getId() != null) {
				values.put("sessionId", session.getId());
			}
			if (session.getAccount() != null) {
				values.put("userName", session.getAccount());
			}
		}
		send();

	}

	@Override
	protected LotteryResponseParser createParser() {
		return new GroupBuyDetailParser();
	}

}
