/*
 * Holds one basketball match as received: ids, league, timing, status text, team names, logos and
 * scores, overtime fields, a favourite flag and discussion-circle links. The static
 * toLiveMatchInfo copies a subset into a LiveMatchInfo, turning the two int overtime fields into
 * strings and renaming team ids and overtime goals to the target's own setter names. Fields it
 * does not copy, namely leagueId, eventTime, statusDescNew, matchOrder, isFav, hint and
 * circleReplyNum, stay only on this object.
 */
package com.netease.plugin.sportlive.type;

/** @描述: 篮球直播 */
public class BasketballMatchInfo {
	/** 比赛id */
	private String matchId;
	/** 联赛类型id */
	private String leagueId;
	/** 联赛名称 */
	private String leagueName;
	/** 原始比赛时间 */
	private String matchTime;
	/** 比赛日期 */
	private String matchDay;
	/** 比赛进展时间 */
	private String eventTime;
	/** 状态说明 */
	private String statusDesc;
	/** 状态说明 */
	private String statusDescNew;
	/** 比赛状态 */
	private String matchStatus;
	/** 比赛序号 */
	private String matchCode;
	/** 比赛轮次 */
	private String matchOrder;
	/** 客队id */
	private String visitTeamId;
	/** 客队名称 */
	private String visitName;
	/** 客队进球数 */
	private String visitGoal;
	/** 客队logo */
	private String visitLogoUrl;
	/** 主队id */
	private String hostTeamId;
	/** 主队名称 */
	private String hostName;
	/** 主队进球数 */
	private String hostGoal;
	/** 主队logo */
	private String hostLogoUrl;
	/** 是否是超时 */
	private int extraTime;
	/** 主队超时情况 */
	private String hostExtraGoal;
	/** 客队超时情况 */
	private String visitExtraGoal;
	/** 超时状态，默认 -100 */
	private int extraStatus = -100;
	/** 是否收藏 */
	private boolean isFav;
	/** 提醒 */
	private String hint;
	/** 跟帖人数 */
	private String circleReplyNum;
	/** 圈子id */
	private String circlePostId;
	/** betRadar 比分链接 */
	private String betRadarUrl;

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getLeagueId() {
		return leagueId;
	}

	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	/**
	 * matchTime and matchDay are separate strings; neither is parsed or checked here, and both are
	 * copied unchanged by toLiveMatchInfo.
	 */
	public String getMatchTime() {
		return matchTime;
	}

	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public String getMatchDay() {
		return matchDay;
	}

	public void setMatchDay(String matchDay) {
		this.matchDay = matchDay;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getStatusDescNew() {
		return statusDescNew;
	}

	public void setStatusDescNew(String statusDescNew) {
		this.statusDescNew = statusDescNew;
	}

	public String getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	public String getMatchCode() {
		return matchCode;
	}

	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}

	public String getMatchOrder() {
		return matchOrder;
	}

	public void setMatchOrder(String matchOrder) {
		this.matchOrder = matchOrder;
	}

	public String getVisitTeamId() {
		return visitTeamId;
	}

	public void setVisitTeamId(String visitTeamId) {
		this.visitTeamId = visitTeamId;
	}

