/*
 * Pairs a game code with a bonus kept as a string; both start null.
 */
package com.netease.caipiao.common.types;

/**
 * 用于保存我的中奖
 */
public class MyAward {
	private String gameEn = null;
	private String bonus = null;
	
	public String getGameEn() {
		return gameEn;
	}
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}
	public String getBonus() {
		return bonus;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	

}
