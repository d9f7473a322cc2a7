/*
 * Describes the schedule of one league season: season and league ids and names, a cup flag,
 * current round markers, the cup round id and name arrays, the total round count, an int result
 * code, and the per-match items in data. Accessors store and return values as given, with no
 * copying or checking.
 */
package com.netease.plugin.sportlive.type;

/** @描述: 剧透赛程信息 */
public class ArenaStoreAgendaType {

	/** 赛季id */
	private int seasonId;
	/** 赛季名称 */
	private String seasonName;
	/** 赛事id */
	private int leagueId;
	/** 联赛名称 */
	private String leagueName;
	/** 是否是杯赛 */
	private boolean cupMatch;
	/** 当前轮次数 */
	private String curRound;
	/** 当前杯赛轮次数 */
	private String curCupRound;
	/** 杯赛轮次对应id */
	private String[] cupRoundId;
	/** 杯赛轮次对应名称 */
	private String[] cupRoundName;
	/** 赛程信息速览 */
	private ArenaStoreAgendaTeamItem[] data;
	/** 总轮次 */
	private int sumRound;
	/**
	 * Only stored and returned; nothing in this class reads it to decide anything.
	 */
	private int result;

	/**
	 * Returns the stored array itself, so a caller changing its elements changes this object; it
	 * is null until setData is called.
	 */
	public ArenaStoreAgendaTeamItem[] getData() {

		return data;
	}

	public void setData(ArenaStoreAgendaTeamItem[] data) {
		this.data = data;
	}

	public int getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(int seasonId) {
		this.seasonId = seasonId;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public int getLeagueId() {
		return leagueId;
	}

	public void setLeagueId(int leagueId) {
		this.leagueId = leagueId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public boolean isCupMatch() {
		return cupMatch;
	}

	public void setCupMatch(boolean cupMatch) {
		this.cupMatch = cupMatch;
	}

	public String[] getCupRoundId() {
		return cupRoundId;
	}

	/**
	 * Ids and names live in two parallel arrays; a caller pairing them by index relies on equal
	 * length and order, which these setters do not compare.
	 */
	public void setCupRoundId(String[] cupRoundId) {
		this.cupRoundId = cupRoundId;
	}

	public String[] getCupRoundName() {
		return cupRoundName;
	}

	public void setCupRoundName(String[] cupRoundName) {
		this.cupRoundName = cupRoundName;
	}

	public String getCurCupRound() {
		return curCupRound;
	}

	public void setCurCupRound(String curCupRound) {
		this.curCupRound = curCupRound;
	}

	public String getCurRound() {
		return curRound;
	}

	public void setCurRound(String curRound) {
		this.curRound = curRound;
	}

	public int getSumRound() {
		return sumRound;
	}

	public void setSumRound(int sumRound) {
		this.sumRound = sumRound;
	}
}
