/*
 * Turns a football bet's per-match picks into a stake string and limits combination sizes. Unlike
 * the basketball variant, ruleCode is used directly as 0–5. Rules 0 and 1 share the spf table, 2
 * uses score, 3 uses zjq, 4 uses bcspf and 5 uses mix. minMatches and maxClearance both depend on
 * the active rule, and maxClearance also reads every pick when rule 5 is active.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class JCZQBetItem extends SportsBetItem {

	// 胜平负
	public static String[] spf = new String[] { "3", "1", "0" };
	// 总进球
	public static String[] zjq = new String[] { "0", "1", "2", "3", "4", "5",
			"6", "7" };
	// 进球比分
	public static String score[] = new String[] { "10", "20", "21", "30", "31",
			"32", "40", "41", "42", "50", "51", "52", "90", "00", "11", "22",
			"33", "99", "01", "02", "12", "03", "13", "23", "04", "14", "24",
			"05", "15", "25", "09" };
	// 半场胜平负
	public static String bcspf[] = new String[] { "33", "31", "30", "13", "11",
			"10", "03", "01", "00" };
	// 混合投注
	public static String mix[] = new String[] { "3", "1", "0", "10003",
			"10001", "10000", "10", "20", "21", "30", "31", "32", "40", "41",
			"42", "50", "51", "52", "90", "00", "11", "22", "33", "99", "01",
			"02", "12", "03", "13", "23", "04", "14", "24", "05", "15", "25",
			"09", "100", "101", "102", "103", "104", "105", "106", "107",
			"1033", "1031", "1030", "1013", "1011", "1010", "1003", "1001",
			"1000" };

	protected JCZQBetItem() {
		super("jczq");
		this.ruleChoices = AppContext.getInstance().getContext().getResources()
				.getTextArray(R.array.jczq_rule);
		this.maxPrice = 2000000L;
	}

	/**
	 * Only rule 2, which uses the score table, allows a single match; every other rule needs two.
	 */
	@Override
	public int minMatches() {
		return ruleCode == 2 ? 1 : 2;
	}

	@Override
	public int maxMatches() {
		return 15;
	}

	/**
	 * Rules 0 and 1 cap at 8, rules 2 and 4 at 4, rule 5 at the smallest per-pick cap, and any
	 * other code, such as 3, at 6. The result never exceeds chosenCount().
	 */
	@Override
	public int maxClearance() {
		int max = 8;
		if (this.ruleCode == 0 || this.ruleCode == 1)
			max = 8;
		else if (this.ruleCode == 2 || this.ruleCode == 4)
			max = 4;
		else if (this.ruleCode == 5) {
			Hashtable<String, ArrayList<Integer>> choose = this.getChosen();
			for (String match : choose.keySet()) {
				ArrayList<Integer> list = choose.get(match);
				for (int i = 0; i < list.size(); i++) {
					// Mix table ranges: indices 0–5 are win/draw/loss and handicap codes (cap 8),
					// 6–36 are the 31 scores (cap 4), 37–44 are total goals (cap 6) and 45–53 are
					// half/full-time codes (cap 4). Example: picks {2, 40} give min(8, 6) = 6.
					if (list.get(i) >= 0 && list.get(i) < 6) {
						int tmp = 8;
						max = max > tmp ? tmp : max;
					} else if (list.get(i) >= 6 && list.get(i) < 37) {
						int tmp = 4;
						max = max > tmp ? tmp : max;
					} else if (list.get(i) >= 6 && list.get(i) < 37) {
						int tmp = 4;
						max = max > tmp ? tmp : max;
					} else if (list.get(i) >= 37 && list.get(i) < 45) {
						int tmp = 6;
						max = max > tmp ? tmp : max;
					} else if (list.get(i) >= 45 && list.get(i) < 54) {
						int tmp = 4;
						max = max > tmp ? tmp : max;
					}
				}
			}
			max = Math.min(max, this.chosenCount());
			return max;
		} else
			max = 6;
		max = Math.min(max, this.chosenCount());
		return max;
	}

	/**
	 * Uses the same token format as the basketball item. Example: under rule 4, picks [0, 7] on a
	 * non-banker match give "code:33.01:0".
	 */
	@Override
	public String getStakeNumber(boolean refixed, String matchCode) {
		StringBuilder ret = new StringBuilder();
		ArrayList<MatchInfo> chosens = this.chosenMatches();
		for (int i = 0; i < chosens.size(); i++) {
			MatchInfo match = chosens.get(i);
			ArrayList<Integer> chosen = this.getChosen(match);
			ret.append(match.getMatchCode() + ":");
			String number = "";
			for (Integer chose : chosen) {
				if (!StringUtil.isEmpty((CharSequence) number))
					number += ".";
				if (this.ruleCode == 0 || this.ruleCode == 1) {
					number += spf[chose.intValue()];
				} else if (this.ruleCode == 3) {
					number += zjq[chose.intValue()];
				} else if (this.ruleCode == 2) {
					number += score[chose.intValue()];
				} else if (this.ruleCode == 4) {
					number += bcspf[chose.intValue()];
				} else if (this.ruleCode == 5) {
					number += mix[chose.intValue()];
				}
			}
			ret.append(number);
			ret.append(":");
			ret.append(this.isDan(match) ? "1" : "0");
			ret.append(" ");
		}
		return ret.toString().trim();
	}

	@Override
	public void init(int matchType) {
		// do nothing
	}

	/**
	 * Returns the index of the first mix code equal to value, or -1 when none matches.
	 */
	public static int getMixIndex(String value) {
		for (int i = 0; i < mix.length; i++) {
			if (mix[i].equals(value))
				return i;
		}
		return -1;
	}
}
