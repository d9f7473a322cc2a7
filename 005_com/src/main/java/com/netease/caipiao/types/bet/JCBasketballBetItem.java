/*
 * Turns a basketball bet's per-match picks into a stake string and enforces the rule-dependent
 * limits on how many matches can be combined. The picks come from the superclass as lists of
 * option indices keyed by match. switchRule turns a menu position 0–4 into a rule code 10–14, and
 * getRuleDesc maps that code back to the same position in the loaded labels. getStakeNumber looks
 * each index up in the code table for the active rule, and maxClearance caps the combination size
 * by rule and by chosenCount().
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class JCBasketballBetItem extends SportsBetItem {

	/**
	 * Menu positions 0–4 in switchRule and getRuleDesc follow this order: NORMAL, RFSF, SFC, DXF,
	 * MIX.
	 */
	public static final int JCBASKETBALL_RULE_NORMAL = 10;
	public static final int JCBASKETBALL_RULE_RFSF = 11;
	public static final int JCBASKETBALL_RULE_SFC = 12;
	public static final int JCBASKETBALL_RULE_DXF = 13;
	public static final int JCBASKETBALL_RULE_MIX = 14;

	// 让分胜负
	private final static String rfsf[] = new String[] { "3", "0" };
	// 胜分差
	public static String sfc[] = new String[] { "31", "32", "33", "34", "35",
			"36", "01", "02", "03", "04", "05", "06" };
	// 大小分
	public static String dxf[] = new String[] { "2", "1" };
	// 混合投注
	public static String mix[] = new String[] { "3", "0", "1003", "1000", "31",
			"32", "33", "34", "35", "36", "01", "02", "03", "04", "05", "06",
			"102", "101" };
	// 胜分差文本
	public static CharSequence[] LqSfcText = new CharSequence[] { "主胜1-5", "主胜6-10",
			"主胜11-15", "主胜16-20", "主胜21-25", "主胜26+", "客胜1-5", "客胜6-10",
			"客胜11-15", "客胜16-20", "客胜21-25", "客胜26+" };
	// 混投文本
	public static CharSequence[] lqMixText = new CharSequence[] { "主胜", "主负", "让分主胜",
			"让分主负", "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25",
			"主胜26+", "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25",
			"客胜26+", "大分", "小分" };

	/**
	 * The rule labels are loaded here and must hold at least five entries, since getRuleDesc reads
	 * indexes up to 4.
	 */
	protected JCBasketballBetItem() {
		super("jclq");
		this.ruleChoices = AppContext.getInstance().getContext().getResources()
				.getTextArray(R.array.jcbasketball_rule);
		this.ruleCode = JCBASKETBALL_RULE_NORMAL;
		this.maxPrice = 2000000L;
	}

	/**
	 * Returns an empty string when no labels were loaded or when ruleCode is not one of the five
	 * constants.
	 */
	@Override
	public CharSequence getRuleDesc() {
		CharSequence text = "";
		if (this.ruleChoices == null)
			return text;
		switch (this.ruleCode) {
		case JCBASKETBALL_RULE_NORMAL:
			text = this.ruleChoices[0];
			break;
		case JCBASKETBALL_RULE_MIX:
			text = this.ruleChoices[4];
			break;
		case JCBASKETBALL_RULE_DXF:
			text = this.ruleChoices[3];
			break;
		case JCBASKETBALL_RULE_RFSF:
			text = this.ruleChoices[1];
			break;
		case JCBASKETBALL_RULE_SFC:
			text = this.ruleChoices[2];
			break;
		}
		return text;
	}

	/**
	 * The parameter is reassigned, so a value outside 0–4, such as 12, reaches super.switchRule
	 * unchanged.
	 */
	@Override
	public void switchRule(int ruleCode) {
		switch (ruleCode) {
		case 0:
			ruleCode = JCBASKETBALL_RULE_NORMAL;
			break;
		case 1:
			ruleCode = JCBASKETBALL_RULE_RFSF;
			break;
		case 2:
			ruleCode = JCBASKETBALL_RULE_SFC;
			break;
		case 3:
			ruleCode = JCBASKETBALL_RULE_DXF;
			break;
		case 4:
			ruleCode = JCBASKETBALL_RULE_MIX;
			break;
		}
		super.switchRule(ruleCode);
	}

	@Override
	public int minMatches() {
		return 2;
	}

	@Override
	public int maxMatches() {
		return 15;
	}

	/**
	 * Starts at 8, lowers the cap to 4 for SFC and, for MIX, to the smallest cap among all picked
	 * indices, then never exceeds chosenCount().
	 */
	@Override
	public int maxClearance() {
		int max = 8;
		if (ruleCode == JCBASKETBALL_RULE_SFC) {
			max = 4;
		} else if (ruleCode == JCBASKETBALL_RULE_MIX) {
			Hashtable<String, ArrayList<Integer>> choose = this.getChosen();
			for (String match : choose.keySet()) {
				ArrayList<Integer> list = choose.get(match);
				for (int i = 0; i < list.size(); i++) {
					// In the mix table, indices 0–3 are the win/lose and handicap codes (cap 8),
					// 4–15 are the twelve margin codes (cap 4) and 16–17 are the two over/under
					// codes (cap 8); any other index leaves the cap unchanged. Example: picks {1,
					// 7} give min(8, 4) = 4, and with chosenCount() = 3 the result is 3.
					if (list.get(i) >= 0 && list.get(i) < 4) {
						int tmp = 8;
						max = max > tmp ? tmp : max;
					} else if (list.get(i) >= 4 && list.get(i) < 16) {
						int tmp = 4;
						max = max > tmp ? tmp : max;
					} else if (list.get(i) >= 16 && list.get(i) < 18) {
						int tmp = 8;
						max = max > tmp ? tmp : max;
					}
				}
			}
			max = Math.min(max, this.chosenCount());
			return max;
		}
		max = Math.min(max, this.chosenCount());
		return max;
	}

	/**
	 * Builds one "matchCode:codes:dan" token per chosen match, separated by spaces. Example: under
	 * NORMAL, picks [0, 1] on a banker match give "code:3.0:1". Each index must fit the table for
	 * the active rule; under any other rule code the codes part stays empty.
	 */
	@Override
	public String getStakeNumber(boolean refixed, String matchCode) {
		StringBuilder ret = new StringBuilder();
		ArrayList<MatchInfo> chosens = chosenMatches();
		for (int i = 0; i < chosens.size(); i++) {
			MatchInfo match = chosens.get(i);
			ArrayList<Integer> chosen = getChosen(match);
			ret.append(match.getMatchCode() + ":");
			String number = "";
			for (Integer chose : chosen) {
				// Puts a dot between successive codes so that the first code has no leading
				// separator.
				if (!StringUtil.isEmpty((CharSequence) number))
					number += ".";
				if (this.ruleCode == JCBASKETBALL_RULE_NORMAL
						|| this.ruleCode == JCBASKETBALL_RULE_RFSF) {
					number += rfsf[chose.intValue()];
				} else if (this.ruleCode == JCBASKETBALL_RULE_SFC) {
					number += sfc[chose.intValue()];
				} else if (this.ruleCode == JCBASKETBALL_RULE_DXF) {
					number += dxf[chose.intValue()];
				} else if (this.ruleCode == JCBASKETBALL_RULE_MIX) {
					number += mix[chose.intValue()];
				}
			}
			ret.append(number);
			ret.append(":");
			ret.append(this.isDan(match) ? "1" : "0");
			ret.append(" ");
		}
		// trim drops the space left after the last token.
		return ret.toString().trim();
	}

	@Override
	public boolean isSupportCompositeClearance() {
		return true;
	}

	@Override
	public void init(int matchType) {
		// do nothing
	}

	/**
	 * Reverse of the mix table: returns the position of the first code equal to value, or -1 when
	 * no code matches.
	 */
	public static int getMixIndex(String value) {
		for (int i = 0; i < mix.length; i++) {
			if (mix[i].equals(value))
				return i;
		}
		return -1;
	}
}
