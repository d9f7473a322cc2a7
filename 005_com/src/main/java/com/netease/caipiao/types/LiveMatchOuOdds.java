/*
 * Holds one company's three-way odds row: current host, draw and visit odds alongside the first
 * host, draw and visit odds, all stored as text.
 */
package com.netease.caipiao.types;

public class LiveMatchOuOdds {
	private String companyCnName;
	/**
	 * Each now* field has a first* partner for the same outcome, host with host, draw with draw
	 * and visit with visit. Showing how a price moved pairs them, and parsing is left to callers.
	 */
	private String nowHostOdds;
	private String nowDrawOdds;
	private String nowVisitOdds;
	private String firstHostOdds;
	private String firstDrawOdds;
	private String firstVisitOdds;

	public String getCompanyCnName() {
		return companyCnName;
	}

	public String getFirstDrawOdds() {
		return firstDrawOdds;
	}

	public String getFirstHostOdds() {
		return firstHostOdds;
	}

	public String getFirstVisitOdds() {
		return firstVisitOdds;
	}

	public String getNowDrawOdds() {
		return nowDrawOdds;
	}

	public String getNowHostOdds() {
		return nowHostOdds;
	}

	public String getNowVisitOdds() {
		return nowVisitOdds;
	}

	public void setCompanyCnName(String params) {
		this.companyCnName = params;
	}

	public void setFirstDrawOdds(String firstDrawOdds) {
		this.firstDrawOdds = firstDrawOdds;
	}

	public void setFirstHostOdds(String firstHostOdds) {
		this.firstHostOdds = firstHostOdds;
	}

	public void setFirstVisitOdds(String firstVisitOdds) {
		this.firstVisitOdds = firstVisitOdds;
	}

	public void setNowDrawOdds(String nowDrawOdds) {
		this.nowDrawOdds = nowDrawOdds;
	}

	public void setNowHostOdds(String nowHostOdds) {
		this.nowHostOdds = nowHostOdds;
	}

	public void setNowVisitOdds(String nowVisitOdds) {
		this.nowVisitOdds = nowVisitOdds;
	}

}
