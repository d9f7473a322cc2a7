/*
 * Models one 12-number "KLC" lottery ticket (KLCBetItem) on top of BetItem: rule codes 0 to 11 are
 * normal play and 12 to 20 are the dan-tuo variants. parseRuleCode splits a rule code into betWay
 * and subgame, and init then sizes the ball groups and their min/max counts. getStakeNumber and
 * fromStakeNumber turn the chosen balls into the ticket text and back. getBetCount counts bets per
 * rule; for the ordered "QIAN2/QIAN3" rules, genCount fills the shared combinations list that
 * genBalls later splits into single bets.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * KLC 注码
 */
public class KLCBetItem extends BetItem {
	/**
	 * Normal codes run 0 to 11; REN codes 0 to 6 need code+2 numbers, so REN2 is 0 and REN8 is 6;
	 * each REN dan-tuo code is its normal code plus 12.
	 */
	public static final int KLC_RULE_REN2 = 0;
	public static final int KLC_RULE_REN3 = 1;
	public static final int KLC_RULE_REN4 = 2;
	public static final int KLC_RULE_REN5 = 3;
	public static final int KLC_RULE_REN6 = 4;
	public static final int KLC_RULE_REN7 = 5;
	public static final int KLC_RULE_REN8 = 6;
	public static final int KLC_RULE_QIAN1 = 7;
	public static final int KLC_RULE_QIAN2 = 8;
	public static final int KLC_RULE_QIAN2_ZUXUAN = 9;
	public static final int KLC_RULE_QIAN3 = 10;
	public static final int KLC_RULE_QIAN3_ZUXUAN = 11;
	public static final int KLC_RULE_REN2_DANTUO = 12;
	public static final int KLC_RULE_REN3_DANTUO = 13;
	public static final int KLC_RULE_REN4_DANTUO = 14;
	public static final int KLC_RULE_REN5_DANTUO = 15;
	public static final int KLC_RULE_REN6_DANTUO = 16;
	public static final int KLC_RULE_REN7_DANTUO = 17;
	public static final int KLC_RULE_REN8_DANTUO = 18;
	public static final int KLC_RULE_QIAN2_ZUXUAN_DANTUO = 19;
	public static final int KLC_RULE_QIAN3_ZUXUAN_DANTUO = 20;
	
