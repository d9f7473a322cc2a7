/*
 * Holds a group-buy scheme's details, starting with an empty GroupBuyInfo; success uses the base
 * rule, result 100.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.types.GroupBuyInfo;

public class GroupBuyDetailResponse extends LotteryResponse {
	private GroupBuyInfo info = new GroupBuyInfo();
	public GroupBuyDetailResponse() {
		super(LotteryResponse.EGroupSchemeDetailResponse);
	}
	public GroupBuyInfo getInfo() {
		return info;
	}
	public void setInfo(GroupBuyInfo info) {
		this.info = info;
	}
	
	

}
