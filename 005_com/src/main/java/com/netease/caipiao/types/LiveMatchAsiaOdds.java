/*
 * Holds one company's handicap odds row, with a current set and a first set, each made of a host
 * level, a visit level and a concede value, all stored as text.
 */
package com.netease.caipiao.types;

public class LiveMatchAsiaOdds {
	private String companyCnName;
	/**
	 * Each now* field has a first* partner, nowHostLevel with firstHostLevel, nowVisitLevel with
	 * firstVisitLevel and nowConcede with firstConcede. Showing a movement means pairing them, and
	 * parsing happens outside this class.
	 */
	private String nowHostLevel;
	private String nowVisitLevel;
	private String nowConcede;
	private String firstHostLevel;
	private String firstVisitLevel;
	private String firstConcede;

	public String getCompanyCnName() {
		return companyCnName;
	}

	public String getFirstConcede() {
		return firstConcede;
	}

	public String getFirstHostLevel() {
		return firstHostLevel;
	}

	public String getFirstVisitLevel() {
		return firstVisitLevel;
	}

	public String getNowConcede() {
		return nowConcede;
	}

	public String getNowHostLevel() {
		return nowHostLevel;
	}

	public String getNowVisitLevel() {
		return nowVisitLevel;
	}

	public void setCompanyCnName(String params) {
		this.companyCnName = params;
	}

	public void setFirstConcede(String params) {
		this.firstConcede = params;
	}

	public void setFirstHostLevel(String params) {
		this.firstHostLevel = params;
	}

	public void setFirstVisitLevel(String params) {
		this.firstVisitLevel = params;
	}

	public void setNowConcede(String params) {
		this.nowConcede = params;
	}

	public void setNowHostLevel(String params) {
		this.nowHostLevel = params;
	}

	public void setNowVisitLevel(String params) {
		this.nowVisitLevel = params;
	}

}
