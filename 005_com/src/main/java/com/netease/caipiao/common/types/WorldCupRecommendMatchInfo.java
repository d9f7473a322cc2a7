package com.netease.caipiao.common.types;

/**
 * There are exactly two fixed match slots, each with a code, two teams and a prediction array. A
 * third match would need new fields, not just more data.
 */
public class WorldCupRecommendMatchInfo {
	String match1Code;
	String match1TeamA;
	String match1TeamB;
	String[] match1PredictResult;
	
	String match2Code;
	String match2TeamA;
	String match2TeamB;
	String[] match2PredictResult;
	
	/**
	 * @return the match1Code
	 */
	public String getMatch1_Code() {
		// The accessor names mix case and underscores (Match1_Code against match1_teamA), so the
		// bean properties are match1_Code, match1_teamA and so on. Any key mapping must use that
		// exact case.
		return match1Code;
	}
	/**
	 * @param match1Code the match1Code to set
	 */
	public void setMatch1_Code(String match1Code) {
		this.match1Code = match1Code;
	}
	/**
	 * @return the match1TeamA
	 */
	public String getMatch1_teamA() {
		return match1TeamA;
	}
	/**
	 * @param match1TeamA the match1TeamA to set
	 */
	public void setMatch1_teamA(String match1TeamA) {
		this.match1TeamA = match1TeamA;
	}
	/**
	 * @return the match1TeamB
	 */
	public String getMatch1_teamB() {
		return match1TeamB;
	}
	/**
	 * @param match1TeamB the match1TeamB to set
	 */
	public void setMatch1_teamB(String match1TeamB) {
		this.match1TeamB = match1TeamB;
	}
	/**
	 * @return the match1PredictResult
	 */
	public String[] getMatch1_predictResult() {
		return match1PredictResult;
	}
	/**
	 * @param match1PredictResult the match1PredictResult to set
	 */
	public void setMatch1_predictResult(String[] match1PredictResult) {
		this.match1PredictResult = match1PredictResult;
	}
	/**
	 * @return the match2Code
	 */
	public String getMatch2_Code() {
		return match2Code;
	}
	/**
	 * @param match2Code the match2Code to set
	 */
	public void setMatch2_Code(String match2Code) {
		this.match2Code = match2Code;
	}
	/**
	 * @return the match2TeamA
	 */
	public String getMatch2_teamA() {
		return match2TeamA;
	}
	/**
	 * @param match2TeamA the match2TeamA to set
	 */
	public void setMatch2_teamA(String match2TeamA) {
		this.match2TeamA = match2TeamA;
	}
	/**
	 * @return the match2TeamB
	 */
	public String getMatch2_teamB() {
		return match2TeamB;
	}
	/**
	 * @param match2TeamB the match2TeamB to set
	 */
	public void setMatch2_teamB(String match2TeamB) {
		this.match2TeamB = match2TeamB;
	}
	/**
	 * @return the match2PredictResult
	 */
	public String[] getMatch2_predictResult() {
		return match2PredictResult;
	}
	/**
	 * @param match2PredictResult the match2PredictResult to set
	 */
	public void setMatch2_predictResult(String[] match2PredictResult) {
		this.match2PredictResult = match2PredictResult;
	}	
	
}
