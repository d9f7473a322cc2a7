/*
 * Pairs a game code with an array of id strings; the array is kept and returned by reference, not
 * copied.
 */
package com.netease.caipiao.types;

public class LiveMatchAutoAttentionJsonType {
	private String gameEn;
	private String[] ids;

	public String getGameEn() {
		return gameEn;
	}

	public String[] getIds() {
		return ids;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}
}
