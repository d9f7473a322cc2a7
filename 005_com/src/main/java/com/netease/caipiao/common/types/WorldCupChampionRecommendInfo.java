package com.netease.caipiao.common.types;

import org.codehaus.jackson.annotate.JsonProperty;

public class WorldCupChampionRecommendInfo {
	/**
	 * When Jackson reads JSON, the key teamName fills team through the annotated setter. sp and
	 * teamCode bind under their own names.
	 */
	String team;
	String sp;
	String teamCode;
	/**
	 * @return the teamName
	 */
	public String getTeam() {
		return team;
	}
	/**
	 * @param teamName the teamName to set
	 */
	@JsonProperty("teamName") 
	public void setTeam(String teamName) {
		this.team = teamName;
	}
	/**
	 * @return the sp
	 */
	public String getSp() {
		return sp;
	}
	/**
	 * @param sp the sp to set
	 */
	public void setSp(String sp) {
		this.sp = sp;
	}
	/**
	 * @return the teamCode
	 */
	public String getTeamCode() {
		return teamCode;
	}
	/**
	 * @param teamCode the teamCode to set
	 */
	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
	}
	
}
