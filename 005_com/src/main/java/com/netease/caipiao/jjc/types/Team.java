/*
 * Holds a team code, a team name, a float sp value and a result-text string, and orders teams by
 * teamCode alone.
 */
package com.netease.caipiao.jjc.types;

public class Team implements Comparable<Team> {
	
	private String teamCode;
	private String teamName;
	private float sp;
	private String lotResCn;

    public String getTeamCode() {
		return teamCode;
	}
	
	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
	}
	
	public String getTeamName() {
		return teamName;
	}
	
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	public float getSp() {
		return sp;
	}
	
	public void setSp(float sp) {
		this.sp = sp;
	}

	public String getLotResCn() {
		return lotResCn;
	}
	
	public void setLotResCn(String lotResCn) {
		this.lotResCn = lotResCn;
	}
	
	/**
	 * This uses String order, not numeric order, so "10" sorts before "9". A null teamCode on
	 * either side throws NullPointerException.
	 */
	@Override
	public int compareTo(Team another) {
		return this.teamCode.compareTo(another.teamCode);
	}

}
