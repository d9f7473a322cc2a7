/*
 * Pairs a game code with a bonus string, both null until set, with no other logic.
 */
package com.netease.caipiao.types;

public class MyAward {

	private String gameEn = null;
	private String bonus = null;
		
	public String getBonus() {
		return bonus;
	}
	public String getGameEn() {
		return gameEn;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	
}
