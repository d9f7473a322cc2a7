/*
 * Queries one page of group-buy cases for a game and parses them with GroupBuyListParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.GroupBuyListParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class GroupBuyListRequest extends LotteryRequest {

	public void getGroupList(String gameEn, String period, Integer pageNo,
			Integer pageNum, Integer sortType, Integer orderBy) {
		this.path = "groupbuy/query_index.html";
		this.values.put("gameEn", gameEn);
		// Every filter after gameEn is optional; null leaves its key out, so the server's default
		// is used.
		if (period != null) {
			this.values.put("period", period);
		}
		if (pageNo != null) {
			this.values.put("pageNo", "" + pageNo);
		}
		if (pageNum != null) {
			this.values.put("pageNum", "" + pageNum);
		}
		if (sortType != null) {
			this.values.put("orderBy", "" + sortType);
		}
		if (orderBy != null) {
			this.values.put("sortBy", "" + orderBy);
		}
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new GroupBuyListParser();
	}

}
