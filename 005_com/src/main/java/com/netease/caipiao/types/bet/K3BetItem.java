/*
 * Holds one kuai3 bet as lists of chosen ball indices per group, where init() sets the group count
 * and per-group limits for the current rule code. getBetCount() derives the stake count from those
 * lists. getStakeNumber() renders them either as display text using the labels from getTextOnBall,
 * or, through getStakeNumberToServer(), as tagged server strings; fromStakeNumber() rebuilds the
 * lists from a tagged StakeNumber. Items for SAME3, UNSAME3 and SAME2 can mix two kinds of pick,
 * and split() turns them into one item per kind, recording the part each holds in splitType. The
 * constructor loads rule names from resources and fills the bonus-range labels through
 * resetBonusInfo().
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Rule codes 0 to 4 are the ordinary plays and 5 and 6 are the dan-tuo plays. getRuleDesc() and
 * getRuleDescInOrder() compare ruleCode against these values with >=, so their numeric order
 * matters.
 */
public class K3BetItem extends BetItem {
	
	
	//普通
	public static final int K3_RULE_SUM = 0;
	public static final int K3_RULE_SAME3 = 1;
	public static final int K3_RULE_SAME2 = 2;
	public static final int K3_RULE_UNSAME3 = 3;
	public static final int K3_RULE_UNSAME2 = 4;
	
	//胆拖
	public static final int K3_RULE_DAN_UNSAME3 = 5;
	public static final int K3_RULE_DAN_UNSAME2 = 6;
	
	
	/**
	 * HTML labels for the five ordinary rules, indexed by rule code. resetBonusInfo() overwrites
	 * every entry during construction with bonus ranges read from DynamicBonus, so the amounts
	 * written here are only initial text.
	 */
	public String[] noramlRule = {
			"和值<br/><font color='#a4d5b8'><small>奖金9-240元<small/></font><br/><img src='2130837941'/>",
			"三同号<br/><font color='#a4d5b8'><small>奖金40-240元<small/></font><br/><img src='2130837939'/>",
			"二同号<br/><font color='#a4d5b8'><small>奖金15-80元<small/></font><br/><img src='2130837938'/>",
			"三不同号<br/><font color='#a4d5b8'><small>奖金10-40元<small/></font><br/><img src='2130837944'/>",
			"二不同号<br/><font color='#a4d5b8'><small>奖金8元<small/></font><br/><img src='2130837943'/>",
	};
	
	
	/**
	 * Maps a ball index in a given group to its label, so index i in a group's list is shown as
	 * ret[i]. For the sum rule, index i stands for the sum i+3, giving 16 labels for sums 3 to 18.
	 */
	public static String[] getTextOnBall(int ruleCode, int groupCode) {
		String[] ret = null;
		if (ruleCode == K3_RULE_SUM) {
			ret = new String[16];
			for (int ii = 0; ii < ret.length; ++ii) {
				ret[ii] = (ii + 3) + "";
			}
		} else if (ruleCode == K3_RULE_SAME3) {			
			if (groupCode == 0) {
				ret = new String[]{"111", "222", "333", "444", "555", "666"};
			} else {
				ret = new String[]{"三同号通选"};
			}
		} else if ((ruleCode == K3_RULE_UNSAME3) && (groupCode == 1)) {
			ret = new String[]{"三连号通选"};
		}  else if (ruleCode == K3_RULE_SAME2) {
			if (groupCode == 0) {
				ret = new String[]{"11", "22", "33", "44", "55", "66"};
			} else if (groupCode == 1) {
				ret = new String[]{"1", "2", "3", "4", "5", "6"};
			} else {
				// Group 2 of SAME2 holds the multi-pair picks, which are marked with a trailing
				// star.
				ret = new String[]{"11*", "22*", "33*", "44*", "55*", "66*"};
			}
		} else {
			// Covers UNSAME2, both dan-tuo rules, group 0 of UNSAME3 and any other code.
			ret = new String[]{"1", "2", "3", "4", "5", "6"};
		}
		
		return ret;
	}
	
	private Random random = new Random();
	private Context context = AppContext.getInstance().getContext();
	
	/**
	 * 0 for an item not yet split, 1 for the single part (single picks for SAME3/UNSAME3, pair
	 * plus single for SAME2) and 2 for the other part. It is set by split() and setSplitType().
	 */
	private int splitType = 0;
	
