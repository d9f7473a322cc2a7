package com.netease.caipiao.common.types;

public class WorldCupAttentionTeamArea {

	String area;
	/**
	 * Null until set. The setter keeps the caller's array itself, so later changes to that array
	 * show here.
	 */
	WorldCupAttentionTeam[] teams;

	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * @return the teams
	 */
	public WorldCupAttentionTeam[] getTeams() {
		return teams;
	}

	/**
	 * @param teams
	 *            the teams to set
	 */
	public void setTeams(WorldCupAttentionTeam[] teams) {
		this.teams = teams;
	}

}
