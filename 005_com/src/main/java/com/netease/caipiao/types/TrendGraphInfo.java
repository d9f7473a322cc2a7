/*
 * Holds one period's entry for a trend view: the period label, the winning number and the miss
 * number, all strings that start null.
 */
package com.netease.caipiao.types;

public class TrendGraphInfo {
	private String period = null;
	private String winnerNumber = null;
	private String missNumber = null;
	
	public String getMissNumber() {
		return missNumber;
	}
	
	public String getPeriod() {
		return period;
	}
	
	public String getWinnerNumber() {
		return winnerNumber;
	}
	
	public void setMissNumber(String missNumber) {
		this.missNumber = missNumber;
	}
	
	/**
	 * The parameter is named issueNumber, but it sets period, which getPeriod returns.
	 */
	public void setPeriod(String issueNumber) {
		this.period = issueNumber;
	}
	
	public void setWinnerNumber(String winnerNumber) {
		this.winnerNumber = winnerNumber;
	}
	
}
