package com.netease.caipiao.common.types;

/**
 * Every standings figure is kept as text as received. Parse before sorting or adding, because as
 * strings "10" sorts before "9".
 */
public class WorldCupCreditsInfo {
	String group;
	String team;
	String matchesPlayed;
	String wins;
	String draws;
	String losses;
	String goalsDifference;
	String points;
	String teamLogo;
	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}
	/**
	 * @param group the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}
	/**
	 * @return the team
	 */
	public String getTeam() {
		return team;
	}
	/**
	 * @param team the team to set
	 */
	public void setTeam(String team) {
		this.team = team;
	}
	/**
	 * @return the matchesPlayed
	 */
	public String getMatchesPlayed() {
		return matchesPlayed;
	}
	/**
	 * @param matchesPlayed the matchesPlayed to set
	 */
	public void setMatchesPlayed(String matchesPlayed) {
		this.matchesPlayed = matchesPlayed;
	}
	/**
	 * @return the wins
	 */
	public String getWins() {
		return wins;
	}
	/**
	 * @param wins the wins to set
	 */
	public void setWins(String wins) {
		this.wins = wins;
	}
	/**
	 * @return the draws
	 */
	public String getDraws() {
		return draws;
	}
	/**
	 * @param draws the draws to set
	 */
	public void setDraws(String draws) {
		this.draws = draws;
	}
	/**
	 * @return the losses
	 */
	public String getLosses() {
		return losses;
	}
	/**
	 * @param losses the losses to set
	 */
	public void setLosses(String losses) {
		this.losses = losses;
	}
	/**
	 * @return the goalsDifference
	 */
	public String getGoalsDifference() {
		return goalsDifference;
	}
	/**
	 * @param goalsDifference the goalsDifference to set
	 */
	public void setGoalsDifference(String goalsDifference) {
		this.goalsDifference = goalsDifference;
	}
	/**
	 * @return the points
	 */
	public String getPoints() {
		return points;
	}
	/**
	 * @param points the points to set
	 */
	public void setPoints(String points) {
		this.points = points;
	}
	/**
	 * @return the teamLogo
	 */
	public String getTeamLogo() {
		return teamLogo;
	}
	/**
	 * @param teamLogo the teamLogo to set
	 */
	public void setTeamLogo(String teamLogo) {
		this.teamLogo = teamLogo;
	}
	
}