	public String getVisitName() {
		return visitName;
	}

	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}

	public String getVisitGoal() {
		return visitGoal;
	}

	public void setVisitGoal(String visitGoal) {
		this.visitGoal = visitGoal;
	}

	public String getVisitLogoUrl() {
		return visitLogoUrl;
	}

	public void setVisitLogoUrl(String visitLogoUrl) {
		this.visitLogoUrl = visitLogoUrl;
	}

	public String getHostTeamId() {
		return hostTeamId;
	}

	public void setHostTeamId(String hostTeamId) {
		this.hostTeamId = hostTeamId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Goals are strings, so adding host and visiting scores or comparing them needs a parse by the
	 * caller.
	 */
	public String getHostGoal() {
		return hostGoal;
	}

	public void setHostGoal(String hostGoal) {
		this.hostGoal = hostGoal;
	}

	public String getHostLogoUrl() {
		return hostLogoUrl;
	}

	public void setHostLogoUrl(String hostLogoUrl) {
		this.hostLogoUrl = hostLogoUrl;
	}

	/**
	 * Starts at -100 rather than 0, so an object whose setExtraStatus was never called is
	 * distinguishable from one set to 0.
	 */
	public int getExtraStatus() {
		return extraStatus;
	}

	public void setExtraStatus(int extraStatus) {
		this.extraStatus = extraStatus;
	}

	/**
	 * Defaults to 0 when never set; toLiveMatchInfo turns it into text, so an unset value reaches
	 * LiveMatchInfo as "0".
	 */
	public int getExtraTime() {
		return extraTime;
	}

	public void setExtraTime(int extraTime) {
		this.extraTime = extraTime;
	}

	public String getHostExtraGoal() {
		return hostExtraGoal;
	}

	public void setHostExtraGoal(String hostExtraGoal) {
		this.hostExtraGoal = hostExtraGoal;
	}

	public String getVisitExtraGoal() {
		return visitExtraGoal;
	}

	public void setVisitExtraGoal(String visitExtraGoal) {
		this.visitExtraGoal = visitExtraGoal;
	}

	public boolean isFav() {
		return isFav;
	}

	/**
	 * The field is named isFav while the accessors are isFav and setFav, so bean-style mapping
	 * sees a boolean property called fav.
	 */
	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getCircleReplyNum() {
		return circleReplyNum;
	}

	public void setCircleReplyNum(String circleReplyNum) {
		this.circleReplyNum = circleReplyNum;
	}

	public String getCirclePostId() {
		return circlePostId;
	}

	public void setCirclePostId(String circlePostId) {
		this.circlePostId = circlePostId;
	}

	public String getBetRadarUrl() {
		return betRadarUrl;
	}

	public void setBetRadarUrl(String betRadarUrl) {
		this.betRadarUrl = betRadarUrl;
	}

	/**
	 * Builds a new LiveMatchInfo field by field. liveInfo must be non-null because its getters are
	 * called directly; string fields are passed as they are, so a null here stays null in the
	 * result.
	 */
	public static LiveMatchInfo toLiveMatchInfo(BasketballMatchInfo liveInfo) {
		LiveMatchInfo bInfo = new LiveMatchInfo();
		bInfo.setMatchId(liveInfo.getMatchId());
		bInfo.setLeagueName(liveInfo.getLeagueName());
		bInfo.setHostName(liveInfo.getHostName());
		bInfo.setVisitName(liveInfo.getVisitName());
		// Source names hostTeamId and visitTeamId map onto the target's setHostId and setVisitId.
		bInfo.setHostId(liveInfo.getHostTeamId());
		bInfo.setVisitId(liveInfo.getVisitTeamId());
		bInfo.setHostLogoUrl(liveInfo.getHostLogoUrl());
		bInfo.setVisitLogoUrl(liveInfo.getVisitLogoUrl());
		bInfo.setMatchStatus(liveInfo.getMatchStatus());
		bInfo.setMatchTime(liveInfo.getMatchTime());
		// Integer.toString never returns null, so extraTime always arrives as text, e.g. 1 becomes
		// "1".
		bInfo.setExtraTime(Integer.toString(liveInfo.getExtraTime()));
		bInfo.setStatusDesc(liveInfo.getStatusDesc());
		bInfo.setMatchDay(liveInfo.getMatchDay());
		bInfo.setMatchCode(liveInfo.getMatchCode());
		bInfo.setHostGoal(liveInfo.getHostGoal());
		bInfo.setVisitGoal(liveInfo.getVisitGoal());
		// Likewise an extraStatus never set arrives as the text "-100", not null and not "0".
		bInfo.setExtraStatus(Integer.toString(liveInfo.getExtraStatus()));
		// Host overtime goals go to team A and visiting ones to team B, so A is the host and B the
		// visitor in the target.
		bInfo.setTeamAExtraGoal(liveInfo.getHostExtraGoal());
		bInfo.setTeamBExtraGoal(liveInfo.getVisitExtraGoal());
		bInfo.setCirclePostId(liveInfo.getCirclePostId());
		bInfo.setBetRadarUrl(liveInfo.getBetRadarUrl());
		return bInfo;
	}
}
