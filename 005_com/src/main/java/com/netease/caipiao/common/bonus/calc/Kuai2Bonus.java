/*
 * Computes the highest and lowest total payout of two-number bets over drawn pairs.
 * computeKuai2Bonus expands each bet into ascending number pairs and tallies how often each number
 * is used. It then scores each pair of chosen numbers from CombinationIterator against all bet
 * pairs, using the direct bonus table, and returns {max, min}.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.CombinationIterator;

import java.util.ArrayList;
import java.util.List;

public class Kuai2Bonus {
	
	private static int[] sortPair(int ball1, int ball2) {
		int[] ret = null;
		if (ball1 > ball2) {
			ret = new int[] {ball2, ball1};
		} else {
			ret = new int[] {ball1, ball2};
		}
		return ret;
	}

	// 获取奖金范围
	public static float[] computeKuai2Bonus(List<BetItem> betItems, int beishu, String gameEn) {
		float[] ret = new float[2];

		// Indexed by ball value, so balls must lie in 0 to 19; each entry counts the bet pairs
		// using that number.
		int[] numCountMap = new int[20];

		List<int[]> pairs = new ArrayList<int[]>();
		// 所有下注号码对
		for (BetItem item : betItems) {
			if (item.getRuleCode() == 0) {// 复式
				for (int[] tuo : new CombinationIterator(2, item.getChosenBallCount(0))) {
					int[] betNums = new int[2];
					for (int i = 0; i < 2; i ++) {
						betNums[i] = item.getChosenBalls(0).get(tuo[i]);
						numCountMap[betNums[i]] ++;
					}
					pairs.add(sortPair(betNums[0], betNums[1]));
				}
			} else {// 胆+拖
				for (Integer num1 : item.getChosenBalls(1)) {
					int[] betNums = {item.getChosenBalls(0).get(0), num1};
					for (int i = 0; i < 2; i ++) {
						numCountMap[betNums[i]] ++;
					}
					pairs.add(sortPair(betNums[0], betNums[1]));
				}
			}
		}

		// 所有下注号码
		List<Integer> allNums = new ArrayList<>();
		for (int i = 0; i < numCountMap.length; i ++) {
			if (numCountMap[i] > 0) {
				allNums.add(i);
			}
		}

		// 对中数
		float[] bonusTable = DynamicBonus.getInstance().getDirectBonus("kuai2");

		// 所有可能中奖结果
		// Max: 所有中奖结果的中奖金额中最大那个
		// Min: 所有中奖结果的中奖金额中最小那个(不一定是中奖，可能金额是0)
		float bonusMax = 0;
		float bonusMin = 100000;
		for (int[] win : new CombinationIterator(2, allNums.size())) {
			int[] results = {allNums.get(win[0]), allNums.get(win[1])};
			float bonus = 0;
			// A bet pair equal to the draw pays bonusTable[1]; one sharing a single number, in
			// either position, pays bonusTable[0].
			for (int[] pair : pairs) {
				if (pair[0] == results[0] && pair[1] == results[1]) {// 对中虚拟
					bonus += bonusTable[1];
				} else if (pair[0] == results[0] || pair[1] ==results[1]) {// 胆中
					bonus += bonusTable[0];
				} else if (pair[0] == results[1] || pair[1] ==results[0]) {// 拖中
					bonus += bonusTable[0];
				}
			}
			
			bonusMin = bonus < bonusMin ? bonus : bonusMin;
			bonusMax = bonus > bonusMax ? bonus : bonusMax;
		}
		
		ret[0] = bonusMax;
		ret[1] = bonusMin;
		
		// 筛除不可能的对中虚拟
		if (allNums.size() != 20) {
			bonusMin = 20;
			for (int num : numCountMap) {
				if (num > 0 && num < bonusMin) {
					bonusMin = num;
				}
			}
			bonusMin = bonusMin * bonusTable[0];
			ret[1] = bonusMin;
		}

		return ret;
	}

}
