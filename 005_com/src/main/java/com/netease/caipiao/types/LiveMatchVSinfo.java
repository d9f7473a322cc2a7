/*
 * Holds a match's league, begin time, teams, half and full scores and a result, and flattens them
 * into a six-slot array for display.
 */
package com.netease.caipiao.types;

import android.text.TextUtils;

public class LiveMatchVSinfo {

	private String leagueName; // 联赛名称
	private String beginTime; // 开赛时间
	private String hostName; // 主队名称
	private String visitName; // 客队名称

	private String halfScore; // 半场比分
	private String score; // 全场比分

	private String result; // 开奖结果

	public LiveMatchVSinfo() {
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getHalfScore() {
		return halfScore;
	}

	public String getHostName() {
		return hostName;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public String getResult() {
		return result;
	}

	public String getScore() {
		return score;
	}

	public String getVisitName() {
		return visitName;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setHalfScore(String halfScore) {
		this.halfScore = halfScore;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}

	/**
	 * Produces [league, begin time, host, score, visit, last]. The begin time drops its first two
	 * characters when longer than two, so "xy1530" becomes "1530", and null or short values pass
	 * unchanged.
	 */
	public String[] toStringArrays(boolean isBottomBar) {
		String[] result = new String[6];
		result[0] = leagueName;
		if (beginTime != null && beginTime.length() > 2) {
			result[1] = beginTime.substring(2);
		} else {
			result[1] = beginTime;
		}
		result[2] = hostName;
		result[3] = score;
		result[4] = visitName;
		result[5] = this.result;
		// TextUtils.isEmpty treats null and "" alike. A halfScore with at least one character
		// therefore replaces result in the last slot; otherwise result stays there, even if it is
		// null.
		if (!TextUtils.isEmpty(halfScore)) {
			result[5] = halfScore;
		}
		return result;
	}
}
