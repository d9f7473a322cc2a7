/*
 * New-user aide response carrying a title and lottery groups, both null until their setters run.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.NewUserAideLottery;

import java.util.List;

public class NewUserAideResponse extends BaseResponse {
	public NewUserAideResponse() {
		super(RESPONSE_NEW_USER_AIDE);
	}
	private String title;
	/**
	 * The outer list holds groups and each inner list holds the lotteries of one group; the setter
	 * stores the caller's list reference as it is.
	 */
	private List<List<NewUserAideLottery>> lotteryGroups;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<List<NewUserAideLottery>> getLotteryGroups() {
		return lotteryGroups;
	}

	public void setLotteryGroups(List<List<NewUserAideLottery>> lotteryGroups) {
		this.lotteryGroups = lotteryGroups;
	}

	
}
