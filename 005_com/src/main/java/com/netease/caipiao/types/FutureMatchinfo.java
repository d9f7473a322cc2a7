/*
 * Holds an upcoming match's league, begin time and team names, and turns them into a four-slot
 * array for display.
 */
package com.netease.caipiao.types;

public class FutureMatchinfo {
	private String leagueName; // 联赛名称
	private String beginTime; // 开赛时间
	private String hostName; // 主队名称
	private String visitName; // 客队名称

	public FutureMatchinfo() {
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getHostName() {
		return hostName;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public String getVisitName() {
		return visitName;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}

	/**
	 * Returns [league, begin time, host, visit]. A begin time longer than two characters loses its
	 * first two, so "xy1530" becomes "1530", while null or a string of two characters or fewer is
	 * passed through unchanged.
	 */
	public String[] toStringArrays(boolean isBottomBar) {
		String[] result = new String[4];
		result[0] = leagueName;
		if (beginTime != null && beginTime.length() > 2) {
			result[1] = beginTime.substring(2);
		} else {
			result[1] = beginTime;
		}
		result[2] = hostName;
		result[3] = visitName;
		return result;
	}
}
