package com.netease.caipiao.common.types;

/**
 * All three fields are package-private strings, null until set.
 */
public class WorldCupAwardUser {
	String user;
	String game;
	String award;
	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}
	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * @return the game
	 */
	public String getGame() {
		return game;
	}
	/**
	 * @param game the game to set
	 */
	public void setGame(String game) {
		this.game = game;
	}
	/**
	 * @return the award
	 */
	public String getAward() {
		return award;
	}
	/**
	 * @param award the award to set
	 */
	public void setAward(String award) {
		this.award = award;
	}
	
}
