package com.netease.caipiao.types;

/**
 * The shirt number is a String, so its text is kept exactly as set.
 */
public class LiveMatchLineups {
	private String shirtNumber;
	private String playerNameEn;
	private String playerNameCn;

	public String getPlayerNameCn() {
		return playerNameCn;
	}

	public String getPlayerNameEn() {
		return playerNameEn;
	}

	public String getShirtNumber() {
		return shirtNumber;
	}

	public void setPlayerNameCn(String playerNameCn) {
		this.playerNameCn = playerNameCn;
	}

	public void setPlayerNameEn(String playerNameEn) {
		this.playerNameEn = playerNameEn;
	}

	public void setShirtNumber(String shirtNumber) {
		this.shirtNumber = shirtNumber;
	}

}
