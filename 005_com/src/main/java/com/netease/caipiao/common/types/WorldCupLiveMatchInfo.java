package com.netease.caipiao.common.types;

/**
 * Every match field except attention is a string, null until set. Nothing here parses or checks
 * the time, status or score text.
 */
public class WorldCupLiveMatchInfo {
	String matchId;	
	String matchStatus;
	String statusDesc;
	String matchDesc;
	String curTime;
	String matchDay;
	String matchTime;
	/**
	 * Each side has its own id, name and logo set separately. Nothing keeps them in step or checks
	 * that team A and team B differ.
	 */
	String teamAId;
	String teamA;
	String teamBId;
	String teamB;
	String matchCode;
	String teamALogo;
	String teamBLogo;
	/**
	 * There are three separate score pairs: goal, half goal and final goal. Nothing here ties them
	 * to each other or to matchStatus. As strings, "10" sorts before "9", so parse them before
	 * comparing.
	 */
	String teamAGoal;
	String teamBGoal;
	String teamAHalfGoal;
	String teamBHalfGoal;
	String teamAFinalGoal;
	String teamBFinalGoal;
	String betRatio;
	/**
	 * attention starts false and is changed only by setAttention.
	 */
	boolean attention = false;
	/**
	 * @return the matchId
	 */
	public String getMatchId() {
		return matchId;
	}
	/**
	 * @param matchId the matchId to set
	 */
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	/**
	 * @return the matchStatus
	 */
	public String getMatchStatus() {
		return matchStatus;
	}
	/**
	 * @param matchStatus the matchStatus to set
	 */
	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}
	/**
	 * @return the statusDesc
	 */
	public String getStatusDesc() {
		return statusDesc;
	}
	/**
	 * @param statusDesc the statusDesc to set
	 */
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	/**
	 * @return the matchDesc
	 */
	public String getMatchDesc() {
		return matchDesc;
	}
	/**
	 * @param matchDesc the matchDesc to set
	 */
	public void setMatchDesc(String matchDesc) {
		this.matchDesc = matchDesc;
	}
	/**
	 * @return the curTime
	 */
	public String getCurTime() {
		return curTime;
	}
	/**
	 * @param curTime the curTime to set
	 */
	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}
	/**
	 * @return the matchDay
	 */
	public String getMatchDay() {
		return matchDay;
	}
	/**
	 * @param matchDay the matchDay to set
	 */
	public void setMatchDay(String matchDay) {
		this.matchDay = matchDay;
	}
	/**
	 * @return the matchTime
	 */
	public String getMatchTime() {
		return matchTime;
	}
	/**
	 * @param matchTime the matchTime to set
	 */
	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}
	/**
	 * @return the teamAId
	 */
	public String getTeamAId() {
		return teamAId;
	}
	/**
	 * @param teamAId the teamAId to set
	 */
	public void setTeamAId(String teamAId) {
		this.teamAId = teamAId;
	}
	/**
	 * @return the teamA
	 */
	public String getTeamA() {
		return teamA;
	}
	/**
	 * @param teamA the teamA to set
	 */
	public void setTeamA(String teamA) {
		this.teamA = teamA;
	}
	/**
	 * @return the teamBId
	 */
	public String getTeamBId() {
		return teamBId;
	}
	/**
	 * @param teamBId the teamBId to set
	 */
	public void setTeamBId(String teamBId) {
		this.teamBId = teamBId;
	}
	/**
	 * @return the teamB
	 */
	public String getTeamB() {
		return teamB;
	}
	/**
	 * @param teamB the teamB to set
	 */
	public void setTeamB(String teamB) {
		this.teamB = teamB;
	}
	/**
	 * @return the matchCode
	 */
	public String getMatchCode() {
		return matchCode;
	}
	/**
	 * @param matchCode the matchCode to set
	 */
	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}
	/**
	 * @return the teamALogo
	 */
	public String getTeamALogo() {
		return teamALogo;
	}
	/**
	 * @param teamALogo the teamALogo to set
	 */
	public void setTeamALogo(String teamALogo) {
		this.teamALogo = teamALogo;
	}
	/**
	 * @return the teamBLogo
	 */
	public String getTeamBLogo() {
		return teamBLogo;
	}
	/**
	 * @param teamBLogo the teamBLogo to set
	 */
	public void setTeamBLogo(String teamBLogo) {
		this.teamBLogo = teamBLogo;
	}
	/**
	 * @return the teamAGoal
	 */
	public String getTeamAGoal() {
		return teamAGoal;
	}
	/**
	 * @param teamAGoal the teamAGoal to set
	 */
	public void setTeamAGoal(String teamAGoal) {
		this.teamAGoal = teamAGoal;
	}
	/**
	 * @return the teamBGoal
	 */
	public String getTeamBGoal() {
		return teamBGoal;
	}
	/**
	 * @param teamBGoal the teamBGoal to set
	 */
	public void setTeamBGoal(String teamBGoal) {
		this.teamBGoal = teamBGoal;
	}
	/**
	 * @return the teamAHalfGoal
	 */
	public String getTeamAHalfGoal() {
		return teamAHalfGoal;
	}
	/**
	 * @param teamAHalfGoal the teamAHalfGoal to set
	 */
	public void setTeamAHalfGoal(String teamAHalfGoal) {
		this.teamAHalfGoal = teamAHalfGoal;
	}
	/**
	 * @return the teamBHalfGoal
	 */
	public String getTeamBHalfGoal() {
		return teamBHalfGoal;
	}
	/**
	 * @param teamBHalfGoal the teamBHalfGoal to set
	 */
	public void setTeamBHalfGoal(String teamBHalfGoal) {
		this.teamBHalfGoal = teamBHalfGoal;
	}
	/**
	 * @return the teamAFinalGoal
	 */
	public String getTeamAFinalGoal() {
		return teamAFinalGoal;
	}
	/**
	 * @param teamAFinalGoal the teamAFinalGoal to set
	 */
	public void setTeamAFinalGoal(String teamAFinalGoal) {
		this.teamAFinalGoal = teamAFinalGoal;
	}
	/**
	 * @return the teamBFinalGoal
	 */
	public String getTeamBFinalGoal() {
		return teamBFinalGoal;
	}
	/**
	 * @param teamBFinalGoal the teamBFinalGoal to set
	 */
	public void setTeamBFinalGoal(String teamBFinalGoal) {
		this.teamBFinalGoal = teamBFinalGoal;
	}
	/**
	 * @return the betRatio
	 */
	public String getBetRatio() {
		return betRatio;
	}
	/**
	 * @param betRatio the betRatio to set
	 */
	public void setBetRatio(String betRatio) {
		this.betRatio = betRatio;
	}
	/**
	 * @return the attention
	 */
	
	public boolean isAttention() {
		return attention;
	}
	/**
	 * @param attention the attention to set
	 */
	public void setAttention(boolean attention) {
		this.attention = attention;
	}
	
	
	
}
