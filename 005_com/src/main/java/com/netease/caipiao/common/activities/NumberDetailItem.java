/*
 * Row model for the number list. It holds five display strings (play number, home and visitor team
 * names, score and stake number) that NumbersListAdapter reads to fill one row. The fields are
 * public and are also wrapped by getters and setters, and the class keeps a final reference to its
 * activity.
 */
package com.netease.caipiao.common.activities;

class NumberDetailItem {
	
	NumberDetailItem(NumbersListDetailActivity own) {
		this.activity = own;
	}
	
	public String getPlayNumber() {
		return playNumber;
	}

	public void setPlayNumber(String playNumber) {
		this.playNumber = playNumber;
	}

	public String getHomeName() {
		return homeName;
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	public String getVisitorName() {
		return visitorName;
	}

	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStakeNumber() {
		return stakeNumber;
	}

	public void setStakeNumber(String stakeNumber) {
		this.stakeNumber = stakeNumber;
	}

	public String playNumber;
	public String homeName;
	public String visitorName;
	public String score;
	public String stakeNumber;
	
	final NumbersListDetailActivity activity;
}