	/**
	 * Runs init with the ruleCode held by BetItem, so the groups and counts exist before any use.
	 */
	public KLCBetItem() {
		super("klc");
		ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.klc_rules);
		ruleChoicesEn = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.klc_rules_en);
		init(ruleCode);
	}

	public KLCBetItem(String ename) {
		super(ename);
		ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.klc_rules);
		ruleChoicesEn = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.klc_rules_en);
		// init runs once with the inherited ruleCode, then again through switchRule with the code
		// BetSetting stores for this ename.
		init(ruleCode);
		ruleCode = BetSetting.getInstance().getRuleCode(ename);
		switchRule(ruleCode);
	}
	
	/**
	 * Only stores the code; groups and counts are not rebuilt until init or switchRule runs.
	 */
	public void changeRuleCode(int ruleCode) {
		this.ruleCode = ruleCode;
	}

	@Override
	public boolean supportMissNumber() {
		return true;
	}
	
	@Override
	public void randomBet(Long seed, int[] koji) {
		// Only the normal ordered rules fill each position here; every other rule, dan-tuo
		// included, uses BetItem's random pick, and koji is not passed on.
		if (betWay == 0
				&& (subgame == KLCBetItem.KLC_RULE_QIAN1 || subgame == KLCBetItem.KLC_RULE_QIAN2 || subgame == KLCBetItem.KLC_RULE_QIAN3)) {
			// One drawn value goes into each group, replacing what that group held.
			ArrayList<Integer> rndBalls = StringUtils.randomBalls(seed, 12, groupCount);
			for (int i = 0; i < groupCount; i++) {
				ArrayList<Integer> oneBall = balls.get(i);
				oneBall.clear();
				oneBall.add(rndBalls.get(i));
			}
		} else {
			super.randomBet(seed, null);
		}
	}
	
	@Override
	public void parseRuleCode(int rulecode) {
		// Example: code 15 gives betWay 50 and subgame 15-12=3 (REN5); code 19 gives subgame 9,
		// the normal QIAN2_ZUXUAN code.
		if (rulecode <= KLCBetItem.KLC_RULE_QIAN3_ZUXUAN)
			this.betWay = 0;
		else
			this.betWay = 50;

		if (rulecode == KLC_RULE_QIAN2_ZUXUAN_DANTUO)
			this.subgame = KLC_RULE_QIAN2_ZUXUAN;
		else if (rulecode == KLC_RULE_QIAN3_ZUXUAN_DANTUO)
			this.subgame = KLC_RULE_QIAN3_ZUXUAN;
		else if (rulecode >= KLC_RULE_REN2_DANTUO)
			this.subgame = rulecode - KLC_RULE_REN2_DANTUO;
		else
			this.subgame = rulecode;
	}

	@Override
	public void init(int ruleCode) {
		parseRuleCode(ruleCode);
		// The count lists are rebuilt from empty on every call, so a rule switch leaves no stale
		// limits.
		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		if (this.betWay == 0) {
			switch (subgame) {
			case KLC_RULE_REN2:
			case KLC_RULE_REN3:
			case KLC_RULE_REN4:
			case KLC_RULE_REN5:
			case KLC_RULE_REN6:
			case KLC_RULE_REN7:
			case KLC_RULE_REN8: {
				groupCount = 1;
				// REN n needs at least n numbers from one group, e.g. REN4 (subgame 2) needs 4.
				minimumCounts.add(subgame + 2);
				totalBallCounts.add(12);
				break;
			}
			case KLC_RULE_QIAN1: {
				groupCount = 1;
				totalBallCounts.add(12);
				minimumCounts.add(1);
				break;
			}
			case KLC_RULE_QIAN2: {
				groupCount = 2;
				for (int i = 0; i < groupCount; i++) {
					totalBallCounts.add(12);
					minimumCounts.add(1);
				}
				break;
			}
			case KLC_RULE_QIAN2_ZUXUAN: {
				groupCount = 1;
				totalBallCounts.add(12);
				minimumCounts.add(2);
				break;
			}
			case KLC_RULE_QIAN3: {
				groupCount = 3;
				for (int i = 0; i < groupCount; i++) {
					totalBallCounts.add(12);
					minimumCounts.add(1);
				}
				break;
			}
			case KLC_RULE_QIAN3_ZUXUAN: {
				groupCount = 1;
				totalBallCounts.add(12);
				minimumCounts.add(3);
				break;
			}
			default:
				break;
			}
		} else {
			// Dan-tuo always has two groups: group 0 holds dan numbers and group 1 holds tuo
			// numbers, with at most 11 tuo.
			groupCount = 2;
			totalBallCounts.add(12);
			minimumCounts.add(1);
			// Dan may hold at most one fewer than the numbers a bet needs: 1 for QIAN2 group, 2
			// for QIAN3 group, subgame+1 for REN, e.g. REN5 allows 4.
			if (subgame == KLC_RULE_QIAN2_ZUXUAN)
				maximumCounts.add(1);
			else if (subgame == KLC_RULE_QIAN3_ZUXUAN)
				maximumCounts.add(2);
			else
				maximumCounts.add(subgame + 1);
			totalBallCounts.add(12);
			minimumCounts.add(1);
			maximumCounts.add(11);
		}

		// Existing lists are kept when there are enough, so picks survive a switch to a rule with
		// the same or fewer groups.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	@Override
	public String getStakeNumber(boolean toBet, String split) {
		StringBuffer sb = new StringBuffer();
		if (betWay != 50) {
			for (int i = 0; i < groupCount; i++) {
				sb.append(getChosenString(i, " "));
				if (i != groupCount - 1)
					sb.append("|");
			}
		} else {
			// A dan-tuo pick that makes exactly one bet is written as a plain list without
			// parentheses.
			if (getBetCount() == 1) {
				sb.append(getChosenString(0, " "));
				sb.append(" ");
				sb.append(getChosenString(1, " "));
			} else {
				sb.append("(");
				sb.append(getChosenString(0, " "));
				sb.append(")");
				sb.append(getChosenString(1, " "));
			}
		}
		if (toBet) {
			// Ticket text ends with a play tag: the QIAN2 and QIAN3 groups get fixed tags; every
			// other rule uses its label from ruleChoices.
			if (subgame == KLC_RULE_QIAN2_ZUXUAN || subgame == KLC_RULE_QIAN2 || subgame == KLC_RULE_QIAN2_ZUXUAN_DANTUO)
				sb.append("[前二]");
			else if (subgame == KLC_RULE_QIAN3_ZUXUAN || subgame == KLC_RULE_QIAN3 || subgame == KLC_RULE_QIAN3_ZUXUAN_DANTUO)
				sb.append("[前三]");
			else
				sb.append("[" + ruleChoices[ruleCode] + "]");
		}
		return sb.toString();
	}
	
	private void parseChosenBalls(int index, String info) {
		// An empty part leaves that group as it was.
		if (!StringUtils.isEmpty(info)) {
			String[] chosenStr = info.split(" ");
			ArrayList<Integer> balls = new ArrayList<Integer>();
			for (int i = 0; i < chosenStr.length; i++) {
				// Ticket numbers are 1-based and balls are stored 0-based, so "01" becomes 0.
				balls.add(Integer.parseInt(chosenStr[i]) - 1);
			}
			setChosenBalls(balls, index);
		}		
	}
	
	@Override
	public boolean fromStakeNumber(StakeNumber sn) {
		boolean parsed = false;
		
		if (sn != null) {
			String rule = sn.getExtra();
			String betWay = sn.getBetway();
			// SINGLE and MULTIPLE take the normal path; DANTUO takes the dan-tuo path; any other
			// bet way returns false at once.
			if (!"SINGLE".equals(betWay) && !"MULTIPLE".equals(betWay)) {
				if (!"DANTUO".equals(betWay))
					return parsed;
				this.betWay = 50;
				if ("REN2".equals(rule))
					this.ruleCode = KLC_RULE_REN2_DANTUO;
				else if ("REN3".equals(rule))
					this.ruleCode = KLC_RULE_REN3_DANTUO;
				else if ("REN4".equals(rule))
					this.ruleCode = KLC_RULE_REN4_DANTUO;
				else if ("REN5".equals(rule))
					this.ruleCode = KLC_RULE_REN5_DANTUO;
				else if ("REN6".equals(rule))
					this.ruleCode = KLC_RULE_REN6_DANTUO;
				else if ("REN7".equals(rule))
					this.ruleCode = KLC_RULE_REN7_DANTUO;
				else if ("REN8".equals(rule))
					this.ruleCode = KLC_RULE_REN8_DANTUO;
				else if ("QIAN2_ZUXUAN".equals(rule))
					this.ruleCode = KLC_RULE_QIAN2_ZUXUAN_DANTUO;
				else if ("QIAN3_ZUXUAN".equals(rule))
					this.ruleCode = KLC_RULE_QIAN3_ZUXUAN_DANTUO;
				else
					return parsed;
				switchRule(ruleCode);
				try {
					// The leading "(" is dropped and the rest is split at ")": "(01 02)03 04"
					// gives dan "01 02" and tuo "03 04".
					String trimStr = sn.getNumber().trim().substring(1);
					String[] parts = trimStr.split("\\)");
					for (int i = 0; i < parts.length; i++) {
						parseChosenBalls(i, parts[i]);
					}
					// Any parse error leaves parsed false, though the rule has already been
					// switched.
					parsed = true;
				} catch (Exception e) {
				}
			} else {
				this.betWay = 0;
				if ("REN2".equals(rule)) {
					this.ruleCode = KLC_RULE_REN2;
					this.subgame = KLC_RULE_REN2;
				} else if ("REN3".equals(rule)) {
					this.ruleCode = KLC_RULE_REN3;
					this.subgame = KLC_RULE_REN3;
				} else if ("REN4".equals(rule)) {
					this.ruleCode = KLC_RULE_REN4;
					this.subgame = KLC_RULE_REN4;
				} else if ("REN5".equals(rule)) {
					this.ruleCode = KLC_RULE_REN5;
					this.subgame = KLC_RULE_REN5;
				} else if ("REN6".equals(rule)) {
					this.ruleCode = KLC_RULE_REN6;
					this.subgame = KLC_RULE_REN6;
				} else if ("REN7".equals(rule)) {
					this.ruleCode = KLC_RULE_REN7;
					this.subgame = KLC_RULE_REN7;
				} else if ("REN8".equals(rule)) {
					this.ruleCode = KLC_RULE_REN8;
					this.subgame = KLC_RULE_REN8;
				} else if ("QIAN1_ZHIXUAN".equals(rule)) {
					this.ruleCode = KLC_RULE_QIAN1;
					this.subgame = KLC_RULE_QIAN1;
				} else if ("QIAN2_ZHIXUAN".equals(rule)) {
					this.ruleCode = KLC_RULE_QIAN2;
					this.subgame = KLC_RULE_QIAN2;
				} else if ("QIAN3_ZHIXUAN".equals(rule)) {
					this.ruleCode = KLC_RULE_QIAN3;
					this.subgame = KLC_RULE_QIAN3;
				} else if ("QIAN2_ZUXUAN".equals(rule)) {
					this.ruleCode = KLC_RULE_QIAN2_ZUXUAN;
					this.subgame = KLC_RULE_QIAN2_ZUXUAN;
				} else if ("QIAN3_ZUXUAN".equals(rule)) {
					this.ruleCode = KLC_RULE_QIAN3_ZUXUAN;
					this.subgame = KLC_RULE_QIAN3_ZUXUAN;
				} else
					return parsed;
				switchRule(ruleCode);
				try {
					String trimStr = sn.getNumber().trim();
					// Groups are split at "|": "01 02|03" under QIAN2 gives group 0 {0,1} and
					// group 1 {2}.
					String[] parts = trimStr.split("\\|");
					for (int i = 0; i < parts.length; i++) {
						parseChosenBalls(i, parts[i]);
					}
					parsed = true;
				} catch (Exception e) {
				}
			}
		}
		return parsed;
	}
	
	public List<CharSequence[]> generateKLCRuleChoices() {
		List<CharSequence[]> klcRuleChoices = new ArrayList<CharSequence[]>();
		// The two arrays line up with the two category names from generateKLCRuleChoicesCategory:
		// normal first, dan-tuo second.
		klcRuleChoices.add(AppState.getInstance().getAppContext().getResources().getTextArray(R.array.klc_rules_normal));
		klcRuleChoices.add(AppState.getInstance().getAppContext().getResources().getTextArray(R.array.klc_rules_dantuo));
		return klcRuleChoices;
	}
	
	public String[] generateKLCRuleChoicesCategory() {
		String[] klcRuleChoicesCategory = new String[2];
		klcRuleChoicesCategory[0] = "普通投注";
		klcRuleChoicesCategory[1] = "胆拖投注";
		return klcRuleChoicesCategory;
	}	
	
	public CharSequence[] generateKLCHintText() {
		// Reads maximumCounts, which init fills only for dan-tuo rules, so the text follows the
		// dan/tuo layout.
		CharSequence[] hintText = new CharSequence[groupCount];
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				hintText[i] = "我认为必出的号码  <font color='#808080'><small>至少选"
						+ minimumCounts.get(i) + "个，最多"
						+ maximumCounts.get(i) + "个</small></font>";
			} else if (i == 1) {
				// The total shown is the dan maximum plus one, e.g. 5 for REN5 dan-tuo, where the
				// dan maximum is 4.
				hintText[i]= "我认为可能出的号码  <font color='#808080'><small>胆码加拖码不少于" 
						+ (maximumCounts.get(0) + 1) + "个</small></font>" ;
			}
		}
		return (groupCount > 0) ? hintText : null;
	}
	
	@Override
	public CharSequence getRuleDesc() {
		StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);
		// Dan-tuo codes share the label of their normal rule and add the dan-tuo suffix.
		if (ruleCode >= KLC_RULE_REN2_DANTUO)
			sb.append("胆拖");
		return sb.toString();
	}
	
	@Override
	public CharSequence getRuleDescInOrder() {
		String res = "";
		switch (ruleCode) {
		case KLCBetItem.KLC_RULE_QIAN1:
			res = "前一直选";
			break;
		case KLCBetItem.KLC_RULE_QIAN2_ZUXUAN_DANTUO:
			res = "前二胆拖";
			break;
		case KLCBetItem.KLC_RULE_QIAN3_ZUXUAN_DANTUO:
			res = "前三胆拖";
			break;
		default:
			res = getRuleDesc().toString();
			break;
		}
		return res;
	}

	@Override
	public long getBetCount() {
		// Ordered QIAN2/QIAN3 count only tuples whose positions all differ, which genCount builds;
		// other normal rules use BetItem's count.
		if (ruleCode == KLC_RULE_QIAN2 || ruleCode == KLC_RULE_QIAN3) {
			return genCount();
		} else if (ruleCode < KLC_RULE_REN2_DANTUO) {
			return super.getBetCount();
		} else {
			if (ruleCode == KLC_RULE_QIAN2_ZUXUAN_DANTUO) {
				// QIAN2 group dan-tuo needs exactly one dan, and each tuo number makes one bet, so
				// one dan and 4 tuo give 4.
				if (getChosenBallCount(0) != 1) {
					return 0;
				} else if (getChosenBallCount(1) < 1) {
					return 0;
				} else {
					return getChosenBallCount(1);
				}
			} else if (ruleCode == KLC_RULE_QIAN3_ZUXUAN_DANTUO) {
				// QIAN3 group dan-tuo needs at least one dan, at least one tuo and at least three
				// numbers in all.
				if (getChosenBallCount(0) == 0 || getChosenBallCount(1) == 0) {
					return 0;
				} else if (getChosenBallCount(0) + getChosenBallCount(1) < 3) {
					return 0;
				} else {
					return StringUtils.combination(3 - getChosenBallCount(0),
							getChosenBallCount(1));
				}
			} else {
				// n is the size of one bet, e.g. code 14 (REN4 dan-tuo) gives n=4.
				int n = ruleCode - KLC_RULE_REN2_DANTUO + 2;
				
				long count = 0;
				// Any group outside its init limits, or fewer than n numbers in all, gives 0 bets.
				if (!(balls.get(0).size() < minimumCounts.get(0)
						|| balls.get(0).size() > maximumCounts.get(0)
						|| balls.get(1).size() < minimumCounts.get(1)
						|| balls.get(1).size() > maximumCounts.get(1)
						|| balls.get(0).size() + balls.get(1).size() < n)) {
					// When dan plus tuo is exactly n there is one bet; otherwise the count needed
					// from tuo (n minus dan) and the tuo size go to StringUtils.combination.
					if (balls.get(0).size() + balls.get(1).size() == n) {
						count = 1;
					} else {
						count = 1;
						count *= StringUtils.combination(n - balls.get(0).size(),
								balls.get(1).size());
					}
				}
				return count;
			}
		}
	}

	/**
	 * 生成旗下投注项
	 */
	@Override
	public ArrayList<BetItem> genBalls() {
		ArrayList<BetItem> klcBalls = null;
		// Uses the combinations list that genCount filled, so getBetCount must run first.
		if (ruleCode == KLC_RULE_QIAN2 || ruleCode == KLC_RULE_QIAN3) {
			int count = 1;
			for (int i = 0; i < groupCount; i++)
				count *= balls.get(i).size();
			// When no tuple was dropped for repeated numbers, the plain product of groups matches
			// and BetItem's split is used.
			if (count == combinations.size()) {
				klcBalls = super.genBalls();
			} else {
				klcBalls = new ArrayList<BetItem>();
				// The first tuple reuses this item and each later one goes into a clone, so this
				// item ends up holding one tuple.
				if (combinations.size() >= 1) {
					ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();
					for (int j = 0; j < groupCount; j++) {
						ArrayList<Integer> al2 = new ArrayList<Integer>();
						al2.add(combinations.get(0).get(j));
						temp.add(al2);
					}
					setBalls(temp);
					klcBalls.add(this);
				}
				for (int i = 1; i < combinations.size(); i++) {
					ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();
					for (int j = 0; j < groupCount; j++) {
						ArrayList<Integer> al2 = new ArrayList<Integer>();
						al2.add(combinations.get(i).get(j));
						temp.add(al2);
					}
					BetItem item = clone();
					item.setBalls(temp);
					klcBalls.add(item);
				}
				// Emptied so a later call does not rebuild from old tuples.
				combinations.clear();
			}
		} else
			klcBalls = super.genBalls();
		return klcBalls;
	}

	/**
	 * Tuples written by genCount and read by genBalls; shared state between the two.
	 */
	ArrayList<ArrayList<Integer>> combinations = new ArrayList<ArrayList<Integer>>();

	/**
	 * 枚举各位号码互不相同的直选组合，返回组合数
	 */
	public int genCount() {
		// Extends tuples one group at a time: start marks how many tuples existed when the
		// previous group finished, so tuples made in this group are not extended again within it.
		combinations.clear();
		int start = 0;
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < balls.get(i).size(); j++) {
				// In group 0 start stays 0, so each ball becomes its own one-element tuple.
				if (start == 0) {
					ArrayList<Integer> tempList = new ArrayList<Integer>();
					tempList.add(balls.get(i).get(j));
					combinations.add(tempList);
				}

				// A tuple of length i takes the ball in place; one already extended is copied with
				// position i replaced. Example: groups {1,2} and {1,3} give [2,1], [1,3], [2,3]: 3
				// tuples, not 4.
				for (int k = 0; k < start; k++) {
					ArrayList<Integer> arrayList = combinations.get(k);
					if (arrayList.size() < i) {
						continue;
					} else if (arrayList.contains(balls.get(i).get(j))) {
						continue;
					} else if (arrayList.size() == i) {
						arrayList.add(balls.get(i).get(j));
					} else {
						ArrayList<Integer> tempList = new ArrayList<Integer>(
								arrayList);
						tempList.set(i, balls.get(i).get(j));
						combinations.add(tempList);
					}
				}
				// start moves only after a group's last ball, so every ball in that group sees the
				// same older tuples.
				if (j == balls.get(i).size() - 1)
					start = combinations.size();
			}
		}
		// Tuples that could not be extended without repeats, like [1] when group 1 holds only 1,
		// are dropped; i-- keeps the index right after removal.
		for (int i = 0; i < combinations.size(); i++) {
			ArrayList<Integer> tempkjh = combinations.get(i);
			if (tempkjh.size() < groupCount) {
				combinations.remove(tempkjh);
				i--;
			}
		}
		return combinations.size();
	}
	
	/**
	 * Counts values above 6 as big and the rest as small, and odd versus even, returning
	 * "big:small" then "odd:even"; e.g. {1,8,11} gives 2:1 and 2:1.
	 */
	public static String xingtai(int[] b) {
		StringBuilder result = new StringBuilder();
		int small, big, even, odd;
		small = big = even = odd = 0;
		for (int i = 0; i < b.length; i++) {
			if (b[i] % 2 == 0) {
				even++;
			} else {
				odd++;
			}
			if (b[i] > 6) {
				big++;
			} else {
				small++;
			}
		}

		result.append("&nbsp;&nbsp;");
		if (big > 0 || small > 0)
			result.append(big + ":" + small);

		result.append("&nbsp;&nbsp;&nbsp;&nbsp;");
		if (odd > 0 || even > 0)
			result.append(odd + ":" + even);
		return result.toString();
	}
	
	public static int switchRuleToNormal(int rule) {
		// Maps a dan-tuo code to its normal code, e.g. 15 to 3 and 19 to 9; normal codes pass
		// through and anything else gives -1.
		if (rule >= KLCBetItem.KLC_RULE_REN2 && rule <= KLCBetItem.KLC_RULE_QIAN3_ZUXUAN) {
			return rule;
		} else if (rule >= KLCBetItem.KLC_RULE_REN2_DANTUO && rule <= KLCBetItem.KLC_RULE_REN8_DANTUO) {
			return rule - KLCBetItem.KLC_RULE_REN2_DANTUO;
		} else if (rule == KLCBetItem.KLC_RULE_QIAN2_ZUXUAN_DANTUO) {
			return KLCBetItem.KLC_RULE_QIAN2_ZUXUAN;
		} else if (rule == KLCBetItem.KLC_RULE_QIAN3_ZUXUAN_DANTUO) {
			return KLCBetItem.KLC_RULE_QIAN3_ZUXUAN;
		} else {
			return -1;
		}
	}

	@Override
	protected int getDefaultInterval() {
		return 600;
	}
	
	@Override
	public String betHint() {
		// Codes 0 to 6 are REN rules needing code+2 numbers; dan-tuo codes fall through to
		// BetItem's hint.
		if (ruleCode <= KLCBetItem.KLC_RULE_REN8)
			return "请至少选" + (ruleCode + 2) + "个号码";
		else if (ruleCode == KLCBetItem.KLC_RULE_QIAN1)
			return "请至少选1个号码";
		else if (ruleCode == KLCBetItem.KLC_RULE_QIAN2 || ruleCode == KLCBetItem.KLC_RULE_QIAN3)
			return "每位至少选1个不同号码";
		else if (ruleCode == KLCBetItem.KLC_RULE_QIAN2_ZUXUAN)
			return "请至少选2个号码";
		else if (ruleCode == KLCBetItem.KLC_RULE_QIAN3_ZUXUAN)
			return "请至少选3个号码";
		
		return super.betHint();
	}
	
	public static boolean isSingleRule(ArrayList<BetItem> playBetItems) {
		// The list must not be empty, since the first item decides which rule family every other
		// item is checked against.
		BetItem betItem = playBetItems.get(0);
		if (betItem.getRuleCode() >= KLCBetItem.KLC_RULE_QIAN1 && (betItem.getRuleCode() <= KLCBetItem.KLC_RULE_QIAN3_ZUXUAN || betItem.getRuleCode() >= KLCBetItem.KLC_RULE_QIAN2_ZUXUAN_DANTUO)) {
			// A QIAN2 or QIAN3 group rule may mix its normal and dan-tuo forms; QIAN1 and the
			// ordered rules must match exactly.
			if (betItem.getRuleCode() == KLCBetItem.KLC_RULE_QIAN2_ZUXUAN || betItem.getRuleCode() == KLCBetItem.KLC_RULE_QIAN2_ZUXUAN_DANTUO) {
				for (BetItem item : playBetItems) {
					if (! (item.getRuleCode() == KLCBetItem.KLC_RULE_QIAN2_ZUXUAN || item.getRuleCode() == KLCBetItem.KLC_RULE_QIAN2_ZUXUAN_DANTUO))
						return false;
				}
			} else if (betItem.getRuleCode() == KLCBetItem.KLC_RULE_QIAN3_ZUXUAN || betItem.getRuleCode() == KLCBetItem.KLC_RULE_QIAN3_ZUXUAN_DANTUO) {
				for (BetItem item : playBetItems) {
					if (! (item.getRuleCode() == KLCBetItem.KLC_RULE_QIAN3_ZUXUAN || item.getRuleCode() == KLCBetItem.KLC_RULE_QIAN3_ZUXUAN_DANTUO))
						return false;
				}
			} else {
				for (BetItem item : playBetItems) {
					if (betItem.getRuleCode() != item.getRuleCode())
						return false;
				}
			}
		} else {				
			for (BetItem item : playBetItems) {
				// For REN rules an item passes if its code is equal, or differs by 12 (the same
				// REN in normal or dan-tuo form) and is not 19; && binds tighter than ||.
				if (betItem.getRuleCode() == item.getRuleCode() || Math.abs(betItem.getRuleCode() - item.getRuleCode()) == (KLCBetItem.KLC_RULE_REN2_DANTUO - KLCBetItem.KLC_RULE_REN2) && item.getRuleCode() != KLCBetItem.KLC_RULE_QIAN2_ZUXUAN_DANTUO)
					continue;
				else
					return false;
			}
		}
		return true;
	}
	
}
