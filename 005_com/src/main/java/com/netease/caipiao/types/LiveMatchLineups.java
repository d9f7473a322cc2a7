/*
 * Describes one player in a lineup: shirt number, English and Chinese names, type, position,
 * country, an int age and a statistics string, each reached through a plain getter and setter.
 */
package com.netease.caipiao.types;

public class LiveMatchLineups {
	private String shirtNumber;
	private String playerNameEn;
	private String playerNameCn;
	private String type;
	private String position;
	private String country;
	/**
	 * An int, so it reads 0 until setAge is called, while every other field starts null.
	 */
	private int age;
	/**
	 * A single string, stored and returned as given; this class does not parse its contents.
	 */
	private String statistics;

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

	public String getType() {
	    return type;
	}

	public void setType(String type) {
	    this.type = type;
	}

	public String getPosition() {
	    return position;
	}

	public void setPosition(String position) {
	    this.position = position;
	}

	public String getCountry() {
	    return country;
	}

	public void setCountry(String country) {
	    this.country = country;
	}

	public int getAge() {
	    return age;
	}

	public void setAge(int age) {
	    this.age = age;
	}

	public String getStatistics() {
	    return statistics;
	}

	public void setStatistics(String statistics) {
	    this.statistics = statistics;
	}
}
