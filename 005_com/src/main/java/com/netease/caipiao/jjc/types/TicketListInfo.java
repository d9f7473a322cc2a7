/*
 * Describes one match line on a ticket using only strings: match order, chosen stake number, odds,
 * and concede and total points. TicketDetailInfo holds an array of these.
 */
package com.netease.caipiao.jjc.types;

/**
 * 代表方案信息
 * 
 */
public class TicketListInfo {
	
	private String matchOrder;
	private String stakeNumber;
	/**
	 * Odds and both point fields stay strings, so callers parse them themselves; no numeric check
	 * happens in this class.
	 */
	private String odds;
	private String ticketConcedePoints;
	private String ticketTotalPoints;
	
	public String getMatchOrder() {
		return matchOrder;
	}
	
	public void setMatchOrder(String matchOrder) {
		this.matchOrder = matchOrder;
	}
	
	public String getStakeNumber() {
		return stakeNumber;
	}
	
	public void setStakeNumber(String stakeNumber) {
		this.stakeNumber = stakeNumber;
	}
	
	public String getOdds() {
		return odds;
	}
	
	public void setOdds(String odds) {
		this.odds = odds;
	}
	
	public String getTicketConcedePoints() {
		return ticketConcedePoints;
	}
	
	public void setTicketConcedePoints(String ticketConcedePoints) {
		this.ticketConcedePoints = ticketConcedePoints;
	}

	public String getTicketTotalPoints() {
		return ticketTotalPoints;
	}

	public void setTicketTotalPoints(String ticketTotalPoints) {
		this.ticketTotalPoints = ticketTotalPoints;
	}
	
}
