/*
 * Finds the highest and lowest nonzero total payout of card bets by trying every 3-card hand.
 * Cards are 1 to 52 in four blocks of 13. Rank is the value mod 13 with 0 read as 13, and a chosen
 * ball b means rank b + 1. computeBonusRange sums computeItemBonus over the bets for each hand
 * from enumerateHands. computeItemBonus dispatches on rule code to the hand tests and rank
 * counters, taking amounts from DynamicBonus by game, rule code and index.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;

import java.util.ArrayList;
import java.util.List;

public class ThreeCardBonus {

	public static float[] computeBonusRange(List<BetItem> betList, String gameEn) {
		List<List<Integer>> resultList = enumerateHands();
		float bonusLow = 0, bonusHigh = 0;

		// Every call scores all C(52, 3) = 22100 hands against every bet.
		for (int i = 0; i < resultList.size(); i++) {
			List<Integer> result = resultList.get(i);
			float bonus = 0;
			for (BetItem bet : betList) {
				bonus += computeItemBonus(result, bet);
			}
			if (i == 0) {
				bonusHigh = bonus;
			}
			if (bonus > bonusHigh) {
				bonusHigh = bonus;
			}

			// bonusLow treats 0 as unset and keeps the smallest nonzero total; it stays 0 when no
			// hand pays.
			if ((bonusLow > bonus && bonus != 0) || bonusLow == 0) {
				bonusLow = bonus;
			}
		}
		float[] result = new float[2];
		result[0] = bonusHigh;
		result[1] = bonusLow;
		return result;
	}

	/**
	 * A null bet, a hand not of exactly three cards, or a rule code outside 0 to 11 yields 0.
	 */
	private static float computeItemBonus(List<Integer> result, BetItem item) {

		float bonus = 0;
		if (result == null || result.size() != 3 || item == null) {
			return bonus;
		}
		// Each chosen index, from any group, pays on its own: 0 pair, 1 triple, 2 one block, 3
		// straight, 4 straight in one block. A straight in one block also satisfies 2 and 3.
		if (item.getRuleCode() == 0) {// 猜牌点
			bonus = 0;
			// 关联
			List<Integer> balls;
			for (int index = 0; index < item.getGroupCount(); index++) {
				balls = item.getChosenBalls(index);
				if (balls != null && balls.size() > 0) {
					for (int bonusRuleIndex : balls) {
						if (bonusRuleIndex == 0) {// 对子
							if (isPair(result)) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(),
										bonusRuleIndex);
							}

						} else if (bonusRuleIndex == 1) {// 三张
							if (isTriple(result)) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(),
										bonusRuleIndex);
							}
						} else if (bonusRuleIndex == 2) {// 同
															// 色
							if (isWithinSuitRange(result)) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(),
										bonusRuleIndex);
							}

						} else if (bonusRuleIndex == 3) {// 顺 子
							if (isStraight(result)) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(),
										bonusRuleIndex);
							}
						} else if (bonusRuleIndex == 4) {// 顺 金
							if (isStraightFlush(result)) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(),
										bonusRuleIndex);
							}

						}
					}
				}
			}
		} else if (item.getRuleCode() == 1) {// 庄对
			// A group 0 ball pays index 0 when the hand is a pair and at least two cards have rank
			// ball + 1. Each later non-empty group pays index 1 once on any pair.
			boolean zhuangdui = isPair(result);
			bonus = 0;
			for (int i = 0; i < item.getGroupCount(); i++) {
				List<Integer> balls = item.getChosenBalls(i);
				if (i == 0) {// 庄对
					if (balls != null && balls.size() > 0) {// 有关联
						for (int bonusRuleIndex : balls) {
							int count = 0;
							for (int k : result) {
								k = k % 13 == 0 ? 13 : k % 13;
								if (k == bonusRuleIndex + 1) {
									count++;
								}
							}
							if (zhuangdui && count >= 2) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(), 0);
							}
						}
					}
				} else {// 闲分
					if (zhuangdui) {
						if (item.getChosenBalls(i) != null
								&& item.getChosenBalls(i).size() > 0) {// 有关联
							bonus += DynamicBonus.getInstance().getBonus(
									item.getGameEn(), item.getRuleCode(), 1);
						}
					}

				}
			}
		} else if (item.getRuleCode() == 3) {// 单花
			bonus = 0;
			List<Integer> balls;
			// Each ball is a suit block for allInSuit, and every ball whose block holds all three
			// cards pays index 0.
			for (int i = 0; i < item.getGroupCount(); i++) {
				balls = item.getChosenBalls(i);
				if (balls != null && balls.size() > 0) {// 有关联
					for (int bonusRuleIndex : balls) {
						if (allInSuit(result, bonusRuleIndex)) {
							bonus += DynamicBonus.getInstance().getBonus(
									item.getGameEn(), item.getRuleCode(), 0);
						}

					}

				}
			}
		} else if (item.getRuleCode() == 4) {// 庄顺
			boolean zhuangshun = isStraight(result);
			// Three consecutive ranks sum to three times the middle one, so ball b pays on middle
			// rank b + 2. Ranks 4, 5, 6 give 15 = (3 + 2) * 3 for ball 3, and the wrap 12, 13, 1
			// sums to 26 and pays ball 11.
			int total = 0;
			for (int i = 0; i < result.size(); i++) {
				if (result.get(i) % 13 == 0) {
					total += 13;
				} else {
					total += result.get(i) % 13;
				}
			}
			bonus = 0;
			for (int i = 0; i < item.getGroupCount(); i++) {
				List<Integer> balls = item.getChosenBalls(i);
				if (i == 0) {// 庄顺
					if (balls != null && balls.size() > 0) {// 有关联
						for (int bonusRuleIndex : balls) {
							if (zhuangshun && (total == (bonusRuleIndex + 2) * 3
									|| (total == 26 && bonusRuleIndex == 11))) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(), 0);
							}
						}
					}
				} else {// 闲分
					if (zhuangshun) {
						if (item.getChosenBalls(i) != null
								&& item.getChosenBalls(i).size() > 0) {// 有关联
							bonus += DynamicBonus.getInstance().getBonus(
									item.getGameEn(), item.getRuleCode(), 1);
						}
					}

				}
			}
		} else if (item.getRuleCode() == 2) {// 庄三
			boolean zhuangsan = isTriple(result);
			// The first card's rank serves for the hand, since a ball pays only on a triple of
			// rank ball + 1.
			int zhuangpoint = result.get(0);
			zhuangpoint = zhuangpoint % 13 == 0 ? 13 : zhuangpoint % 13;
			bonus = 0;
			for (int i = 0; i < item.getGroupCount(); i++) {
				List<Integer> balls = item.getChosenBalls(i);
				if (i == 0) {// 庄三
					if (balls != null && balls.size() > 0) {// 有关联
						for (int bonusRuleIndex : balls) {
							if (zhuangsan && zhuangpoint == bonusRuleIndex + 1) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(), 0);
							}
						}
					}
				} else {// 闲分
					if (zhuangsan) {
						if (item.getChosenBalls(i) != null
								&& item.getChosenBalls(i).size() > 0) {// 有关联
							bonus += DynamicBonus.getInstance().getBonus(
									item.getGameEn(), item.getRuleCode(), 1);
						}
					}

				}
			}
		} else if (item.getRuleCode() == 5) {// 庄顺金
			boolean zhuangshunjin = isStraightFlush(result);
			bonus = 0;
			for (int i = 0; i < item.getGroupCount(); i++) {
				List<Integer> balls = item.getChosenBalls(i);
				if (i == 0) {// 庄顺金
					if (balls != null && balls.size() > 0) {// 有关联
						for (int bonusRuleIndex : balls) {
							// Group 0 balls are suit blocks: one pays when the hand is a straight
							// inside its block. Later groups pay index 1 on any straight in one
							// block.
							if (isStraightInSuit(result, bonusRuleIndex)) {
								bonus += DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(), 0);
							}

						}
					}
				} else {// 闲分
					if (zhuangshunjin) {
						if (item.getChosenBalls(i) != null
								&& item.getChosenBalls(i).size() > 0) {// 有关联
							bonus += DynamicBonus.getInstance().getBonus(
									item.getGameEn(), item.getRuleCode(), 1);
						}
					}

				}
			}
		} else if (item.getRuleCode() == 6) {// 独牌关联
			for (int i = 0; i < item.getGroupCount(); i++) {
				ArrayList<Integer> balls = item.getChosenBalls(i);
				if (balls != null && balls.size() > 0) {// 有关联
					// count is how many chosen ranks appear in the hand; balls 0 and 4 against
					// ranks 1, 1, 5 give 2, paying index 0 twice.
					int count = countHitRanks(result, balls);
					if (count > 0) {
						bonus += count
								* DynamicBonus.getInstance().getBonus(
										item.getGameEn(), item.getRuleCode(), 0);
					}
				}
			}
		} else if (item.getRuleCode() == 7) {// 复牌关联
			for (int i = 0; i < item.getGroupCount(); i++) {
				ArrayList<Integer> balls = item.getChosenBalls(i);
				if (balls != null && balls.size() > 0) {// 有关联
					int count = countHitRanks(result, balls);
					if (count > 1) {
						float db = DynamicBonus.getInstance().getBonus(
								item.getGameEn(), item.getRuleCode(), 0);
						// Pays once per two-rank subset of the hit ranks, so 3 hits pay C(3, 2) =
						// 3 times.
						int combination = combinations(count, 2);
						bonus += combination * db;
					}
				}
			}
		} else if (item.getRuleCode() >= 8 && item.getRuleCode() <= 11) {// 双点两个,双点三个
			// ballsnum runs from 3 for rule code 8 to 6 for rule code 11.
			int ballsnum = item.getRuleCode() - 6 + 1;
			for (int i = 0; i < item.getGroupCount(); i++) {
				ArrayList<Integer> balls = item.getChosenBalls(i);
				if (balls != null && balls.size() > 0) {// 有关联
					int count = countMatchingRanks(result, balls);
					int type = pairType(result);
					// count 3 means every card's rank is chosen. The hand has 3 - type distinct
					// ranks, and the factor counts ballsnum-sized sets of chosen ranks containing
					// them all. With 5 balls and rule 8, three distinct ranks give C(2, 0) = 1 and
					// a pair gives C(3, 1) = 3.
					if (count == 3) {
						float db = DynamicBonus.getInstance().getBonus(
								item.getGameEn(), item.getRuleCode(), 0);
						int combination = combinations(balls.size()
								- (3 - type), ballsnum - (3 - type));
						bonus += combination * db;
					}
				}
			}
		}
		return bonus;
	}

	private static List<List<Integer>> enumerateHands() {
		List<List<Integer>> resultList = new ArrayList<List<Integer>>();
		// Values rise strictly inside a hand, so each unordered hand appears once.
		for (int i = 1; i < 53; i++) {
			for (int j = i + 1; j < 53; j++) {
				for (int k = j + 1; k < 53; k++) {
					List<Integer> result = new ArrayList<Integer>();
					result.add(i);
					result.add(j);
					result.add(k);
					resultList.add(result);
				}
			}
		}
		return resultList;
	}

	// 2=三张同点；1=其中两张同点；0=其他
	private static int pairType(List<Integer> result) {
		// Rank 13 maps to 0 here for every card, which leaves the equality tests unaffected.
		int pairType = 0;
		if (result == null || result.size() != 3) {
			return pairType;
		}
		int[] cards = new int[3];
		cards[0] = result.get(0) % 13;
		cards[1] = result.get(1) % 13;
		cards[2] = result.get(2) % 13;
		if (cards[0] == cards[1] && cards[2] == cards[1]) {
			pairType = 2;
		} else if (cards[0] == cards[1] || cards[2] == cards[1]
				|| cards[0] == cards[2]) {
			pairType = 1;
		} else {
			pairType = 0;
		}
		return pairType;
	}

	private static int countMatchingRanks(List<Integer> result,
			ArrayList<Integer> balls) {
		int count = 0;
		int[] cards;
		if (result == null || result.size() != 3) {
			return count;
		}
		cards = new int[3];
		count = 0;
		// Adds one per card per ball, so with distinct balls this is how many cards have a chosen
		// rank, at most 3.
		for (int k = 0; k < balls.size(); k++) {
			cards[0] = result.get(0) % 13;
			cards[0] = cards[0] == 0 ? 13 : cards[0];
			cards[1] = result.get(1) % 13;
			cards[1] = cards[1] == 0 ? 13 : cards[1];
			cards[2] = result.get(2) % 13;
			cards[2] = cards[2] == 0 ? 13 : cards[2];
			if (cards[0] == balls.get(k) + 1) {
				count++;
			}
			if (cards[1] == balls.get(k) + 1) {
				count++;
			}
			if (cards[2] == balls.get(k) + 1) {
				count++;
			}
		}
		return count;
	}

	/** result: 三张牌；balls：所选牌点 */
	private static int countHitRanks(List<Integer> result,
			ArrayList<Integer> balls) {
		int count = 0;
		int[] cards;
		if (result == null || result.size() != 3) {
			return count;
		}
		cards = new int[3];
		for (int k = 0; k < 3; k++) {
			cards[k] = result.get(k) % 13;
			cards[k] = cards[k] == 0 ? 13 : cards[k];
		}
		count = 0;
		// Each chosen ball counts once if its rank occurs at all, so a pair of that rank still
		// adds 1.
		for (int k = 0; k < balls.size(); k++) {
			if (cards[0] == balls.get(k) + 1 || cards[1] == balls.get(k) + 1
					|| cards[2] == balls.get(k) + 1) {
				count++;
			}
		}
		return count;
	}

	// 三张结果
	private static boolean isTriple(List<Integer> result) {
		boolean yesOrNo = true;
		if (result == null || result.size() != 3) {
			return false;
		}
		int poker = result.get(0) % 13;
		for (int i = 1; i < result.size(); i++) {
			if (poker != result.get(i) % 13) {
				yesOrNo = false;
				break;
			}
		}
		return yesOrNo;
	}

	// 对子结果
	private static boolean isPair(List<Integer> result) {
		boolean yesOrNo;
		if (result == null || result.size() != 3) {
			return false;
		}
		int poker0 = result.get(0) % 13;
		int poker1 = result.get(1) % 13;
		int poker2 = result.get(2) % 13;
		// True only for exactly two equal ranks; a triple fails.
		yesOrNo = ((poker0 == poker1) || (poker0 == poker2) || (poker1 == poker2))
				&& !(poker0 == poker1 && poker1 == poker2);
		return yesOrNo;
	}

	// 同花
	private static boolean isWithinSuitRange(List<Integer> result) {
		boolean yesOrNo;
		if (result == null || result.size() != 3) {
			return false;
		}
		int poker0 = result.get(0);
		int poker1 = result.get(1);
		int poker2 = result.get(2);
		// The first card's block is (lowExtreme, highExtreme]; a multiple of 13 closes its block,
		// so 13 gives (0, 13] and 14 gives (13, 26].
		int highExtreme = poker0 - poker0 % 13 + 13;
		int lowExtreme = poker0 - poker0 % 13;
		if (poker0 % 13 == 0) {
			lowExtreme = poker0 - 13;
			highExtreme = poker0;
		}
		yesOrNo = poker1 > lowExtreme && poker1 <= highExtreme
				&& poker2 <= highExtreme && poker2 > lowExtreme;
		return yesOrNo;
	}

	// 顺子
	private static boolean isStraight(List<Integer> result) {
		boolean yesOrNo = true;
		if (result == null || result.size() != 3) {
			return false;
		}
		int poker0 = result.get(0) % 13;
		int poker1 = result.get(1) % 13;
		int poker2 = result.get(2) % 13;
		int lowExtreme = Math.min(poker0, Math.min(poker1, poker2));
		// Rank 13 reads as 0 here, and with a 0 present only 11, 12, 0 (sum 23) and 12, 0, 1 (sum
		// 13 with a 1) pass. Otherwise the mean must be one above the minimum and the first card
		// one apart from another, accepting 4, 5, 6 and rejecting 4, 4, 7.
		if (lowExtreme == 0) {
			yesOrNo = ((poker0 + poker1 + poker2 == 23) || (poker0 + poker1
					+ poker2 == 13 && (poker0 == 1 || poker1 == 1 || poker2 == 1)));
		} else {
			yesOrNo = (poker0 + poker1 + poker2) / 3.0f == lowExtreme + 1.0f
			&& (Math.abs(poker0 - poker1) == 1 || Math.abs(poker0 - poker2) == 1);
		}
		return yesOrNo;
	}

	// 同花顺
	private static boolean isStraightFlush(List<Integer> result) {
		boolean yesOrNo;
		yesOrNo = isStraight(result) && isWithinSuitRange(result);
		return yesOrNo;
	}

	// 单色：所有牌都在该花色的号段 (minCard, maxCard] 内
	private static boolean allInSuit(List<Integer> result, int suit) {
		boolean yesOrNo = false;
		int maxCard = 13;
		int minCard = 0;
		if (result == null || result.size() != 3) {
			return yesOrNo;
		}
		// Suits 1 to 3 select (13, 26], (26, 39] and (39, 52]; any other value selects (0, 13].
		if (suit == 1) {
			minCard = 13;
			maxCard = 26;
		} else if (suit == 2) {
			minCard = 26;
			maxCard = 39;
		} else if (suit == 3) {
			minCard = 39;
			maxCard = 52;
		} else {
			minCard = 0;
			maxCard = 13;
		}

		for (int k = 0; k < result.size(); k++) {
			if (result.get(k) <= minCard || result.get(k) > maxCard) {
				yesOrNo = false;
				break;
			} else {
				yesOrNo = true;
			}
		}
		return yesOrNo;
	}

	// 单色顺子
	private static boolean isStraightInSuit(List<Integer> result, int bonusRuleIndex) {
		return allInSuit(result, bonusRuleIndex) && isStraight(result);
	}

	// 计算组合数
	private static int combinations(int m, int n) {
		int result = 1;
		// Returns 1 when m equals n, either is 0, or m < n. Otherwise it works with the smaller of
		// n and m - n, so C(5, 2) is 4 * 5 / 2! = 10.
		if (m == n || m == 0 || n == 0 || m < n) {
			return result;
		}
		if (m - n <= n) {
			n = m - n;
		}
		int temp = 1;
		int n1 = m - n + 1;
		int n2 = n;
		for (int k = n1; k <= m; k++) {
			temp *= k;
		}
		result = temp;
		temp = 1;
		for (int k = 1; k <= n2; k++) {
			temp *= k;
		}
		result = result / temp;
		return result;

	}

}
