/*
 * Holds one match's full data: team names and logos, status, score, kickoff pieces, win/draw/lose
 * values, standings, paired host/visit statistics and one MatchEvent timeline array per side. It
 * is a plain mutable holder, with no checks or conversion in any getter or setter, so any field
 * may be null until it is set. LiveMatchInfo's EventDataJson constructor copies the header fields
 * out of it. That constructor builds its own begin time from getMatchDay and getMatchTime rather
 * than reading getBeginTime, and it leaves the statistics and timelines behind.
 */
package com.netease.caipiao.types;

/**
 * Every statistic comes as a host/visit pair, and all fields except the two timelines are Strings.
 * Callers must parse numbers themselves and cope with null or non-numeric text.
 */
public class EventDataJson {

	/**
	 * Copied as-is into LiveMatchInfo.matchId; nothing here checks it for emptiness or uniqueness.
	 */
	private String matchId;
	private String leagueName;
	private String hostName;
	private String visitName;
	private String hostLogoUrl;
	private String visitLogoUrl;

	/**
	 * matchStatus holds the raw status value and statusDesc its text; this class never checks that
	 * the two agree.
	 */
	private String matchStatus;
	private String statusDesc;

	/**
	 * Kept separately from matchId, and copied by LiveMatchInfo as its own field.
	 */
	private String matchCode;

	/**
	 * matchTime and matchDay are the two pieces LiveMatchInfo joins with one space into its
	 * beginTime. For day "d" and time "t" it stores "d t", and a null piece appears there as the
	 * text "null".
	 */
	private String matchTime;
	private String matchDay;
	private String hostGoal;
	private String visitGoal;
	/**
	 * Stored and returned here, but the LiveMatchInfo constructor derives its begin time from
	 * matchDay and matchTime instead of reading this field.
	 */
	private String beginTime;
	/**
	 * The three outcome values are kept as text, with no check that they are numeric or that all
	 * three are present.
	 */
	private String winRate;
	private String drawRate;
	private String loseRate;

	/**
	 * Overall standings plus home standing for the host and away standing for the visitor;
	 * LiveMatchInfo copies all four unchanged.
	 */
	private String hostRankAll;
	private String hostRankHomeCourt;
	private String visitRankAll;
	private String visitRankAwayCourt;

	/**
	 * Card and corner counts as text, one host and one visit field each. Comparing a pair means
	 * parsing both sides.
	 */
	private String hostYellowCard;
	private String visitYellowCard;
	private String hostRedCard;
	private String visitRedCard;
	private String hostCorner;
	private String visitCorner;

	/**
	 * Attack and dangerous-attack counts, paired by side like the other statistics.
	 */
	private String hostAttack;
	private String visitAttack;
	private String hostDangerousAttack;
	private String visitDangerousAttack;

	/**
	 * Possession and foul values are stored exactly as given; no unit or sum across the two sides
	 * is enforced.
	 */
	private String hostPossession;
	private String visitPossession;
	private String hostFoul;
	private String visitFoul;

	/**
	 * Shot totals and shots on target per side, as text.
	 */
	private String hostShoot;
	private String visitShoot;
	private String hostShotsOnTarget;
	private String visitShotsOnTarget;

	/**
	 * Both arrays are stored and returned by reference, so changing an element through a getter
	 * changes what this object holds. Either array may be null or empty, and no ordering is
	 * imposed here.
	 */
	private MatchEvent[] hostTimelineEvents;
	private MatchEvent[] visitTimelineEvents;

	/**
	 * Each getter returns its field directly, with no default for unset values.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public String getDrawRate() {
		return drawRate;
	}

	public String getHostAttack() {
		return hostAttack;
	}

	public String getHostCorner() {
		return hostCorner;
	}

	public String getHostDangerousAttack() {
		return hostDangerousAttack;
	}

	public String getHostFoul() {
		return hostFoul;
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

	public String getHostPossession() {
		return hostPossession;
	}

	public String getHostRankAll() {
		return hostRankAll;
	}

	public String getHostRankHomeCourt() {
		return hostRankHomeCourt;
	}

	public String getHostRedCard() {
		return hostRedCard;
	}

	public String getHostShoot() {
		return hostShoot;
	}

	public String getHostShotsOnTarget() {
		return hostShotsOnTarget;
	}

	/**
	 * Returns the held array itself, not a copy.
	 */
	public MatchEvent[] getHostTimelineEvents() {
		return hostTimelineEvents;
	}

