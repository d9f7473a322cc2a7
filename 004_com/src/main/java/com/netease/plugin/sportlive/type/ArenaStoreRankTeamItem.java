/*
 * Holds one ranking group: a name and the teams in it as an array.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;
import java.util.Arrays;

/** @描述: 剧透排名榜信息 */
public class ArenaStoreRankTeamItem {

	/** 排名组名称 */
	private String groupName;
	/* 排名组中球队信息 */
	private ArenaStoreRankTeaminfo[] teamInfo;

	public ArenaStoreRankTeaminfo[] getTeamInfo() {
		return teamInfo;
	}

	/**
	 * Copies into a fresh ArrayList, so list changes leave teamInfo untouched; a null teamInfo
	 * makes Arrays.asList throw NullPointerException.
	 */
	public ArrayList<ArenaStoreRankTeaminfo> getTeamInfoArray() {
		return new ArrayList<ArenaStoreRankTeaminfo>(Arrays.asList(teamInfo));
	}

	public void setTeamInfo(ArenaStoreRankTeaminfo[] teamInfo) {
		this.teamInfo = teamInfo;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
