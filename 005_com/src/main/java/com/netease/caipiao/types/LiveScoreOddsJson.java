/*
 * Holds the data of one match's odds view: a header of team names, logos, status, score, rates and
 * ranks, plus two arrays of odds rows. All members are plain getters and setters, so nothing here
 * parses, checks or links the fields. Values stay exactly as set, and any field never set reads as
 * null.
 */
package com.netease.caipiao.types;

/**
 * No equals or hashCode is defined, so two objects with the same matchId stay distinct in
 * collections.
 */
public class LiveScoreOddsJson {
	/**
	 * Every scalar field is a String, including goals, rates and ranks, so a caller that needs
	 * numbers parses them itself and handles null or empty text.
	 */
	private String matchId;
	private String leagueName;
	private String hostName;
	private String visitName;
	private String hostLogoUrl;
	private String visitLogoUrl;
	private String matchStatus;
	private String matchCode;
	private String matchTime;
	private String matchDay;
	private String statusDesc;
	private String hostGoal;
	private String visitGoal;
	/**
	 * beginTime is kept apart from matchDay and matchTime; no method here relates the three.
	 */
	private String beginTime;
	private String winRate;
	private String drawRate;
	private String loseRate;
	/**
	 * Each team has two rank values, stored separately and never checked against each other.
	 */
	private String hostRankAll;
	private String hostRankHomeCourt;
	private String visitRankAll;
	private String visitRankAwayCourt;
	/**
	 * The arrays are stored and returned by reference, not copied, so editing an element through a
	 * getter changes this object's data. Either array is null if never set.
	 */
	private LiveMatchOuOdds[] ouOdds;
	private LiveMatchAsiaOdds[] asiaOdds;
	public LiveMatchAsiaOdds[] getAsiaOdds() {
		return asiaOdds;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getDrawRate() {
		return drawRate;
	}
	public String getHostGoal() {
		return hostGoal;
	}
	public String getHostLogoUrl() {
		return hostLogoUrl;
	}
	public String getHostName() {
		return hostName;
	}
	public String getHostRankAll() {
		return hostRankAll;
	}
	public String getHostRankHomeCourt() {
		return hostRankHomeCourt;
	}
	public String getLeagueName() {
		return leagueName;
	}
	public String getLoseRate() {
		return loseRate;
	}
	public String getMatchCode() {
		return matchCode;
	}
	public String getMatchDay() {
		return matchDay;
	}
	public String getMatchId() {
		return matchId;
	}
	public String getMatchStatus() {
		return matchStatus;
	}
	public String getMatchTime() {
		return matchTime;
	}
	/**
	 * Returns the stored ouOdds array itself, or null if setOuOdds was never called.
	 */
	public LiveMatchOuOdds[] getOuOdds() {
		return ouOdds;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public String getVisitGoal() {
		return visitGoal;
	}
	public String getVisitLogoUrl() {
		return visitLogoUrl;
	}
	public String getVisitName() {
		return visitName;
	}
	public String getVisitRankAll() {
		return visitRankAll;
	}
	public String getVisitRankAwayCourt() {
		return visitRankAwayCourt;
	}
	public String getWinRate() {
		return winRate;
	}
	public void setAsiaOdds(LiveMatchAsiaOdds[] asiaOdds) {
		this.asiaOdds = asiaOdds;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setDrawRate(String drawRate) {
		this.drawRate = drawRate;
	}
	public void setHostGoal(String hostGoal) {
		this.hostGoal = hostGoal;
	}
	public void setHostLogoUrl(String hostLogoUrl) {
		this.hostLogoUrl = hostLogoUrl;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public void setHostRankAll(String hostRankAll) {
		this.hostRankAll = hostRankAll;
	}
	public void setHostRankHomeCourt(String hostRankHomeCourt) {
		this.hostRankHomeCourt = hostRankHomeCourt;
	}
	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}
	public void setLoseRate(String loseRate) {
		this.loseRate = loseRate;
	}
	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}
	public void setMatchDay(String matchDay) {
		this.matchDay = matchDay;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}
	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}
	public void setOuOdds(LiveMatchOuOdds[] ouOdds) {
		this.ouOdds = ouOdds;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public void setVisitGoal(String visitGoal) {
		this.visitGoal = visitGoal;
	}
	public void setVisitLogoUrl(String visitLogoUrl) {
		this.visitLogoUrl = visitLogoUrl;
	}
	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}
	public void setVisitRankAll(String visitRankAll) {
		this.visitRankAll = visitRankAll;
	}
	public void setVisitRankAwayCourt(String visitRankAwayCourt) {
		this.visitRankAwayCourt = visitRankAwayCourt;
	}
	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}
	
}
