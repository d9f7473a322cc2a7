/*
 * Estimates the highest and lowest payout of a set of combination bets. computeBonus derives a
 * combination size upper from count. getHitCounts has collectCombinations turn each bet into
 * size-upper number combinations and collect the distinct chosen numbers. It then counts how many
 * of those combinations fit inside enumerated subsets of the chosen numbers. scaleBonus multiplies
 * the best and worst counts by one base bonus from DynamicBonus, returning {high, low}.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;

import java.util.ArrayList;
import java.util.List;

public class ComboBonus {

	/**
	 * upper is count + 2 below 4 and count - 2 from 4 on, so count 3 gives 5-number combinations
	 * and count 5 gives 3-number ones. count itself, not upper, selects the base bonus.
	 */
	public static float[] computeBonus(List<BetItem> betList, int count, String gameEn) {
		int upper = 2;
		if (count < 4) {
			upper = count + 2;
		} else {
			upper = count - 2;
		}
		// 找出下注范围内各组合的命中数
		int[] hit = getHitCounts(betList, upper);
		return scaleBonus(gameEn, hit, count);
	}

	// 计算投注号码中命中组合数的最大值和最小值，返回
	// {maxHit, minHit}
	// upper: 每个组合的号码个数
	private static int[] getHitCounts(List<BetItem> betList, int upper) {
		// 最坏的情况也至少能中一注
		int[] result = { 1, 1 };
		// 所有的复式组合
		List<List<String>> allComboList = new ArrayList<List<String>>();
		// 下注的所有号码
		List<String> selectedNumberList = new ArrayList<String>();
		for (int i = 0; i < betList.size(); i++) {
			BetItem bet = betList.get(i);
			// 找出该注的所有复式组合
			collectCombinations(bet, selectedNumberList, allComboList, upper);
		}

		// Above 15 distinct numbers both counts become 0, so the range is {0, 0}. With at most 8,
		// the maximum is every collected combination. With 9 to 15, each 8-number subset is tried
		// and the best count kept; 10 numbers give C(10, 8) = 45 subsets.
		if (selectedNumberList.size() > 15) {
			// 如果下注号码数大于15，则最高最低命中数都为0
			result[0] = 0;
			result[1] = 0;
			return result;
		} else if (selectedNumberList.size() <= 8) {
			// 如果下注的号码数小于等于8
			// bonusHigh=size
			result[0] = allComboList.size();
		} else {
			// 如果下注的号码数大于8，找出所有8个号码的组合，取命中组合数的最大值
			List<List<String>> ballsIn8 = new ArrayList<List<String>>();
			combinations(selectedNumberList, 0, selectedNumberList.size(), 8, new ArrayList<String>(), ballsIn8);
			for (List<String> _8Balls : ballsIn8) {
				int count = 0;
				for (List<String> list : allComboList) {
					if (containsAll(_8Balls, list, upper)) {
						count++;
					}
				}
				if (result[0] < count) {
					result[0] = count;
				}
			}
		}
		// 最低命中组合数
		if (upper < 8) {
			List<List<String>> lower = new ArrayList<List<String>>();
			int lowerNum = 8 - upper;
			// The minimum uses subsets of upper numbers, unless 8 - upper exceeds the unchosen
			// count (20 minus distinct chosen); then the size is 8 minus that count. Example:
			// upper 2 with 15 chosen gives 6 > 5, so subsets of 3. Upper 5 with 10 chosen keeps 5.
			if (lowerNum > 20 - selectedNumberList.size()) {
				lowerNum = 8 - (20 - selectedNumberList.size());
			} else {
				lowerNum = upper;
			}
			combinations(selectedNumberList, 0, selectedNumberList.size(), lowerNum, new ArrayList<String>(), lower);

			for (int i = 0; i < lower.size(); i++) {
				List<String> _8Balls = lower.get(i);
				// 计算一下该组合命中的下注组合数
				int count = 0;
				for (List<String> list : allComboList) {
					if (containsAll(_8Balls, list, upper)) {
						count++;
					}
				}
				// 去除0，因为可能会有count==0的情况
				if ((i == 0 || result[1] > count) && count != 0) {
					result[1] = count;
				}
			}
		} else {
			// upper大于等于8时，取所有5个号码的组合
			List<List<String>> ballsIn8 = new ArrayList<List<String>>();
			// From upper 8 on, 5-number subsets are used; above 8, containsAll checks the subset
			// inside a combination rather than the reverse.
			combinations(selectedNumberList, 0, selectedNumberList.size(), 5, new ArrayList<String>(), ballsIn8);

			for (int i = 0; i < ballsIn8.size(); i++) {
				List<String> _8Balls = ballsIn8.get(i);
				// 计算一下该组合命中的下注组合数
				int count = 0;
				for (List<String> list : allComboList) {
					if (containsAll(_8Balls, list, upper)) {
						count++;
					}
				}
				if ((i == 0 || result[1] > count) && count != 0) {
					result[1] = count;
				}
			}
		}
		return result;
	}

	/**
	 * Adds a bet's numbers to intersection without duplicates and its size-upper combinations to
	 * allComboList. Rule codes below 4 combine each group alone. Other codes fix group 0's
	 * numbers, then choose upper minus that many from each later group and append the fixed
	 * numbers. An empty group 0 leaves no fixed list, so nothing is added.
	 */
	private static void collectCombinations(BetItem bet, List<String> intersection, List<List<String>> allComboList,
			int upper) {
		List<List<String>> tempComboList1;
		List<List<String>> tempComboList2;
		List<List<String>> tempComboList3;
		if (bet.getRuleCode() < 4) {
			// 普通计算
			for (int index = 0; index < bet.getGroupCount(); index++) {
				String[] numbers = bet.getChosenNumbers(index);
				if (numbers == null || numbers.length <= 0) {
					continue;
				}
				// 把该注的号码加入全部号码，再求该注的组合
				for (String number : numbers) {
					if (!intersection.contains(number)) {
						intersection.add(number);
					}
				}
				tempComboList1 = new ArrayList<List<String>>();
				combinations(numbers, 0, numbers.length, upper, new ArrayList<String>(), tempComboList1);
				allComboList.addAll(tempComboList1);
			}
		} else {
			tempComboList2 = new ArrayList<List<String>>();
			for (int index = 0; index < bet.getGroupCount(); index++) {
				List<String> fixedBalls = new ArrayList<String>();
				String[] numbers = bet.getChosenNumbers(index);
				if (numbers == null || numbers.length <= 0) {
					continue;
				}
				// 把该注的号码加入全部号码
				for (String number : numbers) {
					if (!intersection.contains(number)) {
						intersection.add(number);
					}
				}
				if (index == 0) {
					for (String number : numbers) {
						fixedBalls.add(number);
					}
					tempComboList2.add(fixedBalls);
				} else {
					// 固定号
					for (List<String> fixedBallsList : tempComboList2) {
						tempComboList3 = new ArrayList<List<String>>();
						// 从当前组号码中取 upper - 固定号个数 个号码的组合
						combinations(numbers, 0, numbers.length, upper - fixedBallsList.size(),
								new ArrayList<String>(), tempComboList3);
						// 把固定号加入当前组合
						for (List<String> list : tempComboList3) {
							list.addAll(fixedBallsList);
							allComboList.add(list);
						}
					}
				}
			}

		}
	}

	private static float[] scaleBonus(String gameEn, int[] hit, int number) {
		// Both counts share one base bonus, so hits {4, 1} with base 6 give {24, 6}.
		float baseBonus = DynamicBonus.getInstance().getBonus(gameEn, number);
		float[] result = { hit[0] * baseBonus, baseBonus * hit[1] };
		return result;
	}

	// 从号码中抽取stackLength个号码的所有组合
	public static void combinations(String[] base, int begin, int length, int stackLength, List<String> stack,
			List<List<String>> output) {
		// 中止条件: 组合长度大于号码个数
		if (stackLength > length) {
			return;
		}
		// 终止条件: stack的长度等于组合的长度
		if (stack.size() == stackLength) {
			List<String> temp = new ArrayList<String>();
			for (int i = 0; i < stack.size(); i++) {
				temp.add(stack.get(i));
			}
			output.add(temp);
		} else {
			// Each index from begin on is pushed before recursing past it, so {a, b, c} with
			// stackLength 2 yields [a, b], [a, c], [b, c]. stackLength 0 yields one empty list,
			// and a negative one yields nothing. remove(Object) drops the first equal element,
			// which with distinct values is the one just pushed.
			for (int i = begin; i < length; i++) {
				stack.add(base[i]);
				combinations(base, i + 1, length, stackLength, stack, output);
				stack.remove(base[i]);
			}
		}
	}

	// 从号码中抽取stackLength个号码的所有组合
	public static void combinations(List<String> base, int begin, int length, int stackLength, List<String> stack,
			List<List<String>> output) {
		// 中止条件: 组合长度大于号码个数
		if (stackLength > length) {
			return;
		}
		// 终止条件: stack的长度等于组合的长度
		if (stack.size() == stackLength) {
			List<String> temp = new ArrayList<String>();
			for (int i = 0; i < stack.size(); i++) {
				temp.add(stack.get(i));
			}
			output.add(temp);
		} else {
			for (int i = begin; i < length; i++) {
				stack.add(base.get(i));
				combinations(base, i + 1, length, stackLength, stack, output);
				stack.remove(base.get(i));
			}
		}
	}

	/**
	 * upper大于8时判断prize的号码是否都在lottery中，否则判断lottery的号码是否都在prize中
	 */
	public static boolean containsAll(List<String> prize, List<String> lottery, int upper) {
		boolean containAll = false;
		if (prize == null || lottery == null) {
			return containAll;
		}
		// Above 8, every prize number must be in lottery; otherwise every lottery number must be
		// in prize, so an empty lottery passes.
		if (upper > 8) {
			for (String number : prize) {
				if (!lottery.contains(number)) {
					return containAll;
				}
			}
			containAll = true;
		} else {
			for (String number : lottery) {
				if (!prize.contains(number)) {
					containAll = false;
					return containAll;
				}
			}
			containAll = true;
		}
		return containAll;
	}

}
