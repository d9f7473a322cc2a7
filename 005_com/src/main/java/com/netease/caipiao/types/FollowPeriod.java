/*
 * Carries a maximum amount, a maximum number of times and an array of period strings; both ints
 * read 0 until set, and the array is stored and returned by reference.
 */
package com.netease.caipiao.types;

public class FollowPeriod {
	private int maxAmount;
	private int maxTimes;
	private String[] periods;
	
	public int getMaxAmount() {
		return maxAmount;
	}
	public int getMaxTimes() {
		return maxTimes;
	}
	public String[] getPeriods() {
		return periods;
	}
	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}
	public void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}
	public void setPeriods(String[] periods) {
		this.periods = periods;
	}
	
}
