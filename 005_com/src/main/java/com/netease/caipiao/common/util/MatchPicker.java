/*
 * Picks a random match index, favoring matches whose lowest odds are smallest. Each match goes
 * into one of four shared static buckets by an odds level from 1 to 4. The level comes from the
 * plain odds, the handicap odds, or, for play type 6, a mix chosen by concede direction. The pick
 * is uniform within the lowest non-empty bucket.
 */
package com.netease.caipiao.common.util;

import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchPicker
{
	/**
	 * Buckets for levels 1 to 4 sit at indexes 0 to 3; they are reused across calls and cleared at
	 * the start of each pick.
	 */
	static ArrayList<ArrayList<Integer>> matchBuckets;
	
	static {
		matchBuckets = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < 4; i++) {
			matchBuckets.add(new ArrayList<Integer>());
		}
	}
	
	public static int pickRandomMatch(List<MatchInfo> matches, int playType) {
		if (matches == null || matches.size() <= 0) {
			return -1;
		}
		for (ArrayList<Integer> eachBucket : matchBuckets) {
			eachBucket.clear();
		}
		for (int i = 0; i < matches.size(); i++) {
			MatchInfo match = matches.get(i);
			int oddLevel;
			if (playType == 0 || playType == -1) {
				// 胜平负
				oddLevel = oddsLevel(match.getSpSPF());
			} else if (playType == 1) {
				// 让球胜平负
				oddLevel = oddsLevel(match.getSpRQSPF());
			} else if (playType == 6) {
				// 根据胜平负与让球胜平负的赔率决定属于那个水平
				oddLevel = concedeLevel(match);
			} else {
				// Any other play type puts every match in level 1, which makes the pick uniform
				// over all matches.
				oddLevel = 1;
			}
			matchBuckets.get(oddLevel - 1).add(i);
		}
		for (ArrayList<Integer> eachBucket : matchBuckets) {
			if (eachBucket.size() > 0) {
				int bucketIndex = (int) (Math.random() * (double) eachBucket.size());
				return (int) eachBucket.get(bucketIndex);
			}
		}
		return -1;
	}
	
	private static int oddsLevel(ArrayList<String> odds) {
		int level = 1;
		if (odds != null && odds.size() == 3) {
			float oddsSPFWin = StringUtils.toFloat(odds.get(0));
			float oddsSPFFlat = StringUtils.toFloat(odds.get(1));
			float oddsSPFLose = StringUtils.toFloat(odds.get(2));
			float minOdds = Math.min(Math.min(oddsSPFWin, oddsSPFFlat), Math.min(oddsSPFFlat, oddsSPFLose));
			// Floors the lowest odds into the range 1 to 4: 2.35 gives 2, 0.9 or 1.5 give 1, and
			// 5.2 gives 4. A list that is null or does not hold exactly three entries stays at
			// level 1.
			level = minOdds > 1 ? (minOdds > 4 ? 4 : (int) minOdds) : 1;
		}
		return level;
	}
	
	private static int concedeLevel(MatchInfo info) {
		int lv = 1;
		if (info == null || info.getSpSPF().size() < 3 || info.getSpRQSPF().size() < 3) {
			lv = 1;
		} else if (info.getConcede() == 1) {
			float oddsSPFLose = StringUtils.toFloat(info.getSpSPF().get(2));
			float oddsRQSPFWin = StringUtils.toFloat(info.getSpRQSPF().get(0));
			float min = Math.min(oddsSPFLose, oddsRQSPFWin);
			lv = min > 1 ? (min > 4 ? 4 : (int) min) : 1;
		} else if (info.getConcede() == -1) {
			float oddsSPFWin = StringUtils.toFloat(info.getSpSPF().get(0));
			float oddsRQSPFLose = StringUtils.toFloat(info.getSpRQSPF().get(2));
			float min = Math.min(oddsSPFWin, oddsRQSPFLose);
			lv = min > 1 ? (min > 4 ? 4 : (int) min) : 1;
		}
		return lv;
	}
	
	/**
	 * Returns the first index of the smallest parsed value, or -1 for a null or empty list.
	 */
	public static int indexOfMinOdds(ArrayList<String> arr) {
		if (arr == null || arr.size() <= 0) {
			return -1;
		}
		int inx = 0;
		float min = StringUtils.toFloat(arr.get(0));
		for (int i = 1; i < arr.size(); i++) {
			float odd = StringUtils.toFloat(arr.get(i));
			if (odd < min) {
				inx = i;
				min = odd;
			}
		}
		return inx;
	}
}
