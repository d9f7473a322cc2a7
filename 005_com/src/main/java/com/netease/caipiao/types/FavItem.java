/*
 * Holds one favourite entry: an id, a league and an event time as text, plus an int category that
 * reads 0 until set. The fields are public, so the accessors are one of two ways to reach them.
 */
package com.netease.caipiao.types;

public class FavItem {
	public String favId;
	public String league;
	public String eventTime;
	public int category;

	public int getCategory() {
		return category;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getFavId() {
		return favId;
	}

	public String getLeague() {
		return league;
	}

	public void setCategory(int params) {
		this.category = params;
	}

	public void setEventTime(String params) {
		this.eventTime = params;
	}

	public void setFavId(String params) {
		this.favId = params;
	}

	public void setLeague(String params) {
		this.league = params;
	}

}
