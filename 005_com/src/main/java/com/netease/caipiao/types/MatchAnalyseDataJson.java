/*
 * Holds the analysis data of one match: header fields such as names, logos, status, score, rates
 * and ranks. It also holds arrays of Rankinfo rank points, LiveMatchVSinfo rows for historyVS and
 * each side's recent matches, and FutureMatchinfo rows for each side's future matches. It only
 * stores values set from outside and returns them unchanged through getters; no member combines or
 * checks fields.
 */
package com.netease.caipiao.types;


import com.netease.caipiao.common.types.Rankinfo;
/**
 * No equals or hashCode is defined, so instances compare by identity.
 */
public class MatchAnalyseDataJson {
	/**
	 * All header fields are Strings, including goals, rates and ranks, so numeric use needs
	 * parsing and a null check by the caller.
	 */
	private String matchId;
    private String leagueName;
    private String hostName;
    private String visitName;
    private String hostLogoUrl;
    private String visitLogoUrl;
    private String matchStatus;
    private String statusDesc;
    private String matchCode;
    private String matchTime;
    private String matchDay;
    private String hostGoal;
    private String visitGoal;
    
    private String beginTime;
    private String winRate;
    private String drawRate;
    private String loseRate;
    private String hostRankAll;
    private String hostRankHomeCourt;
    private String visitRankAll;
    private String visitRankAwayCourt;
    
    /**
     * Host and visitor data share element types: both rank point arrays hold Rankinfo, both recent
     * match arrays hold LiveMatchVSinfo, and both future match arrays hold FutureMatchinfo.
     */
    private Rankinfo[] hostRankPoint;
    private Rankinfo[] visitRankPoint;
    
    /**
     * historyVS uses the same LiveMatchVSinfo type as the two recent match arrays.
     */
    private LiveMatchVSinfo[] historyVS;
    private LiveMatchVSinfo[] hostRecentMatch;
    private LiveMatchVSinfo[] visitRecentMatch;
    private FutureMatchinfo[] hostFutureMatch;
    private FutureMatchinfo[] visitFutureMatch;
	public String getBeginTime() {
		return beginTime;
	}
	public String getDrawRate() {
		return drawRate;
	}
	/**
	 * Array getters return the stored array itself, not a copy, so changing an element changes
	 * this object; the value is null if never set.
	 */
	public LiveMatchVSinfo[] getHistoryVS() {
		return historyVS;
	}
	public FutureMatchinfo[] getHostFutureMatch() {
		return hostFutureMatch;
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
	public Rankinfo[] getHostRankPoint() {
		return hostRankPoint;
	}
	public LiveMatchVSinfo[] getHostRecentMatch() {
		return hostRecentMatch;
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
	public String getStatusDesc() {
		return statusDesc;
	}
	public FutureMatchinfo[] getVisitFutureMatch() {
		return visitFutureMatch;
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
	public Rankinfo[] getVisitRankPoint() {
		return visitRankPoint;
	}
	public LiveMatchVSinfo[] getVisitRecentMatch() {
		return visitRecentMatch;
	}
	public String getWinRate() {
		return winRate;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setDrawRate(String drawRate) {
		this.drawRate = drawRate;
	}
	/**
	 * Array setters keep the reference they are given, including null, without copying it or
	 * checking its length.
	 */
	public void setHistoryVS(LiveMatchVSinfo[] historyVS) {
		this.historyVS = historyVS;
	}
	public void setHostFutureMatch(FutureMatchinfo[] hostFutureMatch) {
		this.hostFutureMatch = hostFutureMatch;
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
	public void setHostRankPoint(Rankinfo[] hostRankPoint) {
		this.hostRankPoint = hostRankPoint;
	}
	public void setHostRecentMatch(LiveMatchVSinfo[] hostRecentMatch) {
		this.hostRecentMatch = hostRecentMatch;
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
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public void setVisitFutureMatch(FutureMatchinfo[] visitFutureMatch) {
		this.visitFutureMatch = visitFutureMatch;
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
	/**
	 * As with every setter here, the value is stored without trimming or validation.
	 */
	public void setVisitRankPoint(Rankinfo[] visitRankPoint) {
		this.visitRankPoint = visitRankPoint;
	}
	public void setVisitRecentMatch(LiveMatchVSinfo[] visitRecentMatch) {
		this.visitRecentMatch = visitRecentMatch;
	}
	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}
}
