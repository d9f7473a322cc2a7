/*
 * Holds one page of ticket details, which is the combination array of TicketDetailInfo plus a page
 * number, a page count and a game code string. It is the payload stored in
 * TicketDetailParserJson's data field.
 */
package com.netease.caipiao.jjc.types;

public class TicketDetailJson {

	private TicketDetailInfo[] combination;
	private int pageNumber;
	private int pageCount;
	private String gameEn;

	public TicketDetailInfo[] getCombination() {
		return combination;
	}

	public void setCombination(TicketDetailInfo[] combination) {
		this.combination = combination;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getGameEn() {
		return gameEn;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

}
