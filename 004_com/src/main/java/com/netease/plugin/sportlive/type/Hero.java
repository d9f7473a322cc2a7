/*
 * Holds one leaderboard entry: user image URL, nickname, deadline, recent profit, an order id, and
 * counts of wins, follows, totals and prizes. All nine fields are private strings reached only
 * through getters and setters that store and return values unchanged.
 */
package com.netease.plugin.sportlive.type;

/** @描述: 英雄榜实体类 */
public class Hero {

	/** img */
	private String userImgUrl;
	/** 昵称 */
	private String nickName;
	/** 截止时间 */
	private String deadLine;
	/** 最近收益 */
	private String recentProfit;
	/** wins */
	private String redTimes;
	/** 跟随次数 */
	private String followTimes;
	/** 跟单id */
	private String orderId;
	/** 总次数 */
	private String totalTimes;
	/** 中奖次数 */
	private String prizeTimes;

	
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	/**
	 * Stored as text, so ordering entries by profit needs a numeric parse.
	 */
	public String getRecentProfit() {
		return recentProfit;
	}

	public void setRecentProfit(String recentProfit) {
		this.recentProfit = recentProfit;
	}

	/**
	 * Counts such as redTimes, totalTimes and prizeTimes are strings, so computing a rate from
	 * them, e.g. prizeTimes over totalTimes, needs a parse first.
	 */
	public String getRedTimes() {
		return redTimes;
	}

	public void setRedTimes(String redTimes) {
		this.redTimes = redTimes;
	}

	public String getFollowTimes() {
		return followTimes;
	}

	public void setFollowTimes(String followTimes) {
		this.followTimes = followTimes;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(String totalTimes) {
		this.totalTimes = totalTimes;
	}

	public String getPrizeTimes() {
		return prizeTimes;
	}

	public void setPrizeTimes(String prizeTimes) {
		this.prizeTimes = prizeTimes;
	}

}
