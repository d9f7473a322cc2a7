/*
 * Works out the highest and lowest payout a list of bet items could earn over every ordered draw
 * of three distinct values from 0 to 7. getBonusRange builds all 336 such draws, sums getItemBonus
 * over the items for each draw, and keeps the largest total and the smallest nonzero one.
 * getItemBonus switches on the item's rule code and prices each win through DynamicBonus by game
 * and rule. Drawn values are compared with chosen balls directly, with no offset.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;

import java.util.ArrayList;
import java.util.List;

public class TripleBetBonus {			
	
		/**
		 * 所有由 0..7 中三个互不相同的数组成的有序组合
		 * */
		
		private static List<List<Integer>> buildCombinations(){
			List<List<Integer>> result = new ArrayList<List<Integer>>();
			
			for(int i = 0; i < 8; i++){
				for(int j = 0; j < 8; j++){
					if(i!=j){
						for(int k = 0; k < 8; k++){
							if(k!=j && i!=k){
								List<Integer> line = new ArrayList<Integer>();
								line.add(i);
								line.add(j);
								line.add(k);
								result.add(line);
							}
						}
					}
				}
			}
			
			return result;
		}
		
		/**
		 * 计算奖金上下限
		 * 
		 * @param balls
		 * @param gameName
		 * @return float[2]，上限和下限
		 * 
		 * */
		public static float[] getBonusRange(List<BetItem> balls, String gameName){
			
			float[] bonus = {0, 0};
			List<List<Integer>> combinations = buildCombinations();
			
			for(int i = 0; i < combinations.size(); i++){
				float itemBonus = 0;
				List<Integer> combination = combinations.get(i);
				for(BetItem item : balls){
					itemBonus += getItemBonus(combination, item);
				}
				if(i==0)
					bonus[0] = itemBonus;
				if(itemBonus > bonus[0])
					bonus[0] = itemBonus;
				// The minimum is taken over nonzero totals and stays 0 only when no draw pays.
				if(bonus[1] > itemBonus && itemBonus != 0 || bonus[1] == 0)
					bonus[1] = itemBonus;
				
			}
			
			return bonus;
		}
		
		
		private static float getItemBonus(List<Integer> combination, BetItem item){
			if(combination == null || combination.size() != 3 || item == null){		
				return 0;
			}
			
			float bonus = 0;
			int	code = item.getRuleCode();
			
			switch(code){
			case 0:
				// Each group pays once per drawn value it contains, so group {1, 4} against draw
				// 4, 1, 6 pays twice.
				for(int i = 0; i < item.getGroupCount(); i++){
					List<Integer> range = item.getChosenBalls(i);
					for(int tmpBall : combination){
						if(range.contains(tmpBall)){
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode());
						}
					}
				}
				break;
			case 1:
			case 2:
				for(int i = 0; i < item.getGroupCount(); i++){
					List<Integer> range = item.getChosenBalls(i);
					int count = 0;
					for(int tmpBall : combination){
						if(range.contains(tmpBall)){
							count++;
						}
					}
					
					// Rule 1 pays one price for two hits and three prices for three; rule 2 pays
					// only when all three drawn values are in the group.
					switch(code){
					case 1:
						if (count == 2)
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode());
						else if (count == 3)
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode())*3;
						break;
					case 2:
						if (count == 3)
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode());
						break;
					default:
						break;
					}
				}
				break;
			case 3:
			case 4:
			case 5:
				// 每一组都必须包含对应位置的号码
				boolean win = true;
				// Group i must contain the value at draw position i, and the first group missing
				// it ends the check with no pay. Only getGroupCount groups are checked, so fewer
				// than three groups leave the later positions unchecked.
				for(int i = 0; i < item.getGroupCount(); i++){
					int item1 = combination.get(i);
					List<Integer> range = item.getChosenBalls(i);
					if(range.contains(item1)){
						continue;
					}else{
						win = false;
						break;
					}
				}
				if(win){
					bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode());
				}
				break;
			case 6:
			case 7:
				boolean same = true;
				int sameCount = 0;
				int distinctCount = 0;
				// Group 0 holds fixed balls that must all be drawn; distinctCount is its size, and
				// sameCount counts drawn values found in the later groups. Example: group 0 {2},
				// group 1 {5, 7}, draw 2, 5, 7 gives 1 + 2 = 3, which pays double under rule 6 and
				// once under rule 7.
				for(int i = 0; i < item.getGroupCount(); i++){
					List<Integer> range = item.getChosenBalls(i);
					if(i==0){
						distinctCount = range.size();
						for(int ball : range){
							if(combination.contains(ball)){
								continue;
							}
							same = false;
						}
					}else{
						// Once a fixed ball is missing, the later groups are skipped and nothing
						// pays.
						if(!same){
							break;
						}else{
							for(int tmpBall : combination){
								if(range.contains(tmpBall)){
									sameCount++;
								}
							}
						}
					}
				}
				if(same){
					if(code==6){
						if(distinctCount + sameCount >= 2){
							if(distinctCount + sameCount==2)
								bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode());
							else if(distinctCount + sameCount==3)
								bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode())*2;
						}
					}else if(code==7){
						if(distinctCount + sameCount >= 3){
							bonus += DynamicBonus.getInstance().getBonus(item.getGameEn(), item.getRuleCode());
						}
					}	
				}
				break;
			default:
				break;
			}
			
			return bonus;
		}
}
