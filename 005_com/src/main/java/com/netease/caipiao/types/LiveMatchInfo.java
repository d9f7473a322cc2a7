/*
 * Gathers a match's header fields into one object: ids, league, teams and logos, status, score,
 * begin time and day, win/draw/lose values and standings. It can be built from any of four source
 * types, and each constructor reads the same getters from its source. Each one composes beginTime
 * as matchDay, a space, then matchTime, and a null source leaves every field null. The setters
 * replace single fields afterwards and do not keep beginTime and matchDay in step.
 */
package com.netease.caipiao.types;

/**
 * All fields are Strings: scores, rates and standings stay as text for the caller to parse.
 */
public class LiveMatchInfo {

	private String matchId;
	private String leagueName;
	private String hostName;
	private String visitName;
	private String hostLogoUrl;
	private String visitLogoUrl;

	private String matchStatus; // 比赛状态
	private String statusDesc;
	private String hostGoal; // 主队比分
	private String visitGoal; // 客队比分

	private String matchCode;
	/**
	 * After construction this holds the day and time joined by a space, but setBeginTime can later
	 * store any text.
	 */
	private String beginTime; // 开赛时间
	private String matchDay; // 比赛日期

	// 胜平负
	private String winRate; // 胜
	private String drawRate; // 平
	private String loseRate; // 负

	private String hostRankAll; // 主队总排名
	private String hostRankHomeCourt;// 主队主场排名
	private String visitRankAll; // 客队总排名
	private String visitRankAwayCourt; // 客队客场排名

	/** public constructor from BattleTeamPlayersInfoJson **/
	public LiveMatchInfo(BattleTeamPlayersInfoJson data) {
		// A null source is not rejected. It yields an object with every field null, so callers
		// must null-check the getters and not only the object.
		if (data != null) {
			this.matchId = data.getMatchId();
			this.leagueName = data.getLeagueName();
			this.hostName = data.getHostName();
			this.visitName = data.getVisitName();
			this.hostLogoUrl = data.getHostLogoUrl();
			this.visitLogoUrl = data.getVisitLogoUrl();
			this.matchStatus = data.getMatchStatus();
			this.statusDesc = data.getStatusDesc();
			this.hostGoal = data.getHostGoal();
			this.visitGoal = data.getVisitGoal();
			// Built rather than copied: day "d" and time "t" give "d t". Java turns a null piece
			// into "null", so with a non-null source beginTime is never null; it becomes "null
			// null" when both pieces are missing, while matchDay itself may be null.
			this.beginTime = data.getMatchDay() + " " + data.getMatchTime();
			this.matchDay = data.getMatchDay();

			this.winRate = data.getWinRate();
			this.drawRate = data.getDrawRate();
			this.loseRate = data.getLoseRate();

			this.hostRankAll = data.getHostRankAll();
			this.hostRankHomeCourt = data.getHostRankHomeCourt();
			this.visitRankAll = data.getVisitRankAll();
			this.visitRankAwayCourt = data.getVisitRankAwayCourt();

			this.matchCode = data.getMatchCode();
		}

	}

	/** public constructor from EventDataJson **/
	public LiveMatchInfo(EventDataJson data) {
		// Same field mapping as the BattleTeamPlayersInfoJson constructor. EventDataJson's own
		// beginTime, statistics and timelines are not read; only the header fields come across.
		if (data != null) {
			this.matchId = data.getMatchId();
			this.leagueName = data.getLeagueName();
			this.hostName = data.getHostName();
			this.visitName = data.getVisitName();
			this.hostLogoUrl = data.getHostLogoUrl();
			this.visitLogoUrl = data.getVisitLogoUrl();
			this.matchStatus = data.getMatchStatus();
			this.statusDesc = data.getStatusDesc();
			this.hostGoal = data.getHostGoal();
			this.visitGoal = data.getVisitGoal();
			this.beginTime = data.getMatchDay() + " " + data.getMatchTime();
			this.matchDay = data.getMatchDay();

			this.winRate = data.getWinRate();
			this.drawRate = data.getDrawRate();
			this.loseRate = data.getLoseRate();

			this.hostRankAll = data.getHostRankAll();
			this.hostRankHomeCourt = data.getHostRankHomeCourt();
			this.visitRankAll = data.getVisitRankAll();
			this.visitRankAwayCourt = data.getVisitRankAwayCourt();

			this.matchCode = data.getMatchCode();
		}
	}

