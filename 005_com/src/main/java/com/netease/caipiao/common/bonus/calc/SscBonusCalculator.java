/*
 * Estimates bonus figures for a list of BetItem bets in two prize tables: "ssc", and the "jxssc"
 * table used for every other gameId. computeBonus picks a statistics routine by game and sub-game
 * id. The routine either expands each bet into plain number strings and counts how often each
 * string recurs, or counts hits per position or over enumerated draws. Each routine yields an int
 * pair: the first slot is a highest hit count, and the second is a lowest count or the largest
 * number of identical bets. computeSscBonus or computeJxsscBonus then scales that pair by
 * per-sub-game prize amounts, which the static fields read once from DynamicBonus.
 */
package com.netease.caipiao.common.bonus.calc;

import android.text.TextUtils;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SscBonusCalculator {

	/**
	 * Prize amounts are looked up by game, sub-game id and a third index. They are read from the
	 * DynamicBonus singleton once, at class initialisation, and as static finals they keep those
	 * values for the life of the class.
	 */
	private final static float sscBonus8_0 = DynamicBonus.getInstance().getBonus("ssc", 8, 0);
	private final static float sscBonus8_1 = DynamicBonus.getInstance().getBonus("ssc", 8, 1);
	private final static float sscBonus8_2 = DynamicBonus.getInstance().getBonus("ssc", 8, 2);
	private final static float sscBonus7_0 = DynamicBonus.getInstance().getBonus("ssc", 7, 0);
	private final static float sscBonus3_0 = DynamicBonus.getInstance().getBonus("ssc", 3, 0);
	private final static float sscBonus5_0 = DynamicBonus.getInstance().getBonus("ssc", 5, 0);
	private final static float sscBonus6_0 = DynamicBonus.getInstance().getBonus("ssc", 6, 0);
	private final static float sscBonus1_0 = DynamicBonus.getInstance().getBonus("ssc", 1, 0);
	private final static float sscBonus2_0 = DynamicBonus.getInstance().getBonus("ssc", 2, 0);
	private final static float sscBonus0_0 = DynamicBonus.getInstance().getBonus("ssc", 0, 0);
	private final static float sscBonus9_0 = DynamicBonus.getInstance().getBonus("ssc", 9, 0);
	
	/**
	 * Same lookup for the jxssc table; sub-games 7 and 9 read more than one index.
	 */
	private final static float jxsscBonus9_0 = DynamicBonus.getInstance().getBonus("jxssc", 9, 0);
	private final static float jxsscBonus9_1 = DynamicBonus.getInstance().getBonus("jxssc", 9, 1);
	private final static float jxsscBonus9_2 = DynamicBonus.getInstance().getBonus("jxssc", 9, 2);
	private final static float jxsscBonus8_0 = DynamicBonus.getInstance().getBonus("jxssc", 8, 0);
	private final static float jxsscBonus7_0 = DynamicBonus.getInstance().getBonus("jxssc", 7, 0);
	private final static float jxsscBonus7_1 = DynamicBonus.getInstance().getBonus("jxssc", 7, 1);
	private final static float jxsscBonus3_0 = DynamicBonus.getInstance().getBonus("jxssc", 3, 0);
	private final static float jxsscBonus5_0 = DynamicBonus.getInstance().getBonus("jxssc", 5, 0);
	private final static float jxsscBonus6_0 = DynamicBonus.getInstance().getBonus("jxssc", 6, 0);
	private final static float jxsscBonus1_0 = DynamicBonus.getInstance().getBonus("jxssc", 1, 0);
	private final static float jxsscBonus2_0 = DynamicBonus.getInstance().getBonus("jxssc", 2, 0);
	private final static float jxsscBonus0_0 = DynamicBonus.getInstance().getBonus("jxssc", 0, 0);
	private final static float jxsscBonus10_0 = DynamicBonus.getInstance().getBonus("jxssc", 10, 0);
	private final static float jxsscBonus11_0 = DynamicBonus.getInstance().getBonus("jxssc", 11, 0);
	private final static float jxsscBonus12_0 = DynamicBonus.getInstance().getBonus("jxssc", 12, 0);
	
	/**
	 * Returns a two-slot float array. Any gameId other than "ssc" takes the jxssc branch, and an
	 * unmatched subGameId reaches a bonus switch that leaves {0, 0}.
	 */
	public static float[] computeBonus(List<BetItem> betItems, int subGameId, String gameId) {
		float[] result = new float[2];
		// ssc sub-games 7 and 8 tally repeated expanded combinations across bets; the rest count
		// duplicate strings from getCombinationsByType.
		if ("ssc".equals(gameId)) {
			int[] result0 = null;
			if (subGameId == 8 || subGameId == 7) {
				result0 = computeStakeStats(betItems);
			} else {
				List<String> combinations = getCombinationsByType(betItems, subGameId);
				result0 = computeDuplicateStats(combinations);
			}
			result = computeSscBonus(result0, subGameId);
		} else {
			if (subGameId == 12) {
				// A single bet is priced by AwardDisplayUtil directly, and its two values are
				// stored here in reverse order.
				if (betItems.size() == 1) {
					float[] bonus = AwardDisplayUtil.calculateBonus(betItems.get(0));
					result[0] =  bonus[1];
                    result[1] = bonus[0];
				} else {
					// Several bets go through the draw enumeration in computeRenTwoStats, which
					// yields {0, 0}, and so a zero bonus, when the candidate space exceeds 5000.
					int[] result0 =  computeRenTwoStats(betItems);
					result = computeJxsscBonus(result0, subGameId);
				}
			} else if (subGameId == 11) {
				int[] result0 = computeGroupStats(betItems);
				result = computeJxsscBonus(result0, subGameId);
			} else if (subGameId == 9 || subGameId == 8  || subGameId == 7) {
				int[] result0 = computeStakeStats(betItems);
				result = computeJxsscBonus(result0, subGameId);
			} else {
				// Sub-game 10 is expanded here; ids that getCombinations does not list give an
				// empty list and so a {0, 0} bonus.
				List<String> combinations = getCombinations(betItems, subGameId);
				int[] result0 = computeDuplicateStats(combinations);
				result = computeJxsscBonus(result0, subGameId);
			}
		}
		return result;
	}
	
	/**
	 * 将投注通过不同的玩法分组成只有一个唯一子项的list，比如任选三复试，每组有6个数字，在这里将会转化成6*6*6=216个投注号码，并允许重复。
	 * @param betItems
	 * @return
	 */
	public static List<String> getCombinations(List<BetItem> betItems, int subGameId) {
		List<String> combinations = new ArrayList<String>();
		if (subGameId == 0 
				|| subGameId == 1
				|| subGameId == 3
				|| subGameId == 4
				|| subGameId == 10) {
			combinations = expandGroupsToStrings(betItems);
			
		} else if (subGameId == 2) {
			combinations = buildPairCombinations(betItems);
		} else if (subGameId == 5) {
			combinations = buildPairRepeatCombinations(betItems);
		} else if (subGameId == 6) {
			combinations = buildTripleCombinations(betItems);
		}
		return combinations;
	}
	
	/**
	 * Same dispatch as getCombinations, except that id 9 rather than 10 takes the Cartesian
	 * expansion; this variant serves the ssc table.
	 */
	public static List<String> getCombinationsByType(List<BetItem> betItems, int subGameId) {
		List<String> combinations = new ArrayList<String>();
		if (subGameId == 0 
				|| subGameId == 1
				|| subGameId == 3
				|| subGameId == 4
				|| subGameId == 9) {
			combinations = expandGroupsToStrings(betItems);
			
		} else if (subGameId == 2) {
			combinations = buildPairCombinations(betItems);
		} else if (subGameId == 5) {
			combinations = buildPairRepeatCombinations(betItems);
		} else if (subGameId == 6) {
			combinations = buildTripleCombinations(betItems);
		}
		return combinations;
	}
	
	/**
	 * Builds, per bet, the Cartesian product of its groups: each group's numbers are appended to
	 * every string built so far, and a null group contributes "-". Example: groups {1,2} and {3,4}
	 * give "13","23","14","24". A group holding an empty array empties that bet's list. Results of
	 * all bets are concatenated with repeats kept.
	 */
	public static List<String> expandGroupsToStrings(List<BetItem> betItems) {
		System.out.println("start compute start 5 tongxuan*****start split stakeNum:" + System.currentTimeMillis());
		List<String> combinations = new ArrayList<String>();
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			List<String> betList = new ArrayList<String>();
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums == null) {
					nums = new String[]{"-"};
				}
				if (j == 0) {
					for (int k = 0; k < nums.length; k++) {
						betList.add(nums[k]);
					}
				} else {
					List<String> newBetList = new ArrayList<String>();
					for (int k = 0; k < nums.length; k++) {
						for (int m = 0; m < betList.size(); m++) {
							newBetList.add(betList.get(m) + nums[k]);
						}
					}
					betList.clear();
					betList.addAll(newBetList);
				}
			}
			combinations.addAll(betList);
		}
		System.out.println("compute start 5 tongxuan*****end split stakeNum:" + System.currentTimeMillis());
		return combinations;
	}
	
	/**
	 * Expands bets exactly as expandGroupsToStrings does, but tallies each string in a map across
	 * all bets. Slot 0 is the largest tally of any string, or 0 when nothing expands; slot 1 is
	 * the identical-bet count from countMaxDuplicateTickets.
	 */
	public static int[] computeStakeStats(List<BetItem> betItems) {
		int[] result = new int[]{0, 1};
		
		System.out.println("start compute start 5 tongxuan*****start split stakeNum:" + System.currentTimeMillis());
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			List<String> betList = new ArrayList<String>();
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums == null) {
					nums = new String[]{"-"};
				}
				if (j == 0) {
					for (int k = 0; k < nums.length; k++) {
						betList.add(nums[k]);
					}
				} else {
					List<String> newBetList = new ArrayList<String>();
					for (int k = 0; k < nums.length; k++) {
						for (int m = 0; m < betList.size(); m++) {
							newBetList.add(betList.get(m) + nums[k]);
						}
					}
					betList.clear();
					betList.addAll(newBetList);
				}
			}
			for (String bet : betList) {
				// Map values start at 1 and only grow, so a first sighting stores 1 and lifts slot
				// 0 from 0 to 1. Two bets that both expand to "12" raise it to 2.
				if (map.get(bet) == null || map.get(bet) == 0) {
					map.put(bet, 1);
					if (result[0] == 0) {
						result[0] = 1;
					}
				} else {
					int stakeNum = map.get(bet) + 1;
					map.put(bet, stakeNum);
					if (result[0] < stakeNum) {
						result[0] = stakeNum;
					}
				}
			}
		}
		result[1] = countMaxDuplicateTickets(betItems);
		System.out.println("compute start 5 tongxuan*****end split stakeNum:" + System.currentTimeMillis());
		return result;
	}
	
	/**
	 * 任选二复试
	 * @param betItems
	 * @return
	 */
	public static List<String> buildPairCombinations(List<BetItem> betItems) {
		List<String> combinations = new ArrayList<String>();
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			List<String> betList = new ArrayList<String>();
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums != null && nums.length >= 2) {
					// 有两层循环运算
					for (int k = 0; k < nums.length; k++) {
						for(int m = k + 1; m < nums.length; m++) {
							if (k != m) {
								String bet = nums[k] + nums[m];
								betList.add(bet);
							}
						}
					}
				}
			}
			combinations.addAll(betList);
		}
		return combinations;
	}
	
	/**
	 * For every ordered pair of distinct indices k and m, emits nums[k] twice followed by nums[m].
	 * {1,2} gives "112" and "221", so n numbers yield n*(n-1) strings.
	 */
	public static List<String> buildPairRepeatCombinations(List<BetItem> betItems) {
		List<String> combinations = new ArrayList<String>();
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			List<String> betList = new ArrayList<String>();
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums != null && nums.length >= 2) {
					for (int k = 0; k < nums.length; k++) {
						for(int m = 0; m < nums.length; m++) {
							if (k != m) {
								String bet = nums[k] + nums[k] + nums[m];
								betList.add(bet);
							}
						}
					}
				}
			}
			combinations.addAll(betList);
		}
		return combinations;
	}
	
	/**
	 * Emits every three-number choice in index order, C(n,3) strings per group; {1,2,3,4} gives
	 * "123","124","134","234". Groups under three numbers are skipped.
	 */
	public static List<String> buildTripleCombinations(List<BetItem> betItems) {
		List<String> combinations = new ArrayList<String>();
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			List<String> betList = new ArrayList<String>();
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums != null && nums.length >= 3) {
					for (int k = 0; k < nums.length; k++) {
						for(int m = k + 1; m < nums.length; m++) {
							for(int n = m + 1; n < nums.length; n++) {
								if (k != m && m != n) {
									String bet = nums[k] + nums[m] + nums[n];
									betList.add(bet);
								}
							}
						}
					}
				}
			}
			combinations.addAll(betList);
		}
		return combinations;
	}
	
	/**
	 * 一次性算出投注的最大中奖注数及最大重复投注数
	 * @param betItems
	 * @return
	 */
	public static int[] computeGroupStats(List<BetItem> betItems) {
		int[] result = new int[2];
		List<List<Integer>> numList = new ArrayList<List<Integer>>();
		for (int i = 0; i < 5; i++) {
			numList.add(new ArrayList<Integer>());
		}
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums != null) {
					for (int k = 0; k < nums.length; k++) {
						numList.get(j).add(StringUtils.parseInt(nums[k], 0xFFFFFFFF));
					}
				}
			}
		}
		
		int maxStats = 0;
		for (int i = 0; i < numList.size(); i++) {
			int length = 0;
			for(int j = 0; j < numList.get(i).size(); j++) {
				int temp = 1;
				// Counting only from j onward still finds each value's full count at its first
				// occurrence, which is all the maximum needs.
				for(int k = j + 1; k < numList.get(i).size(); k++) {
					if (numList.get(i).get(k) == numList.get(i).get(j)) {
						temp ++;	
					}
				}
				if (length < temp) {
					length = temp;
				}
			}
			maxStats += length;
		}
		result[0] = maxStats;
		result[1] = countMaxDuplicateTickets(betItems);
		return result;
	}
	
	/**
	 * Turns each bet into two-position tickets, then tries every draw built from the numbers seen
	 * to find the largest number of tickets one draw can hit. nums collects each position's
	 * distinct values over all bets. numList holds one five-slot ticket per pairing, with
	 * 0xFFFFFFFF (int -1) marking positions the ticket ignores.
	 */
	public static int[] computeRenTwoStats(List<BetItem> betItems) {
		int[] result = new int[2];
		List<List<Integer>> numList = new ArrayList<List<Integer>>();
		List<List<Integer>> nums = new ArrayList<List<Integer>>();
		for (int i = 0; i < 5; i++) {
			nums.add(new ArrayList<Integer>());
		}
		System.out.println("start compute ren 2:" + System.currentTimeMillis());
		for (int i = 0; i < betItems.size(); i++) {
			List<List<String>> numList2 = new ArrayList<List<String>>();
			for (int j = 0; j < 5; j++) {
				numList2.add(new ArrayList<String>());
			}
			BetItem betItem = betItems.get(i);
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] chosenNums = betItem.getChosenNumbers(j);
				if (chosenNums != null) {
					for (int k = 0; k < chosenNums.length; k++) {
						numList2.get(j).add(chosenNums[k]);
						if (!nums.get(j).contains(StringUtils.parseInt(chosenNums[k], 0xFFFFFFFF))) {
							nums.get(j).add(StringUtils.parseInt(chosenNums[k], 0xFFFFFFFF));
						}
					}
				}
			}
			System.out.println("start compute ren 2*****start split stakeNum:" + System.currentTimeMillis());
			// Every pair of positions m < p that both have numbers yields one ticket per choice
			// from each. A bet with {1,2} at position 0 and {3} at position 1 gives (1,3,-1,-1,-1)
			// and (2,3,-1,-1,-1).
			for (int m = 0; m < numList2.size(); m++) {
				for (int p = m + 1; p < numList2.size(); p++) {
					if (numList2.get(m).size() > 0 && numList2.get(p).size() > 0) {
						for (int k = 0; k < numList2.get(m).size(); k++) {
							for (int j = 0; j < numList2.get(p).size(); j++) {
								List<Integer> bet = new ArrayList<Integer>();
								for (int q = 0; q < 5; q++) {
									if (q == m) {
										// bet already holds q entries here, so inserting at index
										// m or p is the same as appending.
										bet.add(m, StringUtils.parseInt(numList2.get(m).get(k), 0xFFFFFFFF));
									} else if (q == p) {
										bet.add(p, StringUtils.parseInt(numList2.get(p).get(j), 0xFFFFFFFF));
									} else {
										bet.add(q, 0xFFFFFFFF);
									}
								}
								
								numList.add(bet);
								System.out.println("start compute ren 2*****start split stakeNum:" + numList.size() + "*****time:" + System.currentTimeMillis());
							}
						}
					}
				}
			}
		}
		
		// The candidate count is the product of distinct values per position. An empty position
		// gets -1 as its only candidate, so it multiplies by 1; the example above tries 2*1*1*1*1
		// = 2 draws.
		int allCompi = 1;
		for (int i = 0; i < nums.size(); i++) {
			if (nums.get(i).size() == 0) {
				nums.get(i).add(0xFFFFFFFF);
			}
			allCompi *= nums.get(i).size();
		}
		// Above 5000 candidate draws the search is skipped and both slots stay 0.
		if (allCompi > 5000) {
			result[0] = 0;
			result[1] = 0;
		} else {
			System.out.println("start try all combinatorics:" + System.currentTimeMillis());
			boolean first = true;
			for (int i = 0; i < nums.get(0).size(); i++) {
				for (int j = 0; j < nums.get(1).size(); j++) {
					for (int k = 0; k < nums.get(2).size(); k++) {
						for (int m = 0; m < nums.get(3).size(); m++) {
							for (int p = 0; p < nums.get(4).size(); p++) {
								int stats = 0;
								// Each candidate draw is checked against all tickets. A ticket
								// hits when every slot other than -1 equals the draw's value, so
								// (1,3,-1,-1,-1) is hit by draw (1,3,-1,-1,-1) but not by
								// (2,3,-1,-1,-1).
								int[] num = new int[]{nums.get(0).get(i), nums.get(1).get(j), nums.get(2).get(k), nums.get(3).get(m), nums.get(4).get(p)};
								for (List<Integer> list : numList) {
									boolean win = true;
									for (int q = 0; q < 5; q++) {
										if (q >= list.size() || (list.get(q) != 0xFFFFFFFF && list.get(q) != num[q])) {
											win = false;
											break;
										}
									}
									if (win) {
										stats++;
									}
								}
								// The first draw's count seeds the maximum; later draws only raise
								// it.
								if (first) {
									result[0] = stats;
									first = false;
								} else {
									if (result[0] < stats) {
										result[0] = stats;
									}
								}
							}
						}
					}
				}
			}
			result[1] = countMaxDuplicateTickets(betItems);
			System.out.println("end compute ren 2:" + System.currentTimeMillis());
		}
		return result;
	}
	
	/**
	 * Builds one signature per bet by joining each non-null group's numbers and adding a comma,
	 * e.g. {1,2},{3} gives "12,3,". It then returns how often the most repeated non-empty
	 * signature occurs. The result is at least 1, even for an empty list or when no two bets
	 * match.
	 */
	public static int countMaxDuplicateTickets(List<BetItem> betItems) {
		int result = 1;
		
		List<String> betStrings = new ArrayList<String>();
		for (int i = 0; i < betItems.size(); i++) {
			BetItem betItem = betItems.get(i);
			String betString = "";
			for (int j = 0; j < betItem.getGroupCount(); j++) {
				String[] nums = betItem.getChosenNumbers(j);
				if (nums != null) {
					for (int k = 0; k < nums.length; k++) {
						betString += nums[k];
					}
					betString += ",";
				}
			}
			betStrings.add(betString);
		}
		for(int i = 0; i < betStrings.size(); i++) {
			String bet = betStrings.get(i);
			int temp = 1;
			// Scanning forward from i gives each signature its full count at its first occurrence.
			for (int j = i + 1; j < betStrings.size(); j++) {
				if (!TextUtils.isEmpty(bet) && bet.equals(betStrings.get(j))) {
					temp++;
				}
			}
			if (result < temp) {
				result = temp;
			}
		}
		return result;
	}
	
	/**
	 * Slot 0 is the highest and slot 1 the lowest number of times any distinct non-empty string
	 * occurs; ["12","13","12"] gives {2, 1}. An empty list gives {0, 0}, and a list of only empty
	 * strings keeps the starting {1, 1}.
	 */
	public static int[] computeDuplicateStats(List<String> combinations) {
		System.out.println("start compute start 5 tongxuan*****start compute times:" + System.currentTimeMillis());
		int[] result = new int[2];
		if (combinations.size() > 0) {
			result[0] = 1;
			result[1] = 1;
			boolean first = true;
			List<String> result2 = new ArrayList<String>();
			for (int i = 0; i < combinations.size(); i++) {
				String str = combinations.get(i);
				// result2 records strings already counted, so each distinct string is counted
				// once, at its first index, where the forward scan sees every copy. Its contains
				// check makes the pass quadratic in list size.
				if (!TextUtils.isEmpty(str) && !result2.contains(str)) {
					result2.add(str);
					int temp = 1;
					for (int j = i + 1; j < combinations.size(); j++) {
						if (str.equals(combinations.get(j))) {
							temp++;
						}
					}
					if (first) {
						result[0] = temp;
						result[1] = temp;
						first = false;
					} else {
						if (temp > result[0]) {
							result[0] = temp;
						}
						if (temp < result[1]) {
							result[1] = temp;
						}
					}
				}
			}
		} else {
			result[0] = 0;
			result[1] = 0;
		}
		System.out.println("start compute start 5 tongxuan*****end compute times:" + System.currentTimeMillis());
		return result;
	}
	
	/**
	 * Multiplies both stat slots by the ssc prize for the sub-game; an id outside 0 to 9 leaves
	 * {0, 0}. Sub-games 4 and 5 both use the index-5 prize.
	 */
	public static float[] computeSscBonus(int[] stats, int subGameId) {
		float[] result = new float[]{0, 0};
		switch (subGameId) {
			case 0:
				result[0] = stats[0] * sscBonus0_0;
				result[1] = stats[1] * sscBonus0_0;
				break;
			case 1:
				result[0] = stats[0] * sscBonus1_0;
				result[1] = stats[1] * sscBonus1_0;
				break;
			case 2:
				result[0] = stats[0] * sscBonus2_0;
				result[1] = stats[1] * sscBonus2_0;
				break;
			case 3:
				result[0] = stats[0] * sscBonus3_0;
				result[1] = stats[1] * sscBonus3_0;
				break;
			case 4:
				result[0] = stats[0] * sscBonus5_0;
				result[1] = stats[1] * sscBonus5_0;
				break;
			case 5:
				result[0] = stats[0] * sscBonus5_0;
				result[1] = stats[1] * sscBonus5_0;
				break;
			case 6:
				result[0] = stats[0] * sscBonus6_0;
				result[1] = stats[1] * sscBonus6_0;
				break;
			case 7:
				result[0] = stats[0] * sscBonus7_0;
				result[1] = stats[1] * sscBonus7_0;
				break;
			case 8:
				// Slot 0 uses a combined amount of one 8_0 prize plus two each of 8_1 and 8_2.
				// With stats {2, 1} that gives 2*(8_0 + 2*8_1 + 2*8_2) and 1*8_2.
				result[0] = stats[0] * (sscBonus8_0 + sscBonus8_1 * 2 + sscBonus8_2 * 2);
				result[1] = stats[1] * sscBonus8_2;
				break;
			case 9:
				result[0] = stats[0] * sscBonus9_0;
				result[1] = stats[1] * sscBonus9_0;
				break;
		}
		return result;
	}
	
	/**
	 * Same scaling for the jxssc table with ids 0 to 12; any other id leaves {0, 0}. Sub-games 4
	 * and 5 share the index-5 prize.
	 */
	public static float[] computeJxsscBonus(int[] stats, int subGameId) {
		float[] result = new float[]{0, 0};
		switch (subGameId) {
			case 0:
				result[0] = stats[0] * jxsscBonus0_0;
				result[1] = stats[1] * jxsscBonus0_0;
				break;
			case 1:
				result[0] = stats[0] * jxsscBonus1_0;
				result[1] = stats[1] * jxsscBonus1_0;
				break;
			case 2:
				result[0] = stats[0] * jxsscBonus2_0;
				result[1] = stats[1] * jxsscBonus2_0;
				break;
			case 3:
				result[0] = stats[0] * jxsscBonus3_0;
				result[1] = stats[1] * jxsscBonus3_0;
				break;
			case 4:
				result[0] = stats[0] * jxsscBonus5_0;
				result[1] = stats[1] * jxsscBonus5_0;
				break;
			case 5:
				result[0] = stats[0] * jxsscBonus5_0;
				result[1] = stats[1] * jxsscBonus5_0;
				break;
			case 6:
				result[0] = stats[0] * jxsscBonus6_0;
				result[1] = stats[1] * jxsscBonus6_0;
				break;
			case 7:
				result[0] = stats[0] * jxsscBonus7_0;
				// Sub-game 7 prices slot 1 with its index-1 amount rather than the index-0 amount
				// used for slot 0.
				result[1] = stats[1] * jxsscBonus7_1;
				break;
			case 8:
				result[0] = stats[0] * jxsscBonus8_0;
				result[1] = stats[1] * jxsscBonus8_0;
				break;
			case 9:
				// As with ssc sub-game 8, slot 0 combines one index-0 prize with two each of
				// indices 1 and 2, and slot 1 uses only index 2.
				result[0] = stats[0] * (jxsscBonus9_0 + jxsscBonus9_1 * 2 + jxsscBonus9_2 * 2);
				result[1] = stats[1] * jxsscBonus9_2;
				break;
			case 10:
				result[0] = stats[0] * jxsscBonus10_0;
				result[1] = stats[1] * jxsscBonus10_0;
				break;
			case 11:
				result[0] = stats[0] * jxsscBonus11_0;
				result[1] = stats[1] * jxsscBonus11_0;
				break;
			case 12:
				result[0] = stats[0] * jxsscBonus12_0;
				result[1] = stats[1] * jxsscBonus12_0;
				break;
		}
		return result;
	}
}
