/*
 * Works out the highest and lowest payout a list of bet items could earn, by trying every draw of
 * three values from 1 to 6 with order ignored. getBonusRange builds the 56 ascending triples and
 * asks getItemBonus for each item's win against each triple. It keeps the largest total and the
 * smallest nonzero total. getItemBonus branches on the item's rule code and looks prices up in
 * DynamicBonus. Chosen balls are stored 0-based, so most rules compare ball + 1 with the drawn
 * values.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;

import java.util.ArrayList;
import java.util.List;

public class BetBonusCalculator {
	/**
	 * Returns two floats: index 0 is the highest total payout over all 56 draws, and index 1 is
	 * the lowest nonzero total, or 0 when no draw pays anything.
	 */
	public static float[] getBonusRange(List<BetItem> balls, String gameCode){
		
		float[] bonusRange = {0,0};
		List<List<Integer>> combinations = buildCombinations();
		
		for(int i = 0; i < combinations.size(); i++){
			float bonus = 0;
			List<Integer> combination = combinations.get(i);
			
			for(BetItem item : balls){
				bonus += getItemBonus(combination, item);
			}
			
			// The first draw seeds the maximum, so the comparison below starts from a real total.
			if(i==0){
				bonusRange[0] = bonus;
			}
			if(bonus > bonusRange[0]){
				bonusRange[0] = bonus;
			}
			// The minimum slot is overwritten while it is still 0, so zero totals are skipped once
			// any draw pays; totals 0, 8, 0, 5 leave 5 in index 1.
			if(bonusRange[1] > bonus && bonus != 0 || bonusRange[1] == 0){
				bonusRange[1] = bonus;
			}
		}
		
		return bonusRange;
	}
	
	/**
	 * 计算给定购买项的奖金
	 * 
	 * @param combination
	 * @param item
	 * @return 奖金
	 * */
	private static float getItemBonus(List<Integer> combination, BetItem item){
		float bonus = 0;
		
		// Only draws of exactly three values are priced; anything else, or a null item, pays
		// nothing.
		if(combination == null || combination.size() != 3 || item == null){
			return bonus;
		}
		
		// 和值
		if(item.getRuleCode() == 0){
			// Only group 0 counts: chosen value b wins when the three values sum to b + 3, so b =
			// 4 pays for draw 1, 2, 4 (sum 7), and the price is looked up by b.
			for(int i = 0; i < item.getGroupCount(); i++){
				int sum = 0;
				List<Integer> range = item.getChosenBalls(i);
				if(range == null || range.size() <= 0)
					continue;
				if(i == 0){
					for(int s = 0; s < combination.size(); s++){
						sum = combination.get(s).intValue() + sum;
					}
					for(int b : range){
						if(b + 3 == sum){
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), b);
						}
					}
				}
			}
		}
		else if(item.getRuleCode() == 1){
			//判断开奖号是否是三个相同的号
			boolean isSameBall = true;		//标识开奖号是否三个号码都相同
			int temp = 0;			//用于保存第一个开奖号的值	
			for(int i = 0; i < combination.size(); i++)
			{
				if(i == 0){
					temp = combination.get(i);
					continue;
				}
				if(temp != combination.get(i))
					isSameBall = false;
			}
			// When all three values are equal, group 0 pays price 0 for each chosen v with v + 1
			// equal to that value, and every later nonempty group pays price 1 whatever it
			// contains.
			for(int i = 0; i < item.getGroupCount(); i++){
				List<Integer> range = item.getChosenBalls(i);
				if(range == null || range.size() <= 0)
					continue;
				if(i == 0){ //第一组进行匹配处理
					if(isSameBall){
						for(int gb : range){
							if(gb + 1 == combination.get(0))
								bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 0);
						}
					}
				}
				else{	//其余组只要开奖号相同即加奖
					if(isSameBall)
						bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 1);
				}
			}
		}
		else if(item.getRuleCode() == 2){
			//判断是否有两个相同的号码
			List<Integer> cur = new ArrayList<Integer>();
			// Group 0 must be read before group 1, because it fills cur with the candidate pair
			// values. Each group-1 ball present in the draw pays price 0 once for every cur value
			// drawn at least twice, and each group-2 ball drawn at least twice pays price 1. For
			// example, draw 2, 2, 5 with group 0 {1} and group 1 {4} pays price 0 once.
			for(int i = 0; i < item.getGroupCount(); i++){
				List<Integer> range = item.getChosenBalls(i);
				if(range == null || range.size() <= 0)
					continue;
				for(int j = 0; j < range.size(); j++){
					if(i == 0){
						cur.add(range.get(j) + 1);	
					}
					else if(i == 1){
						if(combination.contains(range.get(j) + 1)){
							for(int ball : cur){
								int count = 0;
								for(int value : combination){
									if(ball == value)
										count++;
								}
								if(count >= 2)
									bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 0);
							}
						}
					}
					else if(i == 2){
						int ball = range.get(j) + 1;
						int count = 0;
						for(int value : combination){
							if(ball == value)
								count++;
						}
						if(count >= 2)
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 1);
					}
				}
			}
		}
		else if(item.getRuleCode() == 3){
			//判断combination 中的数是否连号
			for(int i = 0; i < item.getGroupCount(); i++){
				List<Integer> range = item.getChosenBalls(i);
				if(range == null)
					continue;
				if(range.size() > 0){
					if(i == 0){
						// Each chosen ball whose value + 1 is drawn counts once, so reaching 3
						// needs three distinct drawn values that were all chosen, e.g. chosen {0,
						// 1, 2} against draw 1, 2, 3.
						if(range.size() >= 3){
							int count = 0;
							for(int ball : range){
								if(combination.contains(ball + 1)){
									count++;
								}
							}
							if(count >= 3){
								bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 0);
							}
						}
					}
					else if(i == 1){
						// Group 1 pays price 1 for three consecutive values such as 3, 4, 5; this
						// relies on buildCombinations producing ascending triples.
						if(combination.size() >= 3)
							if(combination.get(0)==(combination.get(1) - 1) && combination.get(1)== (combination.get(2) - 1))
								bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 1);
					}
				}
			}
		}
		else if(item.getRuleCode() == 4){
			for(int i = 0; i < item.getGroupCount(); i++){
				List<Integer> range = item.getChosenBalls(i);
				if(range == null)
					continue;
				if(range.size() > 0 && i == 0){
					// Every pair of chosen balls whose shifted values are both drawn pays price 0,
					// so chosen {0, 1, 2} against draw 1, 2, 3 pays three times.
					for(int j = 0; j < range.size(); j++){
						for(int k = j + 1; k < range.size(); k++){
							if(combination.contains(range.get(j) + 1) && combination.contains(range.get(k) + 1)){
								bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 0);
							}
						}
					}
				}
			}		
		}
		// 胆码加拖码凑成三个号
		else if(item.getRuleCode() == 5){
			List<Integer> firstRange = new ArrayList<Integer>(); 
			for(int i = 0; i < item.getGroupCount(); i++){
				List<Integer> range = item.getChosenBalls(i);
				if(range == null)
					continue;
				if(range.size() > 0){
					if(i == 0){
						for(int b : range){
							firstRange.add(b);
						}
					}
					else if(i == 1 && range.size() >= 3 - firstRange.size()){
						if(matchesShifted(combination, firstRange)){
							List<List<Integer>> combinations = new ArrayList<List<Integer>>();
							List<Integer> result = new ArrayList<Integer>();
							collectCombinations(range, 0, range.size(), 3 - firstRange.size(), result, combinations);
							for(List<Integer> item1 : combinations){
								if(matchesShifted(combination, item1)){
									bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 0);
								}
							}
						}
					}
				}
			}
		}
		// 胆码加拖码凑成两个号
		else if(item.getRuleCode() == 6){
			List<Integer> firstRange = new ArrayList<Integer>(); 
			for(int i = 0; i < item.getGroupCount(); i++){
				List<Integer> range = item.getChosenBalls(i);
				if(range == null)
					continue;
				if(range.size() > 0){
					if(i == 0){
						for(int b : range){
							firstRange.add(b);
						}
					}
					else if(i == 1 && range.size() >= 2 - firstRange.size()){
						if(matchesShifted(combination, firstRange)){
							List<List<Integer>> combinations = new ArrayList<List<Integer>>();
							List<Integer> result = new ArrayList<Integer>();
							collectCombinations(range, 0, range.size(), 2 - firstRange.size(), result, combinations);
							for(List<Integer> item1 : combinations){
								if(matchesShifted(combination, item1)){
									bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode(), 0);
								}
							}
						}
					}
				}
			}
		}
			
		return bonus;		
	}
	
	/**
	 * Appends a copy of every count-element subset of data from start to end, in index order, by
	 * picking each later index in turn and backtracking. result is the shared working list and
	 * must start empty. A count of 0 yields one empty list; a count above end or below 0 yields
	 * nothing, because result's size never matches it.
	 */
	public static void collectCombinations(List<Integer> data, int start, int end, int count, List<Integer> result, List<List<Integer>> combinations) {
		if( count > (end - 0) ) return;
		if (result.size() == count) {
			List<Integer> thisRun = new ArrayList<Integer>();
			for (int i = 0; i < result.size(); i++) {
				thisRun.add(result.get(i));
			}
			combinations.add(thisRun);
		} else {
			for (int i = start; i < end; i++) {
				result.add(data.get(i));
				collectCombinations(data, i+1, end, count, result, combinations);
				// Removes by value, since data.get returns an Integer and so selects
				// remove(Object); this undoes the add before the next choice.
				result.remove(data.get(i));
			}
		}
	}
	
	/**
	 * 所有由 1..6 组成的非递减三元组
	 * */
	
	private static List<List<Integer>> buildCombinations(){
		// Produces 56 lists, with i running from 1 to 6 and j and k never below the value before
		// them.
		List<List<Integer>> result = new ArrayList<List<Integer>>();
		
		for(int i = 1; i < 7; i++){
			for(int j = i; j < 7; j++){
				for(int k = j; k < 7; k++){
					List<Integer> line = new ArrayList<Integer>();
					line.add(i);
					line.add(j);
					line.add(k);
					result.add(line);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * True when every value in items, plus one, appears in result; null lists give false and an
	 * empty items list gives true. Example: items {0, 3} against 1, 4, 6 is true.
	 */
	public static boolean matchesShifted(List<Integer> result ,List<Integer> items)
	{		
		if(result == null || items == null)
			return false;
		
        for (int i : items)
        {
            if (!result.contains(i+1))
                return false;
        }
        return true;
    }
}
