/*
 * Holds one match's recommended outcomes, a match code and an array of predicted results, with a
 * parser that builds a list of these from one encoded string.
 */
package com.netease.caipiao.common.types;

import java.util.ArrayList;

public class RecommendMatchChoice {
	String matchCode;
	String[] predictResult;

	public String getMatchCode() {
		return matchCode;
	}

	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}

	public String[] getPredictResult() {
		return predictResult;
	}

	public void setPredictResult(String[] predictResult) {
		this.predictResult = predictResult;
	}
	
	/**
	 * Entries are split on "_" and each must be "code:results", with results split on ".";
	 * "001:3.1_002:0" gives 001 with [3, 1] and 002 with [0]. Entries that do not split on ":"
	 * into exactly two parts are skipped, so "" yields an empty list.
	 */
	public static ArrayList<RecommendMatchChoice> fromGameStrs(String gameStrs) {
		
		ArrayList<RecommendMatchChoice> list = new ArrayList<RecommendMatchChoice>(); 
		String[] choices = gameStrs.split("_");
		for (String choice : choices) {
			String[] splited = choice.split(":");
			if (splited.length == 2) {
				RecommendMatchChoice item = new RecommendMatchChoice();
				item.matchCode = splited[0];
				item.predictResult = splited[1].split("\\.");
				list.add(item);
			}
		}
		return list;
	}
}
