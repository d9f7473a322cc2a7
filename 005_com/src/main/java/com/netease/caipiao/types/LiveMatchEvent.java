/*
 * Describes one live update for a match: its id, status, match time, full and half scores, the
 * time of the event and a single MatchEvent.
 */
package com.netease.caipiao.types;

public class LiveMatchEvent {

	private String matchId;
	private String status;
	private String matchTime;
	private String score;
	private String halfScore;
	/**
	 * Holds one MatchEvent rather than EventDataJson's per-side arrays; it stays null when the
	 * update carries no event.
	 */
	private MatchEvent event;
	private String eventTime;

	public MatchEvent getEvent() {
		return event;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getHalfScore() {
		return halfScore;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public String getScore() {
		return score;
	}

	public String getStatus() {
		return status;
	}

	public void setEvent(MatchEvent event) {
		this.event = event;
	}

	public void setEventTime(String params) {
		this.eventTime = params;
	}

	public void setHalfScore(String halfScore) {
		this.halfScore = halfScore;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
