/*
 * Gathers a ranking response: group standings, cup entries and top goal scorers as arrays, plus an
 * int result code.
 */
package com.netease.plugin.sportlive.type;

/** @描述: 剧透排名榜信息 */
public class ArenaStoreRankType {

	/**
	 * These fields are package-private, so classes in this package can read or replace them
	 * without the setters.
	 */
	ArenaStoreRankTeamItem[] standings;
	ArenaStoreRankCupinfo[] cup;
	ArenaStoreRankShooter[] topGoalsScorers;
	int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public ArenaStoreRankTeamItem[] getStandings() {
		return standings;
	}

	public void setStandings(ArenaStoreRankTeamItem[] standings) {
		this.standings = standings;
	}

	public ArenaStoreRankCupinfo[] getCup() {
		return cup;
	}

	public void setCup(ArenaStoreRankCupinfo[] cup) {
		this.cup = cup;
	}

	public ArenaStoreRankShooter[] getTopGoalsScorers() {
		return topGoalsScorers;
	}

	public void setTopGoalsScorers(ArenaStoreRankShooter[] topGoalsScorers) {
		this.topGoalsScorers = topGoalsScorers;
	}
}
