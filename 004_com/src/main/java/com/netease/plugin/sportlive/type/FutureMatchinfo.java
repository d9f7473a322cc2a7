/*
 * Holds one upcoming match and turns it into a six-cell row of display strings.
 */
package com.netease.plugin.sportlive.type;

/** @描述: 未来比赛信息 */
public class FutureMatchinfo {

	String leagueName;
	String beginTime;
	String hostName;
	String visitName;
	int gap;

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getVisitName() {
		return visitName;
	}

	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	/**
	 * Cells are league, begin time, host, "VS", visitor and gap plus "天", e.g. gap 3 gives "3天". A
	 * begin time longer than two characters loses its first two, so "ABCDE" becomes "CDE"; null or
	 * shorter values pass through unchanged.
	 */
	public String[] toStringArrays(boolean isActive) {
		String data[] = new String[6];
		data[0] = this.leagueName;
		if (this.beginTime != null && this.beginTime.length() > 2) {
			data[1] = this.beginTime.substring(2);
		} else {
			data[1] = this.beginTime;
		}
		data[2] = this.hostName;
		data[3] = "VS";
		data[4] = this.visitName;
		data[5] = this.gap + "天";
		return data;
	}

}
