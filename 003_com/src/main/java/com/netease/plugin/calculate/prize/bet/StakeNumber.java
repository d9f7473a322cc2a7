/*
 * Holds a stake as plain strings: game code, numbers, multiple, bet way and extra.
 * SSQBetItem.fromStakeNumber reads it through getNumber and getBetway, and no parsing or checking
 * happens here.
 */
package com.netease.plugin.calculate.prize.bet;

/**
 * 保存着需要填充在选号界面上的信息
 */

public class StakeNumber {
	private String markNo; // 游戏代码
	private String number; //投注号码，多组之间以“:” 区分
	private String times; //投注倍数
	private String betway; //投注方式
	private String extra; //额外信息
	
	
	/**
	 * SSQBetItem accepts only "SINGLE", "MULTIPLE" or "DANTUO" here, compared case-sensitively.
	 */
	public String getBetway() {
		return betway;
	}
	public String getExtra() {
		return extra;
	}
	public String getMarkNo() {
		return markNo;
	}
	public String getNumber() {
		return number;
	}
	public String getTimes() {
		return times;
	}
	public void setBetway(String betway) {
		this.betway = betway;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setMarkNo(String markNo) {
		this.markNo = markNo;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	
}
