/*
 * Describes a match-based sports bet with six rule codes from 10 to 15, where 14 and 15 both mix
 * play types. Each match's picks are stored as indexes into a code table that the rule selects
 * (SF, SFC, DXF or MIX). mapIndexToContent, mapContentToIndex and getStakeNumber translate between
 * those indexes and codes, and the text arrays label the same positions. The clearance and
 * match-count methods read ruleCode, getSubRuleCode and the current picks to bound what
 * combinations may be chosen. switchRule turns a 0–5 menu position into a rule code before handing
 * it to the superclass.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class JCBasketballBetItem extends SportsBetItem {

	public static final int JCBASKETBALL_RULE_NORMAL = 10;
	public static final int JCBASKETBALL_RULE_RFSF = 11;
	public static final int JCBASKETBALL_RULE_SFC = 12;
	public static final int JCBASKETBALL_RULE_DXF = 13;
	public static final int JCBASKETBALL_RULE_MIX = 14;

	/**
	 * Position i of each table is the code written for pick i; MIX positions 0–1, 2–3, 4–15 and
	 * 16–17 form the four groups that maxClearance and isValidMixSelection test by range.
	 */
	public static final String[] SF = new String[] { "3", "0" };
	public static final String[] SFC = new String[] { "31", "32", "33", "34",
			"35", "36", "01", "02", "03", "04", "05", "06" };
	public static final String[] DXF = new String[] { "2", "1" };
	public static final String[] MIX = new String[] { "3", "0", "1003", "1000",
			"31", "32", "33", "34", "35", "36", "01", "02", "03", "04", "05",
			"06", "102", "101" };
	
	/**
	 * Labels for the twelve SFC positions, in the same order.
	 */
	public static CharSequence[] lqSfcText = new CharSequence[] { "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25",
		"主胜26+","客胜1-5","客胜6-10", "客胜11-15","客胜16-20","客胜21-25","客胜26+"};
	/**
	 * Labels for the eighteen MIX positions, in the same order.
	 */
	public static CharSequence[] lqMixText = new CharSequence[] { "主胜", "主负", "让分主胜", "让分主负", "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25",
		"主胜26+","客胜1-5","客胜6-10", "客胜11-15","客胜16-20","客胜21-25","客胜26+","大分","小分"};

	
	protected JCBasketballBetItem(String name) {
		super(name);
		ruleChoices = AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.jcbasketball_rule);
		ruleCode = JCBASKETBALL_RULE_NORMAL;
		// Description lookups share the rule-name array.
		ruleDescChoices = ruleChoices;
		maxPrice = 2000000;

	}

	protected JCBasketballBetItem() {
		super("jclq");
		ruleChoices = AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.jcbasketball_rule);
		ruleCode = JCBASKETBALL_RULE_NORMAL;
		ruleDescChoices = ruleChoices;
		maxPrice = 2000000;
	}

	@Override
	public void init(int defaultRule) {

	}

	@Override
	public void switchRule(int ruleCode) {

		// Reassigns only the parameter: positions 0–5 become codes 10–15, and any other value
		// reaches the superclass unchanged.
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
		case 5:
			ruleCode = JCBASKETBALL_RULE_MIX+1;
			break;

		}
		super.switchRule(ruleCode);
	}

	@Override
	public boolean fitForAdvancedOptimization() {
		// Mixed rules or any checked composite clearance rule this out; otherwise exactly one
		// clearance must be checked, and its match count must equal the number of chosen matches,
		// e.g. getMatch 3 with three matches chosen.
		if (ruleCode == JCBASKETBALL_RULE_MIX || ruleCode == JCBASKETBALL_RULE_MIX+1
				|| getCheckedCompositeCount() != 0)
			return false;

		Clearance toDetermine = null;
		for (Clearance clearance : getClearances()) {

			if (!clearance.isChecked())
				continue;
			else if (toDetermine == null)
				toDetermine = clearance;
			else
				return false;

		}
		if (toDetermine != null) {

			if (toDetermine.getMatch() == chosenCount())
				return true;
		}

		return false;
	}

	@Override
	public CharSequence getRuleDesc() {
		// Gives an empty string while ruleChoices is null and for codes outside 10–15.
		return ruleChoices == null ? "" : getRuleName(ruleCode);
	}

	@Override
	public CharSequence getRuleDescInOrder() {
		// Indexes by ruleCode minus 10, so code 13 reads position 3; it assumes the code lies
		// between 10 and 9 plus the array length.
		return ruleChoices[ruleCode - JCBASKETBALL_RULE_NORMAL];
	}

	private CharSequence getRuleName(int ruleCode) {

		switch (ruleCode) {
		case JCBASKETBALL_RULE_NORMAL:
			return ruleChoices[0];
		case JCBASKETBALL_RULE_RFSF:
			return ruleChoices[1];
		case JCBASKETBALL_RULE_SFC:
			return ruleChoices[2];
		case JCBASKETBALL_RULE_DXF:
			return ruleChoices[3];
		case JCBASKETBALL_RULE_MIX:
			return ruleChoices[4];
		case JCBASKETBALL_RULE_MIX+1:
			return ruleChoices[5];
		default:
			return "";
		}
	}

	@Override
	public int maxClearance() {

		// Sub-rule 1 allows only single-match clearance; otherwise the cap is 4 for SFC and 8 for
		// other non-mixed rules, and never more than the chosen match count.
		if (getSubRuleCode() == 1)
			return 1;
		if(ruleCode == JCBASKETBALL_RULE_SFC)
			return Math.min(4, chosenCount());
		if (ruleCode != JCBASKETBALL_RULE_MIX && ruleCode != JCBASKETBALL_RULE_MIX+1)
			return Math.min(8, chosenCount());
		else {

			Hashtable<String, ArrayList<Integer>> chosen = getChosen();
			int clearance = 8;
			// Mixed rules take the smallest cap over all picks: positions 4–15 cap at 4 and
			// everything else at 8, so one such pick anywhere limits the whole bet to 4.
			for (String index : chosen.keySet()) {
				int currentClearance;
				ArrayList<Integer> matchChosen = chosen.get(index);
				for (int i = 0; i < matchChosen.size(); i++) {

					if (matchChosen.get(i) >= 0 && matchChosen.get(i) < 4)// 胜负/让分胜负
						currentClearance = 8;
					else if (matchChosen.get(i) >= 4 && matchChosen.get(i) < 16)// 胜分差
						currentClearance = 4;
					else if (matchChosen.get(i) >= 16 && matchChosen.get(i) < 18)// 大分/
																					// 小分
						currentClearance = 8;
					else
						currentClearance = 8;

					if (clearance > currentClearance)
						clearance = currentClearance;
				}
			}
			return Math.min(clearance,(int)chosenCount());
		}
	}

	@Override
	public int minMatches() {

		// One match suffices for a valid mix selection under code 14 with supportMix, for SFC, for
		// code 15, or under sub-rule 1; everything else needs two.
		if (ruleCode == JCBASKETBALL_RULE_MIX && supportMix
				&& isValidMixSelection(this))
			return 1;

		if (ruleCode == JCBASKETBALL_RULE_SFC)
			return 1;
		
		if (ruleCode == JCBASKETBALL_RULE_MIX+1)
			return 1;
		
		if (getSubRuleCode() == 1)
			return 1;
		
		return 2;
	}

	@Override
	public int maxMatches() {
		// Sub-rule 0 allows up to 15 matches; other sub-rules have no practical cap.
		return getSubRuleCode() == 0 ? 15 : Integer.MAX_VALUE;
	}

	@Override
	public String mapIndexToContent(int iType) {
		String chosenContent = null;
		// Returns null for a rule code with no table; iType must lie within the selected table.
		if (ruleCode == JCBASKETBALL_RULE_NORMAL
				|| ruleCode == JCBASKETBALL_RULE_RFSF)
			chosenContent = SF[iType];
		else if (ruleCode == JCBASKETBALL_RULE_DXF)
			chosenContent = DXF[iType];
		else if (ruleCode == JCBASKETBALL_RULE_SFC)
			chosenContent = SFC[iType];
		else if (ruleCode == JCBASKETBALL_RULE_MIX || ruleCode == JCBASKETBALL_RULE_MIX+1)
			chosenContent = MIX[iType];
		return chosenContent;
	}

	@Override
	public String getStakeNumber(boolean bWithRuleInfo, String sSeperator) {
		StringBuilder sbResult = new StringBuilder();
		ArrayList<MatchInfo> chosenMatches = chosenMatches();

		// Each match becomes matchCode:codes:dan, with codes joined by '.' and matches separated
		// by spaces; e.g. under rule 10, a non-dan match with picks 0 and 1 writes its code
		// followed by :3.0:0.
		for (int j = 0; j < chosenMatches.size(); j++) {
			MatchInfo chosenMatch = chosenMatches.get(j);
			ArrayList<Integer> chosenBalls = getChosen(chosenMatch);
			sbResult.append(chosenMatch.getMatchCode() + ":");
			String chosen = "";
			for (Integer chosenBall : chosenBalls) {
				if (!StringUtils.isEmpty(chosen))
					chosen = chosen + ".";

				if (ruleCode == JCBASKETBALL_RULE_NORMAL
						|| ruleCode == JCBASKETBALL_RULE_RFSF)
					chosen = chosen + SF[chosenBall];
				else if (ruleCode == JCBASKETBALL_RULE_DXF)
					chosen = chosen + DXF[chosenBall];
				else if (ruleCode == JCBASKETBALL_RULE_SFC)
					chosen = chosen + SFC[chosenBall];
				else if (ruleCode == JCBASKETBALL_RULE_MIX || ruleCode == JCBASKETBALL_RULE_MIX+1)
					chosen = chosen + MIX[chosenBall];

			}
			sbResult.append(chosen);
			sbResult.append(":");
			sbResult.append(isDan(chosenMatch) ? "1" : "0");
			sbResult.append(" ");
		}
		return sbResult.toString().trim();

	}

	@Override
	public boolean isSupportCompositeClearance() {
		// Composite clearances are offered only under sub-rule 0.
		return getSubRuleCode() == 0;
	}

	@Override
	public int mapContentToIndex(String type) {
		int itype;
		switch (ruleCode) {
		// Codes 31–34 reuse the tables of rules 10–13 as listed; an unknown rule gives -1.
		case JCBASKETBALL_RULE_NORMAL:
		case JCBASKETBALL_RULE_RFSF:
		case 31:
		case 34:
			itype = indexOfString(SF, type);
			break;
		case JCBASKETBALL_RULE_DXF:
		case 33:
			itype = indexOfString(DXF, type);
			break;
		case JCBASKETBALL_RULE_SFC:
		case 32:
			itype = indexOfString(SFC, type);
			break;
		case JCBASKETBALL_RULE_MIX:
		case JCBASKETBALL_RULE_MIX+1:
			itype = indexOfString(MIX, type);
			break;
		default:
			itype = -1;
			break;

		}

		return itype;
	}

	/**
	 * Linear search of MIX, e.g. "1003" gives 2; returns -1 when absent.
	 */
	public static int getMixIndex(String sCode) {
		for (int i = 0; i < MIX.length; i++) {
			if (MIX[i].equals(sCode))
				return i;
		}
		return -1;
	}

	/**
	 * Every pick of every chosen match must be offered for that match under the gameEn of its MIX
	 * group (0–1, 2–3, 16–17, 4–15); picks outside 0–17 are not checked, and a bet with no picks
	 * passes.
	 */
	protected static boolean isValidMixSelection(SportsBetItem betItem) {
		ArrayList<MatchInfo> selectedMatches = betItem.chosenMatches();
		for (MatchInfo matchInfo : selectedMatches) {
			Iterator<Integer> selections = betItem.getChosen(matchInfo)
					.iterator();
			while (selections.hasNext()) {
				Integer currentSelection = selections.next();
				if (currentSelection.equals(0) || currentSelection.equals(1)) {// 胜负
					if (!matchInfo.containGameEn("jclq_sf_s"))
						return false;
				} else if (currentSelection.equals(2)
						|| currentSelection.equals(3)) {// 让分胜负
					if (!matchInfo.containGameEn("jclq_rfsf_s"))
						return false;
				} else if (currentSelection.equals(16)
						|| currentSelection.equals(17)) {// 大小分

					if (!matchInfo.containGameEn("jclq_dxfc_s"))
						return false;
				} else if (currentSelection.intValue() >= 4
						&& currentSelection.intValue() <= 15) {// 胜分差
					if (!matchInfo.containGameEn("jclq_sfc_p"))
						return false;
				}
			}

		}
		return true;
	}

}