	public String getHostYellowCard() {
		return hostYellowCard;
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

	public String getVisitAttack() {
		return visitAttack;
	}

	public String getVisitCorner() {
		return visitCorner;
	}

	public String getVisitDangerousAttack() {
		return visitDangerousAttack;
	}

	public String getVisitFoul() {
		return visitFoul;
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

	public String getVisitPossession() {
		return visitPossession;
	}

	public String getVisitRankAll() {
		return visitRankAll;
	}

	public String getVisitRankAwayCourt() {
		return visitRankAwayCourt;
	}

	public String getVisitRedCard() {
		return visitRedCard;
	}

	public String getVisitShoot() {
		return visitShoot;
	}

	public String getVisitShotsOnTarget() {
		return visitShotsOnTarget;
	}

	public MatchEvent[] getVisitTimelineEvents() {
		return visitTimelineEvents;
	}

	public String getVisitYellowCard() {
		return visitYellowCard;
	}

	public String getWinRate() {
		return winRate;
	}

	/**
	 * Each setter overwrites its field unconditionally; passing null clears the value.
	 */
	public void setBeginTime(String params) {
		this.beginTime = params;
	}

	public void setDrawRate(String params) {
		this.drawRate = params;
	}

	public void setHostAttack(String params) {
		this.hostAttack = params;
	}

	public void setHostCorner(String params) {
		this.hostCorner = params;
	}

	public void setHostDangerousAttack(String params) {
		this.hostDangerousAttack = params;
	}

	public void setHostFoul(String params) {
		this.hostFoul = params;
	}

	public void setHostGoal(String params) {
		this.hostGoal = params;
	}

	public void setHostLogoUrl(String params) {
		this.hostLogoUrl = params;
	}

	public void setHostName(String params) {
		this.hostName = params;
	}

	public void setHostPossession(String params) {
		this.hostPossession = params;
	}

	public void setHostRankAll(String params) {
		this.hostRankAll = params;
	}

	public void setHostRankHomeCourt(String params) {
		this.hostRankHomeCourt = params;
	}

	public void setHostRedCard(String params) {
		this.hostRedCard = params;
	}

	public void setHostShoot(String params) {
		this.hostShoot = params;
	}

	public void setHostShotsOnTarget(String params) {
		this.hostShotsOnTarget = params;
	}

	/**
	 * Keeps the caller's array object, so later edits the caller makes to it show up here.
	 */
	public void setHostTimelineEvents(MatchEvent[] params) {
		this.hostTimelineEvents = params;
	}

	public void setHostYellowCard(String params) {
		this.hostYellowCard = params;
	}

	public void setLeagueName(String params) {
		this.leagueName = params;
	}

	public void setLoseRate(String params) {
		this.loseRate = params;
	}

	public void setMatchCode(String params) {
		this.matchCode = params;
	}

	public void setMatchDay(String params) {
		this.matchDay = params;
	}

	public void setMatchId(String params) {
		this.matchId = params;
	}

	public void setMatchStatus(String params) {
		this.matchStatus = params;
	}

	public void setMatchTime(String params) {
		this.matchTime = params;
	}

	public void setStatusDesc(String params) {
		this.statusDesc = params;
	}

	public void setVisitAttack(String params) {
		this.visitAttack = params;
	}

	public void setVisitCorner(String params) {
		this.visitCorner = params;
	}

	public void setVisitDangerousAttack(String params) {
		this.visitDangerousAttack = params;
	}

	public void setVisitFoul(String params) {
		this.visitFoul = params;
	}

	public void setVisitGoal(String params) {
		this.visitGoal = params;
	}

	public void setVisitLogoUrl(String params) {
		this.visitLogoUrl = params;
	}

	public void setVisitName(String params) {
		this.visitName = params;
	}

	public void setVisitPossession(String params) {
		this.visitPossession = params;
	}

	public void setVisitRankAll(String params) {
		this.visitRankAll = params;
	}

	public void setVisitRankAwayCourt(String params) {
		this.visitRankAwayCourt = params;
	}

	public void setVisitRedCard(String params) {
		this.visitRedCard = params;
	}

	public void setVisitShoot(String params) {
		this.visitShoot = params;
	}

	public void setVisitShotsOnTarget(String params) {
		this.visitShotsOnTarget = params;
	}

	public void setVisitTimelineEvents(MatchEvent[] params) {
		this.visitTimelineEvents = params;
	}

	public void setVisitYellowCard(String params) {
		this.visitYellowCard = params;
	}

	public void setWinRate(String params) {
		this.winRate = params;
	}

}
