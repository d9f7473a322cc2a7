/*
 * Models a bet that picks numbers from a pool of 20 under four normal rules (codes 0–3) and four
 * dantuo rules (codes 4–7). parseRuleCode turns a rule code into betWay and subgame. init turns
 * those into the per-group limits in totalBallCounts, minimumCounts and maximumCounts, and sizes
 * the balls lists that hold the picks. fromStakeNumber parses a stake string back into a rule and
 * picks. getStakeNumber, getBetCount and the hint and description methods read the same shared
 * fields to render and price the current choice. Normal rules use one group; dantuo rules use
 * group 0 and group 1.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GDKLSFBetItem extends BetItem {

	/**
	 * Codes 0–3 are the normal rules and 4–7 their dantuo counterparts in the same order, so a
	 * dantuo code minus KLSF_RULE_REN2_DANTUO gives its normal code; parseRuleCode, getBetCount
	 * and switchRuleToNormal depend on this layout.
	 */
	public static final int KLSF_RULE_REN2 = 0;
	public static final int KLSF_RULE_REN3 = 1;
	public static final int KLSF_RULE_REN4 = 2;
	public static final int KLSF_RULE_REN5 = 3;
	public static final int KLSF_RULE_REN2_DANTUO = 4;
	public static final int KLSF_RULE_REN3_DANTUO = 5;
	public static final int KLSF_RULE_REN4_DANTUO = 6;
	public static final int KLSF_RULE_REN5_DANTUO = 7;

	protected GDKLSFBetItem(String name) {
		super(name);

		// Rule names are loaded before init so that description and stake methods can index them
		// by ruleCode; init then runs with the ruleCode field as it stands after super(name).
		ruleChoices = AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.gdklsf_rules);
		ruleChoicesEn = AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.gdklsf_rules_en);
		init(ruleCode);
	}

	protected GDKLSFBetItem() {
		super("kl10");

		ruleChoices = AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.gdklsf_rules);
		ruleChoicesEn = AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.gdklsf_rules_en);
		init(ruleCode);
	}

	@Override
	public boolean supportMissNumber() {
		return true;
	}

	/**
	 * Only stores the code; the group limits and balls lists keep their old shape until init runs
	 * for the new code.
	 */
	public void changeRuleCode(int defaultRule) {
		ruleCode = defaultRule;
	}

	@Override
	public void randomBet(Long interval, int[] subGames) {
		// Ignores the caller's subGames and passes null to the inherited random pick.
		super.randomBet(interval, null);
	}

	@Override
	public void parseRuleCode(int ruleCode) {
		// Codes up to 3 give betWay 0 and higher codes betWay 50; subgame is the code's position
		// within its half, e.g. 6 gives betWay 50 and subgame 2, while codes above 7 keep subgame
		// equal to the code.
		if (ruleCode <= 3)
			betWay = 0;
		else
			betWay = 50;
		if (ruleCode == 4)
			subgame = 0;
		else if (ruleCode == 5)
			subgame = 1;
		else if (ruleCode == 6)
			subgame = 2;
		else if (ruleCode == 7)
			subgame = 3;
		else
			subgame = ruleCode;
	}

	@Override
	public void init(int ruleCode) {

		parseRuleCode(ruleCode);
		// The limit lists are rebuilt from scratch on each call so old limits never carry into the
		// new rule; in normal mode maximumCounts stays empty.
		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		if (betWay == 0) {
			switch (subgame) {
			case 0:
				groupCount = 1;
				// Normal rules: one group of 20 numbers needing at least subgame + 2 picks, from 2
				// for REN2 up to 5 for REN5, with no upper limit entry.
				minimumCounts.add(2);
				totalBallCounts.add(20);
				break;
			case 1:
				groupCount = 1;
				minimumCounts.add(3);
				totalBallCounts.add(20);
				break;
			case 2:
				groupCount = 1;
				minimumCounts.add(4);
				totalBallCounts.add(20);
				break;
			case 3:
				groupCount = 1;
				minimumCounts.add(5);
				totalBallCounts.add(20);
				break;
			}
		} else {
			// Dantuo rules: two groups, each drawn from 20 and each needing at least one pick.
			groupCount = 2;

			totalBallCounts.add(20);
			minimumCounts.add(1);

			// Switches on the parameter, not the field; group 0 may hold at most one fewer than
			// the rule needs (1 for REN2 up to 4 for REN5), which leaves at least one slot for
			// group 1 in getBetCount.
			switch (ruleCode) {

			case KLSF_RULE_REN2_DANTUO:
				maximumCounts.add(1);
				break;
			case KLSF_RULE_REN3_DANTUO:
				maximumCounts.add(2);
				break;
			case KLSF_RULE_REN4_DANTUO:
				maximumCounts.add(3);
				break;
			case KLSF_RULE_REN5_DANTUO:
				maximumCounts.add(4);
				break;
			default:
				maximumCounts.add(subgame + 1);
				break;

			}
			totalBallCounts.add(20);
			minimumCounts.add(1);
			// Group 1 may hold up to 19 numbers.
			maximumCounts.add(19);

		}
		// Picks are wiped only when there are too few lists; moving from two groups to one keeps
		// both existing lists and their contents.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	/**
	 * Turns a space-separated list of 1-based numbers into 0-based indexes, e.g. "01 05" becomes
	 * [0, 4]; an empty string leaves the group untouched, and a non-numeric token throws
	 * NumberFormatException to the caller.
	 */
	private void parseChosenBalls(int index, String ballConfig) {
		if (!StringUtils.isEmpty(ballConfig)) {

			String[] toChooseBalls = ballConfig.split(" ");

			ArrayList<Integer> ballList = new ArrayList<Integer>();
			for (int i = 0; i < toChooseBalls.length; i++)
				ballList.add(Integer.parseInt(toChooseBalls[i]) - 1);

			setChosenBalls(ballList, index);
		}
	}

	@Override
	public boolean fromStakeNumber(StakeNumber stakenumber) {

		boolean ret = false;
		if (stakenumber != null) {

			// getExtra carries the REN2–REN5 rule and getBetway the entry style; a bet way other
			// than SINGLE, MULTIPLE or DANTUO, or an unknown rule, returns false before any picks
			// change.
			String subGame = stakenumber.getExtra();

			String betWay = stakenumber.getBetway();

			if (!"SINGLE".equals(betWay) && !"MULTIPLE".equals(betWay)) {
				if ("DANTUO".equals(betWay)) {// 胆拖投注
					this.betWay = 50;
					if ("REN2".equals(subGame))
						ruleCode = KLSF_RULE_REN2_DANTUO;
					else if ("REN3".equals(subGame))
						ruleCode = KLSF_RULE_REN3_DANTUO;
					else if ("REN4".equals(subGame))
						ruleCode = KLSF_RULE_REN4_DANTUO;
					else if ("REN5".equals(subGame))
						ruleCode = KLSF_RULE_REN5_DANTUO;
					else
						return ret;

					// Dantuo strings drop their first character and split on ')', e.g. "(01)02 03"
					// gives "01" for group 0 and "02 03" for group 1.
					switchRule(ruleCode);
					try {
						String[] ballLists = stakenumber.getNumber().trim()
								.substring(1).split("\\)");

						for (int i = 0; i < ballLists.length; i++) {

							parseChosenBalls(i, ballLists[i]);

						}
						// A parse failure is swallowed and leaves ret false, though groups parsed
						// before the failure keep their new picks.
						ret = true;
					} catch (Exception e) {

					}
				}
			} else {// 普通投注

				// Normal strings separate groups with '|'; with one group the whole string is a
				// single space-separated list.
				this.betWay = 0;
				if ("REN2".equals(subGame)) {
					this.ruleCode = KLSF_RULE_REN2;
					this.subgame = 0;
				} else if ("REN3".equals(subGame)) {
					this.ruleCode = KLSF_RULE_REN3;
					this.subgame = 1;
				} else if ("REN4".equals(subGame)) {
					this.ruleCode = KLSF_RULE_REN4;
					this.subgame = 2;
				} else if ("REN5".equals(subGame)) {
					this.ruleCode = KLSF_RULE_REN5;
					this.subgame = 3;
				} else
					return ret;

				switchRule(ruleCode);
				try {
					String[] ballLists = stakenumber.getNumber().trim()
							.split("\\|");

					for (int i = 0; i < ballLists.length; i++) {

						parseChosenBalls(i, ballLists[i]);

					}
					ret = true;
				} catch (Exception e) {

				}

			}
		}
		return ret;

	}

	@Override
	public String getStakeNumber(boolean ruleDesc, String seperator) {

		StringBuffer stakeNumber = new StringBuffer();

		// Normal output joins groups with '|', the form fromStakeNumber's normal branch reads
		// back.
		if (betWay != 50) {
			for (int i = 0; i < groupCount; i++) {

				stakeNumber.append(getChosenString(i, " "));
				if (i != groupCount - 1)
					stakeNumber.append("|");
			}
		} else {
			// A dantuo choice worth exactly one bet is written as one plain list; otherwise group
			// 0 is wrapped in parentheses ahead of group 1, the form the dantuo branch of
			// fromStakeNumber parses.
			if (getBetCount() == 1) {

				stakeNumber.append(getChosenString(0, " "));
				stakeNumber.append(" ");
				stakeNumber.append(getChosenString(1, " "));
			} else {
				stakeNumber.append("(");
				stakeNumber.append(getChosenString(0, " "));
				stakeNumber.append(")");

				stakeNumber.append(getChosenString(1, " "));
			}
		}

		// The rule name is appended in brackets, indexed directly by ruleCode.
		if (ruleDesc)
			stakeNumber.append("[" + ruleChoices[ruleCode] + "]");

		return stakeNumber.toString();
	}

	/**
	 * Index 0 holds the normal rule names and index 1 the dantuo ones, matching the two labels
	 * from generateKLSFRuleChoicesCategory.
	 */
	public List<CharSequence[]> generateKLSFRuleChoices() {
		List<CharSequence[]> res = new ArrayList<CharSequence[]>();

		res.add(AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.gdklsf_rules_normal));
		res.add(AppState.getInstance().getAppContext().getResources()
				.getTextArray(R.array.gdklsf_rules_dantuo));

		return res;
	}

	public String[] generateKLSFRuleChoicesCategory() {
		String[] res = new String[2];
		res[0] = "普通投注";
		res[1] = "胆拖投注";

		return res;
	}

	public CharSequence[] generateKLSFHintText() {
		// Only dantuo rules get text for group 0, built from its minimum and maximum (1 and 2 for
		// REN3 dantuo); under normal rules entry 0 stays null, and group 1 always gets an empty
		// string.
		CharSequence[] hintText = new CharSequence[groupCount];
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				if (ruleCode >= 4)
					hintText[i] = "我认为必出的号码"
							+ "   <font color='#808080'><small>至少选择"
							+ String.valueOf(minimumCounts.get(i)) + "个,最多"
							+ String.valueOf(maximumCounts.get(i))
							+ "个</small></font>";
			} else if (i == 1) {
				hintText[i] = "";
			}
		}
		// A groupCount of 0 yields null instead of an empty array.
		if (groupCount > 0)
			return hintText;
		else
			return null;
	}

	@Override
	public CharSequence getRuleDesc() {

		// Codes 4 and up get the dantuo suffix after the name from ruleChoices.
		StringBuilder ruleDesc = new StringBuilder(ruleChoices[ruleCode]);
		if (ruleCode >= 4)
			ruleDesc.append("胆拖");

		return ruleDesc.toString();
	}

	@Override
	public CharSequence getRuleDescInOrder() {
		return getRuleDesc();
	}

	@Override
	public long getBetCount() {
		long betCount;
		// Normal rules use the inherited count.
		if (ruleCode < KLSF_RULE_REN2_DANTUO)
			betCount = super.getBetCount();
		else {
			// Numbers each bet needs: 2 for REN2 dantuo up to 5 for REN5 dantuo.
			int needCount = ruleCode - KLSF_RULE_REN2_DANTUO + 2;

			// A group outside its limits, or too few numbers overall, prices at zero, and exactly
			// enough is one bet; otherwise, e.g. REN3 dantuo with 1 number in group 0 and 4 in
			// group 1, StringUtils.combination gets 2 (slots left after group 0) and 4 (the size
			// of group 1).
			if ((balls.get(0).size() < minimumCounts.get(0))
					|| (balls.get(0).size() > maximumCounts.get(0))
					|| (balls.get(1).size() < minimumCounts.get(1))
					|| (balls.get(1).size() > maximumCounts.get(1))
					|| (balls.get(0).size() + balls.get(1).size() < needCount)) {
				betCount = 0;
			} else if (balls.get(0).size() + balls.get(1).size() == needCount)
				betCount = 1;
			else
				betCount = (long) StringUtils.combination(needCount - balls.get(0).size(),
						balls.get(1).size());
		}
		return betCount;
	}

	/**
	 * Holds the tuples from the latest genCount call; each call clears it first.
	 */
	ArrayList<ArrayList<Integer>> combinations = new ArrayList<ArrayList<Integer>>();

	/**
	 * Builds every tuple with one number from each group and no number repeated, then returns
	 * their count. preSize fixes how many earlier tuples are extended: the first distinct number
	 * grows a tuple in place, and later ones copy it with position i replaced. E.g. groups {1,2}
	 * and {2,3} give [1,2], [1,3] and [2,3], so the count is 3.
	 */
	public int genCount() {
		ArrayList<Integer> tempList;

		combinations.clear();
		int preSize = 0;
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < balls.get(i).size(); j++) {
				if (preSize == 0) {
					tempList = new ArrayList<Integer>();
					tempList.add(balls.get(i).get(j));
					combinations.add(tempList);
				}
				for (int k = 0; k < preSize; k++) {
					tempList = combinations.get(k);
					if (tempList.size() >= i
							&& !tempList.contains(balls.get(i).get(j))) {
						if (tempList.size() == i) {
							tempList.add(balls.get(i).get(j));
						} else {
							ArrayList<Integer> newList = new ArrayList<Integer>(
									tempList);
							newList.set(i, balls.get(i).get(j));
							combinations.add(newList);
						}
					}
				}
				if (j == balls.get(i).size() - 1) {
					preSize = combinations.size();
				}
			}
		}
		// Tuples that no later group could extend, because every candidate was already in the
		// tuple or the group was empty, are dropped; idx-- makes up for the shift after each
		// removal.
		for (int idx = 0; idx < combinations.size(); idx++) {// 去除无效组合
			tempList = combinations.get(idx);
			if (tempList.size() < groupCount) {
				combinations.remove(tempList);
				idx--;
			}
		}
		return combinations.size();
	}
	
	/**
	 * Maps dantuo codes 4–7 to their normal codes 0–3, e.g. 6 to 2; any other code passes through.
	 */
	public static int switchRuleToNormal(int ruleCode){
		if(ruleCode>=KLSF_RULE_REN2_DANTUO&&ruleCode<=KLSF_RULE_REN5_DANTUO){
			ruleCode =  ruleCode - KLSF_RULE_REN2_DANTUO;
		}
		return ruleCode;
	}

	@Override
	protected int getDefaultInterval() {
		return 600;
	}

}
