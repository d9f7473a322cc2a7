/*
 * Stores one order record's game code, period, amount, bonus, order type and buy time, all as
 * text. Each setter replaces its field without validation, and each getter returns it.
 */
package com.netease.caipiao.types;

public class GroupRecordInfo {
	private String gameEn;
	private String period;
	/**
	 * amount and bonus are Strings, so any total or comparison needs the caller to parse them
	 * first.
	 */
	private String amount;

	private String bonus;
	private String orderType;
	private String buyTime;

	public String getAmount() {
		return amount;
	}

	public String getBonus() {
		return bonus;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public String getGameEn() {
		return gameEn;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getPeriod() {
		return period;
	}

	public void setAmount(String params) {
		this.amount = params;
	}

	public void setBonus(String params) {
		this.bonus = params;
	}

	public void setBuyTime(String params) {
		this.buyTime = params;

	}

	public void setGameEn(String params) {
		this.gameEn = params;
	}

	public void setOrderType(String params) {
		this.orderType = params;
	}

	public void setPeriod(String params) {
		this.period = params;
	}

}
