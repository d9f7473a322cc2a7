package com.netease.caipiao.common.types;

/**
 * goalsScored and playingCount are text. Parse them before ranking, because as strings "10" sorts
 * before "9".
 */
public class WorldCupShotInfo {
	String scorer;
	String country;	
	String goalsScored;
	String playingCount;
	/**
	 * @return the scorer
	 */
	public String getScorer() {
		return scorer;
	}
	/**
	 * @param scorer the scorer to set
	 */
	public void setScorer(String scorer) {
		this.scorer = scorer;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}
	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * @return the goalsScored
	 */
	public String getGoalsScored() {
		return goalsScored;
	}
	/**
	 * @param goalsScored the goalsScored to set
	 */
	public void setGoalsScored(String goalsScored) {
		this.goalsScored = goalsScored;
	}
	/**
	 * @return the playingCount
	 */
	public String getPlayingCount() {
		return playingCount;
	}
	/**
	 * @param playingCount the playingCount to set
	 */
	public void setPlayingCount(String playingCount) {
		this.playingCount = playingCount;
	}
	
}