	/**
	 * Counts stakes from the sizes of the chosen groups under the current ruleCode; any code
	 * outside 0 to 6 yields 0.
	 */
	@Override
	public long getBetCount() {
		if (ruleCode == K3_RULE_SUM) {
			return balls.get(0).size();
		} else if (ruleCode == K3_RULE_SAME3) {
			// 三同号单选+通选
			long count = balls.get(0).size();
			// Any selection in group 1, the one all-triples slot that init() sets up, counts as
			// one extra stake.
			if (balls.get(1).size() > 0) {
				count++;
			}
			return count;
		} else if (ruleCode == K3_RULE_SAME2) {
			int x = balls.get(0).size();
			int y = balls.get(1).size();
			int z = balls.get(2).size();
			// Each pair can combine with each single, and each multi-pair pick is one stake. For
			// example, 2 pairs, 3 singles and 1 multi-pair give 2*3+1 = 7.
			return x * y + z;
		} else if (ruleCode == K3_RULE_UNSAME3){
			long count = 0;
			if (balls.get(0).size() >= 3) {
				count = StringUtil.combination(3, balls.get(0).size());
			}
			// The straight-run option in group 1 adds one stake on top of the three-number
			// combinations.
			count += (balls.get(1).size() > 0 ? 1 : 0);
			return count;
		} else if (ruleCode == K3_RULE_UNSAME2) {
			if (balls.get(0).size() >= 2) {
				return StringUtil.combination(2, balls.get(0).size());
			} else {
				return 0;
			}
		} else if (ruleCode == K3_RULE_DAN_UNSAME3) {
			if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
				int danCount = balls.get(0).size();
				int tuoCount = balls.get(1).size();
				// The dan numbers fill part of the 3 places and the tuo numbers must supply the
				// rest. Under the dan maximum of 2 set in init(), needCount is 1 or 2.
				int needCount = 3 - danCount;
				if (danCount + tuoCount >= 3) {
					return StringUtil.combination(needCount, tuoCount);
				}
			}
			return 0;
		} else if (ruleCode == K3_RULE_DAN_UNSAME2) {
			if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
				int danCount = balls.get(0).size();
				int tuoCount = balls.get(1).size();
				int needCount = 2 - danCount;
				if (danCount + tuoCount >= 2) {
					return StringUtil.combination(needCount, tuoCount);
				}
			}
			return 0;
		} else {
			return 0;
		}
	}

	/**
	 * Rebuilds the per-group limits for the given rule. For each group, totalBallCounts holds how
	 * many balls it offers, and minimumCounts and maximumCounts hold the allowed selection range.
	 * The three lists are cleared first so their indices line up with group numbers.
	 */
	@Override
	public void init(int ruleCode) {
		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
		if (ruleCode == K3_RULE_SUM) {
			groupCount = 1;
			totalBallCounts.add(16);
			minimumCounts.add(1);
			maximumCounts.add(16);
		} else if (ruleCode == K3_RULE_SAME3) {
			groupCount = 2;
			totalBallCounts.add(6);
			minimumCounts.add(1);
			maximumCounts.add(6);
			totalBallCounts.add(1);
			minimumCounts.add(1);
			maximumCounts.add(1);
		} else if (ruleCode == K3_RULE_UNSAME3) {
			groupCount = 2;
			totalBallCounts.add(6);
			minimumCounts.add(3);
			maximumCounts.add(6);
			totalBallCounts.add(1);
			minimumCounts.add(1);
			maximumCounts.add(1);
		} else if (ruleCode == K3_RULE_UNSAME2) {
			groupCount = 1;
			totalBallCounts.add(6);
			minimumCounts.add(2);
			maximumCounts.add(6);
		} else if (ruleCode == K3_RULE_SAME2) {
			groupCount = 3;
			totalBallCounts.add(6);
			minimumCounts.add(1);
			maximumCounts.add(6);
			totalBallCounts.add(6);
			minimumCounts.add(1);
			maximumCounts.add(6);
			totalBallCounts.add(6);
			minimumCounts.add(1);
			maximumCounts.add(6);
		} else if ((ruleCode == K3_RULE_DAN_UNSAME3) || (ruleCode == K3_RULE_DAN_UNSAME2)) {
			groupCount = 2;
			totalBallCounts.add(6);
			minimumCounts.add(1);			
			if (ruleCode == K3_RULE_DAN_UNSAME3) {
				maximumCounts.add(2);
			} else {
				maximumCounts.add(1);
			}
			totalBallCounts.add(6);
			minimumCounts.add(1);
			maximumCounts.add(6);
		}
		
		// The ball lists are recreated only when there are fewer than groupCount of them.
		// Otherwise the existing lists and their selections are kept, including any lists beyond
		// groupCount.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int ii = 0; ii < groupCount; ++ii) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	/**
	 * With number true this returns the server string. Otherwise it builds display text from the
	 * getTextOnBall labels: balls in a group are joined by a space, groups are joined by '#', and
	 * for dan-tuo group 0 is wrapped in parentheses.
	 */
	@Override
	public String getStakeNumber(boolean number, String singlelineSplitBy) {
		if (number) {
			return getStakeNumberToServer();	
		} else {
			String groupSeperator = " ";
			boolean hasBracket = (ruleCode == K3_RULE_DAN_UNSAME3) || (ruleCode == K3_RULE_DAN_UNSAME2);
			if (number && ((ruleCode == K3_RULE_SUM) || ((ruleCode == K3_RULE_SAME2) && (balls.get(2).size() > 0)))) {
				groupSeperator = "_";
			}
			
			// For SAME2 with pairs chosen, balls are separated by commas, so pairs 0 and 1 with
			// single 3 display as 11,22#4.
			if ((!number) && ((ruleCode == K3_RULE_SAME2) && (balls.get(0).size() > 0))) {
				groupSeperator = ",";
			}
			
			StringBuffer result = new StringBuffer();
			for (int ii = 0; ii < groupCount; ++ii) {
				ArrayList<Integer> group = balls.get(ii);
				if (group.size() == 0) {
					continue;
				}
				// The label table depends on the group, which is why it is fetched once per group.
				String[] textOnBall = getTextOnBall(ruleCode, ii);
				if (hasBracket && (ii == 0)) {
					result.append("(");
				}
				for (int jj = 0; jj < group.size(); ++jj) {
					//这里是三同号单选 号码需要转换为[三同号单选]
					if (number && (ruleCode == K3_RULE_SUM) && (group.get(jj) == 0 || group.get(jj) == 15)) {
						if (group.get(jj) == 0) {
							result.append("1 1 1[三同号单选]");
							continue;
						} else if (group.get(jj) == 15) {
							result.append("6 6 6[三同号单选]");
							continue;
						}
					}
					
					result.append(textOnBall[group.get(jj)]);
					if (jj != group.size() - 1) {
						result.append(groupSeperator);
					}
				}
				
				// Dan-tuo output has no '#' because the closing parenthesis alone separates dan
				// from tuo. For example, dan index 0 with tuo indices 2 and 3 displays as (1)3 4.
				if (hasBracket) {
					if (ii == 0) {
						result.append(")");
					} 
				} else {
					// A '#' follows a group only when the next group is non-empty; empty groups
					// are skipped at the top of the loop.
					if (ii != groupCount - 1 && (balls.get(ii + 1).size() > 0)) {
						result.append("#");
					}
				}
				
			}
			
			if (!hasBracket && number) {
				result.append("[" + getRuleDescInOrder() + "]");
			}
			
			return result.toString();
		}
	}
	
	/**
	 * Builds the tagged string sent to the server, turning ball indices into numbers by adding 1,
	 * or by adding 3 for sums. Most branches write a separator after every item and then remove
	 * the last character.
	 */
	public String getStakeNumberToServer() {
		StringBuffer str = new StringBuffer();
		if (ruleCode == K3_RULE_SUM) {
			// Sum indices 0 and 15 (sums 3 and 18) are written as triple single picks rather than
			// sums. is6_6_6 records that at least one other sum was written, so that the [和值] tag
			// is added.
			boolean is6_6_6 = false;
			ArrayList<Integer> numbers = balls.get(0);
			for (int ii = 0; ii < numbers.size(); ++ii) {
				if (numbers.get(ii) == 0) {
					str.append("1 1 1[三同号单选],");
				} else if (numbers.get(ii) == 15) {
					str.append("6 6 6[三同号单选],");
				}
			}
			for (int ii = 0; ii < numbers.size(); ++ii) {
				if (numbers.get(ii) != 0 && numbers.get(ii) != 15) {
					is6_6_6 = true;
					str.append((numbers.get(ii) + 3) + "_");
				}
			}
			
			if (is6_6_6) {
				str.deleteCharAt(str.length() - 1);
				str.append("[和值],");
			}
			
			// Drops the final comma. For example, indices 0, 2 and 5 give 1 1 1[三同号单选],5_8[和值],
			// and an empty selection gives an empty string.
			if (str.length() > 0) {
				str.deleteCharAt(str.length() - 1);
			}
		} else if (ruleCode == K3_RULE_SAME3) {
			// When group 0 has picks, only those single picks are written and group 1 is left out.
			// split() produces items that each hold only one of the two groups.
			if (balls.get(0).size() == 0) {
				str.append("三同号通选[三同号通选]");
			} else {
				ArrayList<Integer> numbers = balls.get(0);
				for (Integer number : numbers) {
					String n = (number + 1) + "";
					// Index 1 gives 2 2 2[三同号单选]; several picks are joined by commas.
					str.append(n + " " + n + " " + n + "[三同号单选],");
				}
				if (numbers.size() > 0) {
					str.deleteCharAt(str.length() - 1);
				}
			}
		} else if (ruleCode == K3_RULE_SAME2) {
			// Without pairs the item is a multi-pair pick; for example, indices 0 and 2 give
			// 11*_33*[二同号复选].
			if (balls.get(0).size() == 0) {
				ArrayList<Integer> b2 = balls.get(2);
				for (Integer b : b2) {
					String n = (b + 1) + "";
					str.append(n + n + "*_");
				}
				str.deleteCharAt(str.length() - 1);
				if (b2.size() > 0) {
					str.append("[二同号复选]");
				}
			} else {
				// With pairs present, group 2 is ignored; for example, pairs 0 and 1 with single 3
				// give 11 22#4[二同号单选].
				ArrayList<Integer> b0 = balls.get(0);
				for (Integer b : b0) {
					String n = (b + 1) + "";
					str.append(n + n + " ");
				}
				str.deleteCharAt(str.length() - 1);
				str.append("#");
				
				ArrayList<Integer> b1 = balls.get(1);
				for (Integer b : b1) {
					String n = (b + 1) + "";
					str.append(n + " ");
				}
				str.deleteCharAt(str.length() - 1);
				str.append("[二同号单选]");
			}
		} else if (ruleCode == K3_RULE_UNSAME3) {
			// An empty group 0 means the straight-run option in group 1 was chosen. Otherwise
			// picks 0, 2 and 4 give 1 3 5[三不同号].
			if (balls.get(0).size() == 0) {
				str.append("三连号通选[三连号通选]");
			} else {
				ArrayList<Integer> nums = balls.get(0);
				for (Integer num : nums) {
					str.append((num + 1) + " ");
				}
				str.deleteCharAt(str.length() - 1);
				str.append("[三不同号]");
			}
		} else if (ruleCode == K3_RULE_UNSAME2) {
			ArrayList<Integer> numbers = balls.get(0);
			for (Integer number : numbers) {
				str.append((number + 1) + " ");
			}
			str.deleteCharAt(str.length() - 1);
			str.append("[二不同号]");
		} else if ((ruleCode == K3_RULE_DAN_UNSAME3) || (ruleCode == K3_RULE_DAN_UNSAME2)) {
			// setLength trims the trailing space of each group, so dan 0 with tuo 2 and 3 gives
			// (1)3 4[三不同号].
			for (int ii = 0; ii < groupCount; ++ii) {
				ArrayList<Integer> chosen = balls.get(ii);
				if (ii == 0) {
					str.append("(");
				}
				for (Integer num : chosen) {
					str.append((num + 1) + " ");
				}
				str.setLength(str.length() - 1);
				if (ii == 0) {
					str.append(")");
				}
			}
			str.append((ruleCode == K3_RULE_DAN_UNSAME3) ? "[三不同号]" : "[二不同号]");
		}
		
		return str.toString();
	}
	
	/**
	 * Clears every group in use, then fills one random selection for the current rule.
	 */
	@Override
	public void randomBet(Long maximumBets, int[] balls8to11) {
		for (int ii = 0; ii < groupCount; ++ii) {
			balls.get(ii).clear();
		}
		if (ruleCode == K3_RULE_SUM) {
			ArrayList<Integer> numbers = StringUtil.randomBalls(1);
			ArrayList<Integer> numbers1 = StringUtil.randomBalls(1);
			ArrayList<Integer> numbers2 = StringUtil.randomBalls(1);
			ArrayList<Integer> ball1 = getBalls().get(0);
			// The three single draws are added together and stored as one index in the sum group.
			ball1.add(numbers.get(0) + numbers1.get(0) + numbers2.get(0));
		} else if (ruleCode == K3_RULE_SAME2) {
			ArrayList<Integer> numbers = StringUtil.randomBalls(2);
			// A coin flip chooses between a pair-plus-single stake built from the two draws and a
			// multi-pair stake in group 2.
			if (Math.abs(random.nextInt()) % 2 == 0) {
				getBalls().get(0).add(numbers.get(0));
				getBalls().get(1).add(numbers.get(1));
			} else {
				getBalls().get(2).add(numbers.get(0));
			}
		} else {
			super.randomBet(maximumBets, balls8to11);
			// The base fill may populate both groups, so one of them is then cleared at random.
			// This leaves either the single picks or the all-in-one option.
			if ((ruleCode == K3_RULE_SAME3) || (ruleCode == K3_RULE_UNSAME3)) {
				if (Math.abs(random.nextInt()) % 2 == 0) {
					getBalls().get(0).clear();
				} else {
					getBalls().get(1).clear();
				}
			}
		}
	}
	
	
	/**
	 * Reads a StakeNumber whose extra tag names the play, switches to the matching rule and adds
	 * the ball indices parsed from its number text. It returns true on a match and false for an
	 * unknown tag.
	 */
	@Override
	public boolean fromStakeNumber(StakeNumber number) {
		try {
			if ("HEZHI".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_SUM;
				switchRule(ruleCode);
				// The number text is the sum itself, so 10 becomes index 7.
				getChosenBalls(0).add(Integer.valueOf(number.getNumber()) - 3);
				return true;
			}
			if ("SAME_2_ALL".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_SAME2;
				switchRule(ruleCode);
				// Only the first character is read, so 33* becomes index 2 in the multi-pair
				// group.
				getChosenBalls(2).add(Integer.valueOf(number.getNumber().substring(0, 1)) - 1);
				return true;
			}
			if ("SAME_2_SINGLE".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_SAME2;
				switchRule(ruleCode);
				String[] v = number.getNumber().split(" ");
				// The pair may come first or last. For example, 2 2 5 gives pair index 1 and
				// single index 4, while 3 5 5 gives pair index 4 and single index 2.
				if (v[0].equals(v[1])) {
					getChosenBalls(0).add(Integer.valueOf(v[0]) - 1);
					getChosenBalls(1).add(Integer.valueOf(v[2]) - 1);
				} else {
					getChosenBalls(0).add(Integer.valueOf(v[1]) - 1);
					getChosenBalls(1).add(Integer.valueOf(v[0]) - 1);
				}
				return true;
			}
			if ("DIFF_2".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_UNSAME2;
				switchRule(ruleCode);
				String[] v = number.getNumber().split(" ");
				for (String s : v) {
					getChosenBalls(0).add(Integer.valueOf(s) - 1);
				}
				return true;
			}
			if ("SAME_3_ALL".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_SAME3;
				switchRule(ruleCode);
				// The all-in-one options sit at index 0 of group 1, the only slot that init()
				// gives that group.
				getChosenBalls(1).add(0);
				return true;
			}
			if ("SAME_3_SINGLE".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_SAME3;
				switchRule(ruleCode);
				String[] v = number.getNumber().split(" ");
				getChosenBalls(0).add(Integer.valueOf(v[0]) - 1);
				return true;
			}
			if ("DIFF_3".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_UNSAME3;
				switchRule(ruleCode);
				String[] v = number.getNumber().split(" ");
				for (String s : v) {
					getChosenBalls(0).add(Integer.valueOf(s) - 1);
				}
				return true;
			}
			if ("ABCD_3_ALL".equals(number.getExtra())) {
				ruleCode = K3BetItem.K3_RULE_UNSAME3;
				switchRule(ruleCode);
				getChosenBalls(1).add(0);
				return true;
			}
			// Any exception from parsing or indexing, such as a non-numeric part or too few
			// space-separated parts, also makes the method return false.
			return false;
		} catch (Exception ex) {
			return false;
		}
		
	}
	
	
	
	/**
	 * Returns a two-entry raw list for a categorised rule picker: first the ordinary labels in
	 * noramlRule, then the two dan-tuo names taken from ruleChoices at indices 5 and 6, which
	 * match those rule codes. generateK3RuleChoicesCategory() supplies the category titles in the
	 * same order.
	 */
	public List generateK3RuleChoices() {
		List chioces = new ArrayList();
		chioces.add(noramlRule);
		CharSequence[] dantuoRules = new CharSequence[2];
		for (int i = 0; i < dantuoRules.length; i++) {
			dantuoRules[i] = ruleChoices[i + 5];
		}
		chioces.add(dantuoRules);
		return chioces;
	}
	
	public String[] generateK3RuleChoicesCategory() {
		return new String[] {"普通投注", "胆拖投注"};
	}
		
	@Override
	public CharSequence getRuleDesc() {
		StringBuilder result = new StringBuilder(ruleChoices[ruleCode]);
		// Codes 5 and up get the dan-tuo prefix and codes 3 and 4 get the ordinary prefix; codes 0
		// to 2 are returned without a prefix.
		if (ruleCode >= K3_RULE_DAN_UNSAME3) {
			result.insert(0, "胆拖-");
		} else if (ruleCode >= K3_RULE_UNSAME3) {
			result.insert(0, "普通-");
		}
		return result.toString();
	}
	
	/**
	 * For the plays that combine two kinds of pick, the name depends on whether group 0 holds
	 * anything, which after split() tells which part this item is. Dan-tuo rules get 胆拖 appended,
	 * and SUM and UNSAME2 return the plain rule name.
	 */
	@Override
	public CharSequence getRuleDescInOrder() {
		StringBuilder result = new StringBuilder(ruleChoices[ruleCode]);
		if (ruleCode == K3_RULE_SAME3) {
			return (balls.get(0).size() == 0) ? "三同号通选" : "三同号单选";
		} else if (ruleCode == K3_RULE_SAME2) {
			return (balls.get(0).size() == 0) ? "二同号复选" : "二同号单选";
		} else if (ruleCode == K3_RULE_SAME3) {
			return (balls.get(0).size() == 0) ? "三同号通选" : "三同号单选";
		} else if (ruleCode == K3_RULE_UNSAME3) {
			return (balls.get(0).size() == 0) ? "三连号通选" : "三不同号";
		} else if (ruleCode >= K3_RULE_DAN_UNSAME3) {
			return result.append("胆拖").toString();
		}
		return result.toString();
	}
	
	public int getSplitType() {
		return splitType;
	}
	
	/**
	 * Breaks an item that mixes two kinds of pick into one item per kind. Each is a new K3BetItem
	 * under the same rule, holding copies of the chosen lists; other rules return a list
	 * containing only this item.
	 */
	public ArrayList split() {
		ArrayList<K3BetItem> ret = new ArrayList<K3BetItem>();
		
		if ((ruleCode == K3BetItem.K3_RULE_SAME3) || (ruleCode == K3BetItem.K3_RULE_UNSAME3)) {
			K3BetItem singleItem = null, multiItem = null;
			
			if (balls.get(0).size() > 0) {
				singleItem = new K3BetItem();
				singleItem.switchRule(getRuleCode());
				singleItem.getBalls().get(0).addAll(getChosenBalls(0));
			}
			
			if (balls.get(1).size() > 0) {
				multiItem = new K3BetItem();
				multiItem.switchRule(getRuleCode());
				multiItem.getBalls().get(1).addAll(getChosenBalls(1));
			}
			
			// 已拆分过的注码复用自身
			if ((splitType == 1) && (singleItem != null)) {
				getBalls().get(1).clear();
				singleItem = this;
			} else if ((splitType == 2) && (multiItem != null)) {
				getBalls().get(0).clear();
				multiItem = this;
			}
			
			if (singleItem != null) {
				singleItem.splitType = 1;
				ret.add(singleItem);
			}
			if (multiItem != null) {
				multiItem.splitType = 2;
				ret.add(multiItem);
			}
			
		} else if (ruleCode == K3BetItem.K3_RULE_SAME2) {
			K3BetItem denItem = null, fuItem = null;
			// A pair-plus-single item needs both a pair and a single. With only one of them no
			// such item is made, and if there are also no multi-pair picks the returned list is
			// empty.
			if ((balls.get(0).size() > 0) && (balls.get(1).size() > 0)) {
				denItem = new K3BetItem();
				denItem.switchRule(this.getRuleCode());
				denItem.getBalls().get(0).addAll(getChosenBalls(0));
				denItem.getBalls().get(1).addAll(getChosenBalls(1));
			}
			
			if (balls.get(2).size() > 0) {
				fuItem = new K3BetItem();
				fuItem.switchRule(getRuleCode());
				fuItem.getBalls().get(2).addAll(getChosenBalls(2));
			}
			
			if ((splitType == 1) && (denItem != null)) {
				getBalls().get(2).clear();
				denItem = this;
			} else if ((splitType == 2) && (fuItem != null)) {
				getBalls().get(0).clear();
				getBalls().get(1).clear();
				fuItem = this;
			}
			
			if (denItem != null) {
				denItem.splitType = 1;
				ret.add(denItem);
			}
			
			if (fuItem != null) {
				fuItem.splitType = 2;
				ret.add(fuItem);
			}
		} else {
			ret.add(this);
		}
		
		return ret;
	}
	
	/**
	 * Field initializers, including context, run after super() returns and before this body, so
	 * the resources are reachable here. resetBonusInfo() reads gameName and therefore runs after
	 * super("kuai3").
	 */
	public K3BetItem() {
		super("kuai3");
		ruleChoices = context.getResources().getTextArray(R.array.k3_rules);
		ruleNames = context.getResources().getTextArray(R.array.k3_rules_en);
		resetBonusInfo();
	}
	
	/**
	 * Rewrites the ordinary rule labels with bonus ranges from DynamicBonus, showing the bonus at
	 * index 0 as the upper bound. The sum rule reads its lower bound from index 7, while the other
	 * ranged rules use index 1.
	 */
	public void resetBonusInfo() {
		float maxBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_SUM, 0);
		float minBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_SUM, 7);
		String maxBonusStr = StringUtil.formatFloat(maxBonus);
		String minBonusStr = StringUtil.formatFloat(minBonus);
		noramlRule[K3BetItem.K3_RULE_SUM] = "和值<br/><font color='#a4d5b8'><small>奖金" + minBonusStr + "-"
		+ maxBonusStr + "元<small/></font><br/><img src='2130837941'/>";
		
		maxBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_SAME3, 0);
		minBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_SAME3, 1);
		maxBonusStr = StringUtil.formatFloat(maxBonus);
		minBonusStr = StringUtil.formatFloat(minBonus);
		noramlRule[K3BetItem.K3_RULE_SAME3] = "三同号<br/><font color='#a4d5b8'><small>奖金" + minBonusStr + "-"
		+ maxBonusStr + "元<small/></font><br/><img src='2130837939'/>";
		
		maxBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_SAME2, 0);
		minBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_SAME2, 1);
		maxBonusStr = StringUtil.formatFloat(maxBonus);
		minBonusStr = StringUtil.formatFloat(minBonus);
		noramlRule[K3BetItem.K3_RULE_SAME2] = "二同号<br/><font color='#a4d5b8'><small>奖金" + minBonusStr + "-"
		+ maxBonusStr + "元<small/></font><br/><img src='2130837938'/>";
		
		maxBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_UNSAME3, 0);
		minBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_UNSAME3, 1);
		maxBonusStr = StringUtil.formatFloat(maxBonus);
		minBonusStr = StringUtil.formatFloat(minBonus);
		noramlRule[K3BetItem.K3_RULE_UNSAME3] = "三不同号<br/><font color='#a4d5b8'><small>奖金" + minBonusStr + "-"
		+ maxBonusStr + "元<small/></font><br/><img src='2130837944'/>";
		
		// UNSAME2 shows a single amount, so only index 0 is read.
		maxBonus = DynamicBonus.getInstance().getBonus(gameName, K3BetItem.K3_RULE_UNSAME2, 0);
		maxBonusStr = StringUtil.formatFloat(maxBonus);
		noramlRule[K3BetItem.K3_RULE_UNSAME2] = "二不同号<br/><font color='#a4d5b8'><small>奖金" + maxBonusStr
				+ "元<small/></font><br/><img src='2130837943'/>";
		
	}

	/**
	 * Lets callers mark the split part directly; split() then reuses this object for that part.
	 */
	public void setSplitType(int splitType) {
		this.splitType = splitType;
	}

}
