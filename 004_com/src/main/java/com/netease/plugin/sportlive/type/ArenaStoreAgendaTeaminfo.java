/*
 * Holds one match in a season schedule as plain strings: its id, time, score, and each side's
 * name, logo URL and id. Every field is private and reached only through a getter and setter pair
 * that stores and returns the value unchanged, so null or empty input passes straight through.
 */
package com.netease.plugin.sportlive.type;

/** @描述:剧透赛程信息 */
public class ArenaStoreAgendaTeaminfo {

	/** 主队比分 */
	private String score;
	/** 对战id */
	private String matchId;
	/** 主队头像url */
	private String hostLogoUrl;
	/** 主队名称 */
	private String hostName;
	/** 比赛时间 */
	private String matchTime;
	/** 客队头像url */
	private String visitLogoUrl;
	/** 客队名称 */
	private String visitName;

	/**
	 * Host team id, the counterpart of visitId below; ids are strings here, so numeric ids from
	 * elsewhere need converting before they are compared.
	 */
	private String hostId;
	//客队id
	private String visitId;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getHostLogoUrl() {
		return hostLogoUrl;
	}

	public void setHostLogoUrl(String hostLogoUrl) {
		this.hostLogoUrl = hostLogoUrl;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public String getVisitLogoUrl() {
		return visitLogoUrl;
	}

	public void setVisitLogoUrl(String visitLogoUrl) {
		this.visitLogoUrl = visitLogoUrl;
	}

	public String getVisitName() {
		return visitName;
	}

	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}
}