	/** public constructor from LiveScoreOddsJson **/
	public LiveMatchInfo(LiveScoreOddsJson data) {
		// Third copy of the same mapping, from LiveScoreOddsJson. A field added to or dropped from
		// the list has to change in all four constructors for objects from different sources to
		// match.
		if (data != null) {
			this.matchId = data.getMatchId();
			this.leagueName = data.getLeagueName();
			this.hostName = data.getHostName();
			this.visitName = data.getVisitName();
			this.hostLogoUrl = data.getHostLogoUrl();
			this.visitLogoUrl = data.getVisitLogoUrl();
			this.matchStatus = data.getMatchStatus();
			this.statusDesc = data.getStatusDesc();
			this.hostGoal = data.getHostGoal();
			this.visitGoal = data.getVisitGoal();
			this.beginTime = data.getMatchDay() + " " + data.getMatchTime();
			this.matchDay = data.getMatchDay();

			this.winRate = data.getWinRate();
			this.drawRate = data.getDrawRate();
			this.loseRate = data.getLoseRate();

			this.hostRankAll = data.getHostRankAll();
			this.hostRankHomeCourt = data.getHostRankHomeCourt();
			this.visitRankAll = data.getVisitRankAll();
			this.visitRankAwayCourt = data.getVisitRankAwayCourt();

			this.matchCode = data.getMatchCode();
		}
	}

	/** public constructor from MatchAnalyseDataJson **/
	public LiveMatchInfo(MatchAnalyseDataJson data) {
		// Fourth copy of the mapping, from MatchAnalyseDataJson; like the others it accepts null
		// and leaves every field unset.
		if (data != null) {
			this.matchId = data.getMatchId();
			this.leagueName = data.getLeagueName();
			this.hostName = data.getHostName();
			this.visitName = data.getVisitName();
			this.hostLogoUrl = data.getHostLogoUrl();
			this.visitLogoUrl = data.getVisitLogoUrl();
			this.matchStatus = data.getMatchStatus();
			this.statusDesc = data.getStatusDesc();
			this.hostGoal = data.getHostGoal();
			this.visitGoal = data.getVisitGoal();
			this.beginTime = data.getMatchDay() + " " + data.getMatchTime();
			this.matchDay = data.getMatchDay();

			this.winRate = data.getWinRate();
			this.drawRate = data.getDrawRate();
			this.loseRate = data.getLoseRate();

			this.hostRankAll = data.getHostRankAll();
			this.hostRankHomeCourt = data.getHostRankHomeCourt();
			this.visitRankAll = data.getVisitRankAll();
			this.visitRankAwayCourt = data.getVisitRankAwayCourt();

			this.matchCode = data.getMatchCode();
		}

	}

	/**
	 * Returns the composed "day time" text, or whatever setBeginTime last stored.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public String getDrawRate() {
		return drawRate;
	}

	public String getHostGoal() {
		return hostGoal;
	}

	/**
	 * Exposes hostLogoUrl under the accessor name getHostLogoURl, whereas EventDataJson offers the
	 * same value as getHostLogoUrl.
	 */
	public String getHostLogoURl() {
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

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getVisitGoal() {
		return visitGoal;
	}

	public String getVisitLogoURl() {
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

	/**
	 * Replaces beginTime only. matchDay is untouched, so the two can disagree after this call.
	 */
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDrawRate(String drawRate) {
		this.drawRate = drawRate;
	}

	public void setHostGoal(String hostGoal) {
		this.hostGoal = hostGoal;
	}

	public void setHostLogoURl(String hostLogoUrl) {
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

	/**
	 * Replaces matchDay alone; beginTime keeps the day that was joined into it at construction.
	 */
	public void setMatchDay(String matchDay) {
		this.matchDay = matchDay;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	public void setStatusDesc(String params) {
		this.statusDesc = params;
	}

	public void setVisitGoal(String visitGoal) {
		this.visitGoal = visitGoal;
	}

	public void setVisitLogoURl(String visitLogoUrl) {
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
