package com.netease.plugin.sportlive.type;

/**
 * Both fields are package-private and start as 0 and null.
 */
public class MatchIds {
	int result;
	String[] matchId;
	
	public int getResult() {
		return result;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	
	public String[] getMatchId() {
		return matchId;
	}
	
	public void setMatchId(String[] matchId) {
		this.matchId = matchId;
	}
	
	
}
