/*
 * Models a bet item for the "d11" game, whose groups draw from eleven numbers, under twenty rule
 * codes: codes up to Y11_RULE_QIAN3_ZUXUAN are ordinary bets with betWay 0, and the rest are
 * dantuo bets with betWay 50 split into two groups with upper limits. parseRuleCode reduces a rule
 * code to betWay plus a subgame value, and init builds the group layout from that subgame, so
 * parseRuleCode has to run before init reads it. getBetCount, getStakeNumber and the hint text
 * read the layout and the chosen balls. fromStakeNumber goes the other way, setting the rule from
 * a server stake and loading its numbers as zero-based ball indexes.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Y11BetItem extends BetItem {
	//开发投注规则对应表
	//0:任选二 1：任选三 2：任选四 3：任选五 4：任选六 5：任选七 6：任选八 7：前一直选 8：前二直选 9：前二组选 10：前三直选 11：前三组选
	//12:任选二胆拖 13：任选三胆拖 14：任选四胆拖 15：任选五胆拖 16：任选六胆拖 17：任选七胆拖
	//18:前二组选胆拖  19：前三组选胆拖
	public static final int Y11_RULE_REN2 = 0 ; 
	public static final int Y11_RULE_REN3 = 1 ; 
	public static final int Y11_RULE_REN4 = 2 ;
	public static final int Y11_RULE_REN5 = 3 ;
	public static final int Y11_RULE_REN6 = 4 ;
	public static final int Y11_RULE_REN7 = 5 ;
	public static final int Y11_RULE_REN8 = 6 ;
	public static final int Y11_RULE_QIAN1 = 7 ;
	public static final int Y11_RULE_QIAN2 = 8 ; 
	public static final int Y11_RULE_QIAN2_ZUXUAN = 9 ;
	public static final int Y11_RULE_QIAN3 = 10 ;
	public static final int Y11_RULE_QIAN3_ZUXUAN = 11 ;
	public static final int Y11_RULE_REN2_DANTUO = 12 ;
	public static final int Y11_RULE_REN3_DANTUO = 13 ;
	public static final int Y11_RULE_REN4_DANTUO = 14 ;
	public static final int Y11_RULE_REN5_DANTUO = 15 ;
	public static final int Y11_RULE_REN6_DANTUO = 16 ;
	public static final int Y11_RULE_REN7_DANTUO = 17 ;
	public static final int Y11_RULE_QIAN2_ZUXUAN_DANTUO = 18 ;
	public static final int Y11_RULE_QIAN3_ZUXUAN_DANTUO = 19 ;
	
	
	/**
	 * Two entries, ordinary rule names first and dantuo names second, in the same order as the
	 * labels from generateY11RuleChoicesCategory.
	 */
	public List generateY11RuleChoices(){
		List rule = new ArrayList();
		rule.add(AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_normal));
		rule.add(AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_dantuo));
		return rule;
	}
	
	public String[] generateY11RuleChoicesCategory(){
		return new String[] {"普通投注","胆拖投注"};
	}
	
	/**
	 * Builds one HTML hint per group for dantuo rules only; for ordinary rules every entry stays
	 * null, because group 0 is skipped and group 1 needs a dantuo code.
	 */
	public CharSequence[] generateY11HintText(){
		CharSequence[] y11Hint = new  CharSequence[groupCount];
		for(int i = 0; i < groupCount; i++){
			if(i == 0){//第一组Hint
				// These two rules allow exactly one ball in group 0 (init caps it at 1), so the
				// hint is fixed instead of quoting the counts.
				if(ruleCode == Y11_RULE_REN2_DANTUO || ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO){
					y11Hint[i] = "我认为必出的号码 " + "<font color='#808080'><small>" + "请选择1个</small></font>";
				}else if(ruleCode > Y11_RULE_REN2_DANTUO){
					y11Hint[i] = "我认为必出的号码" + "   <font color='#808080'><small>" + "至少选择" +  minimumCounts.get(i) +"个,最多"+ maximumCounts.get(i)+"个</small></font>";
				}else{
					continue;
				}
			}else if (i == 1 && ruleCode >= Y11_RULE_REN2_DANTUO){//第二组Hint
				y11Hint[i] ="我认为可能出的号码 " + "<font color='#808080'><small>" +"至少选" +  minimumCounts.get(i) +"个,最多"+ maximumCounts.get(i)+"个</small></font>";
			}
		}
		// Returns null rather than an empty array when there are no groups.
		return groupCount > 0 ? y11Hint : null;
	}
	
	public Y11BetItem() {
		super("d11");
		// ruleChoices is indexed by the full rule code in getRuleDesc and getStakeNumber, so
		// y11_rules needs an entry for every code in use.
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules);
		ruleNames = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_en);
		// Passes whatever value the inherited ruleCode field holds at this point.
		init(ruleCode);
	}

	@Override
	public void init(int ruleCode) {
		// Must come first: it sets the subgame value that the switch below reads.
		parseRuleCode(ruleCode);
		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		// Ordinary rules; maximumCounts stays empty on this branch.
		if (betWay == 0) {
			switch (subgame) {
			case Y11_RULE_REN2:
			case Y11_RULE_REN3:
			case Y11_RULE_REN4:
			case Y11_RULE_REN5:
			case Y11_RULE_REN6:
			case Y11_RULE_REN7:
			case Y11_RULE_REN8:
				
				groupCount = 1;
				// REN subgames 0–6 need subgame + 2 balls: REN2 (0) needs 2, REN8 (6) needs 8.
				minimumCounts.add(subgame + 2);
				totalBallCounts.add(11);
				break;
				
			case Y11_RULE_QIAN1:
				
				groupCount = 1;
				totalBallCounts.add(11);
				minimumCounts.add(1);
				break;
			case Y11_RULE_QIAN2:
				
				groupCount = 2;
				for(int i = 0; i < groupCount; i++) {
					totalBallCounts.add(11);
					minimumCounts.add(1);
				}
				break;
			case Y11_RULE_QIAN2_ZUXUAN:
				
				groupCount = 1;
				totalBallCounts.add(11);
				minimumCounts.add(2);
				break;
			case Y11_RULE_QIAN3:
				
				groupCount = 3;
				for(int i = 0; i < groupCount; i++) {
					totalBallCounts.add(11);
					minimumCounts.add(1);
				}
				break;
			case Y11_RULE_QIAN3_ZUXUAN:
				
				groupCount = 1;
				totalBallCounts.add(11);
				minimumCounts.add(3);
				break;
			}
		} else {
			// Dantuo: group 0 is capped below the number of balls a stake needs, and group 1
			// allows up to 10.
			groupCount = 2;
			//第一组设置相协应的
			totalBallCounts.add(11);
			minimumCounts.add(1);
			if (subgame == Y11_RULE_QIAN2_ZUXUAN) {
				maximumCounts.add(1);
			} else if (subgame == Y11_RULE_QIAN3_ZUXUAN){
				maximumCounts.add(2);
			} else {
				// REN dantuo subgames 0–5 give a cap of subgame + 1, e.g. REN5_DANTUO has subgame
				// 3 and cap 4, one below the 5 balls it needs.
				maximumCounts.add(subgame + 1);
			}
			//第二组设置
			totalBallCounts.add(11);
			minimumCounts.add(1);
			maximumCounts.add(10);
		}

		// Lists are recreated only when there are too few; a switch to fewer groups keeps the old
		// lists and their selections.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	@Override
	public void parseRuleCode(int ruleCode) {
		// Codes 0–11 are ordinary (betWay 0); 12–19 are dantuo (betWay 50).
		if(ruleCode <= Y11_RULE_QIAN3_ZUXUAN) {
			betWay = 0;
		} else {
			betWay = 50;
		}
		// Dantuo codes map back to the matching ordinary subgame: 18 to 9, 19 to 11, and 12–17 to
		// 0–5 (REN2–REN7), e.g. 15 gives 3.
		if(ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO){
			subgame = Y11_RULE_QIAN2_ZUXUAN;
		}else if(ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO){
			subgame = Y11_RULE_QIAN3_ZUXUAN;
		}else if(ruleCode >= Y11_RULE_REN2_DANTUO){
			subgame = ruleCode - Y11_RULE_REN2_DANTUO;
		}else{
			subgame = ruleCode;
		}
	}

	@Override
	public long getBetCount() {
		long result = 0;
		// Ordinary rules use the base class count; dantuo counts are computed here and stay 0
		// whenever the selection is incomplete.
		if(ruleCode < Y11_RULE_REN2_DANTUO){
			result = super.getBetCount();
		}else{
			//计算注数
			//计算胆拖注数
			//前二组选胆拖
			if(ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO){
				// Needs exactly one ball in group 0; each group 1 ball then forms one stake with
				// it, so 1 and 4 balls give 4.
				if(getChosenBallCount(0) == 1){
					if(getChosenBallCount(1) > 0){
						result = getChosenBallCount(1);
					}
				}
			//前三组选胆拖
			} else if(ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO){
				// Needs both groups non-empty and at least three balls in all; the remaining 3
				// minus group-0-size places come from group 1, e.g. 1 and 4 balls give
				// countCombinations(2, 4).
				if(getChosenBallCount(0) != 0 && getChosenBallCount(1) != 0){
					if((getChosenBallCount(0) + getChosenBallCount(1)) >= 3){
						result = StringUtil.countCombinations(3 - getChosenBallCount(0),getChosenBallCount(1));
					}
				}
			//任选胆拖
			} else {
				// Balls a REN stake needs, e.g. code 14 (REN4_DANTUO) gives 4.
				int zhongjiangNum = (ruleCode - Y11_RULE_REN2_DANTUO + 2);//中奖号码的个数
				// Each group must lie within its init limits and the total must reach that need;
				// an exact match gives one stake, and more gives countCombinations(need minus
				// group 0 size, group 1 size), e.g. REN4 with 2 and 3 balls gives
				// countCombinations(2, 3).
				if(balls.get(0).size() >= minimumCounts.get(0) && balls.get(0).size() <= maximumCounts.get(0) &&
					balls.get(1).size() >= minimumCounts.get(1) && balls.get(1).size() <= maximumCounts.get(1)){
					if(balls.get(0).size() + balls.get(1).size() >= zhongjiangNum){
						if(balls.get(0).size() + balls.get(1).size() == zhongjiangNum){
							result = 1l;
						}else{
							result = StringUtil.countCombinations(zhongjiangNum - balls.get(0).size(), balls.get(1).size())*1l;
						}
					}
				}
			}
		}
		return result ;
	}

	@Override
	public boolean supportMissNumber() {
		return true;
	}

	
	@Override
	public CharSequence getRuleDesc() {
		// Prefixed with one of two category labels, depending on whether ruleCode is a dantuo
		// code.
		StringBuilder res = new StringBuilder(ruleChoices[ruleCode]);
		if(ruleCode >= Y11_RULE_REN2_DANTUO){ //第一个肯定为12
			res.insert(0, "胆拖-");
		}else{
			res.insert(0, "普通-");
		}
		
		return res.toString();
	}

	@Override
	public String getStakeNumber(boolean withRuleDesc, String lineSeperator) {
		StringBuffer result = new StringBuffer();
		// Dantuo stake: when the count is exactly one the two groups are joined by a space;
		// otherwise group 0 goes in parentheses before group 1, the form that fromStakeNumber's
		// DANTUO branch splits on ")".
		if(betWay == 50){
			if(getBetCount() == 1){
				result.append(getChosenString(0, " ")).append(" ").append(getChosenString(1, " "));
			}else {
				result.append("(").append(getChosenString(0, " ")).append(")").append(getChosenString(1, " "));
			}
		}else{
			// Ordinary stake: groups joined by "|" and balls within a group by a space, the form
			// fromStakeNumber splits.
			for(int i = 0; i < groupCount; i++ ){
				result.append(getChosenString(i, " "));
				if(i != groupCount - 1){
					result.append("|");
				}
			}
		}
		if(withRuleDesc){
			// parseRuleCode has reduced the dantuo codes to subgame 9 or 11, so they get the same
			// tag as the matching ordinary rule.
			if(subgame == Y11_RULE_QIAN2_ZUXUAN || subgame == Y11_RULE_QIAN2 || subgame == Y11_RULE_QIAN2_ZUXUAN_DANTUO){
				result.append("[前二]");
			}else if(subgame == Y11_RULE_QIAN3_ZUXUAN || subgame == Y11_RULE_QIAN3 || subgame == Y11_RULE_QIAN3_ZUXUAN_DANTUO){
				result.append("[前三]");
			}else {
				result.append("[").append(ruleChoices[ruleCode]).append("]");
			}
		}
		return result.toString();
	}

	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		// extra carries the subgame name and betway the bet form; a null stake, an unknown betway
		// or an unknown subgame returns false.
		if (stakeNumber != null) {
			String subgame = stakeNumber.getExtra();
			String betway = stakeNumber.getBetway();
			if ("SINGLE".equals(betway)
					|| "MULTIPLE".equals(betway)) {
				betWay = 0;
				if ("REN2".equals(subgame)) {
					ruleCode = Y11_RULE_REN2;
					this.subgame = Y11_RULE_REN2;
				}else if ("REN3".equals(subgame)) {
					ruleCode = Y11_RULE_REN3;
					this.subgame = Y11_RULE_REN3;
				}else if ("REN4".equals(subgame)) {
					ruleCode = Y11_RULE_REN4;
					this.subgame = Y11_RULE_REN4;
				}else if ("REN5".equals(subgame)) {
					ruleCode = Y11_RULE_REN5;
					this.subgame = Y11_RULE_REN5;
				}else if ("REN6".equals(subgame)) {
					ruleCode = Y11_RULE_REN6;
					this.subgame = Y11_RULE_REN6;
				}else if ("REN7".equals(subgame)) {
					ruleCode = Y11_RULE_REN7;
					this.subgame = Y11_RULE_REN7;
				}else if ("REN8".equals(subgame)) {
					ruleCode = Y11_RULE_REN8;
					this.subgame = Y11_RULE_REN8;
				}else if ("QIAN1_ZHIXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN1;
					this.subgame = Y11_RULE_QIAN1;
				}else if ("QIAN2_ZHIXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN2;
					this.subgame = Y11_RULE_QIAN2;
				}else if ("QIAN3_ZHIXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN3;
					this.subgame = Y11_RULE_QIAN3;
				}else if ("QIAN2_ZUXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN2_ZUXUAN;
					this.subgame = Y11_RULE_QIAN2_ZUXUAN;
				}else if ("QIAN3_ZUXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN3_ZUXUAN;
					this.subgame = Y11_RULE_QIAN3_ZUXUAN;
				} else {
					return false;
				}
				// Rule fields are already changed at this point, so a later parse failure returns
				// false without restoring the previous rule.
				switchRule(ruleCode);
				try {
					String numbers = stakeNumber.getNumber().trim();
					// e.g. "01 02|03" gives group 0 from "01 02" and group 1 from "03"; any number
					// format error is caught and returns false.
					String[] result = numbers.split("\\|");
					for (int i = 0; i < result.length; i++) {
						parseBalls(i, result[i]);
					}
					return true;
				} catch (Exception e) {
					return false;
				}
			} else if ("DANTUO".equals(betway)) {
				betWay = 50;
				if ("REN2".equals(subgame)) {
					ruleCode = Y11_RULE_REN2_DANTUO;
				}else if ("REN3".equals(subgame)) {
					ruleCode = Y11_RULE_REN3_DANTUO;
				}else if ("REN4".equals(subgame)) {
					ruleCode = Y11_RULE_REN4_DANTUO;
				}else if ("REN5".equals(subgame)) {
					ruleCode = Y11_RULE_REN5_DANTUO;
				}else if ("REN6".equals(subgame)) {
					ruleCode = Y11_RULE_REN6_DANTUO;
				}else if ("REN7".equals(subgame)) {
					ruleCode = Y11_RULE_REN7_DANTUO;
				}else if ("QIAN2_ZUXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN2_ZUXUAN_DANTUO;
				}else if ("QIAN3_ZUXUAN".equals(subgame)) {
					ruleCode = Y11_RULE_QIAN3_ZUXUAN_DANTUO;
				} else {
					return false;
				}
				switchRule(ruleCode);
				try {
					String numbers = stakeNumber.getNumber().trim();
					// Drops the first character, the leading "(", then splits on ")": "(01 02)03
					// 04" gives group 0 "01 02" and group 1 "03 04".
					numbers = numbers.substring(1);
					String[] result = numbers.split("\\)");
					for (int i = 0; i < result.length; i++) {
						parseBalls(i, result[i]);
					}
					return true;
				} catch (Exception e) {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Server numbers are one-based; subtracting 1 stores zero-based indexes, e.g. "01 11" becomes
	 * [0, 10]. An empty string leaves the group as it was, and a non-numeric token throws to the
	 * caller's catch.
	 */
	private void parseBalls(int index, String balls) {
		if (!StringUtil.isEmpty(balls)) {
			String[] numbers = balls.split(" ");
			ArrayList<Integer> nums = new ArrayList<Integer>();
			for (int i = 0; i < numbers.length; i++) {
				nums.add(Integer.parseInt(numbers[i]) - 1);
			}
			setChosenBalls(nums, index);
		}
	}

	/**
	 * Sets only ruleCode; betWay, subgame and the group layout keep their values until
	 * parseRuleCode or init runs.
	 */
	public void changeRuleCode(int ruleCode){
		this.ruleCode = ruleCode;
	}
	
	@Override
	public void randomBet(Long betCount, int[] nums) {
		// QIAN1, QIAN2 and QIAN3 put one random ball into each group from StringUtil.randomBalls,
		// whose list must hold at least groupCount values.
		if(betWay == 0 && (subgame == Y11_RULE_QIAN1 || subgame == Y11_RULE_QIAN2 || subgame == Y11_RULE_QIAN3)){
			ArrayList<Integer> random = StringUtil.randomBalls(betCount,groupCount);
			for(int i =0; i < groupCount; i++){
				ArrayList<Integer> groupBalls = balls.get(i);
				groupBalls.clear();
				groupBalls.add(random.get(i));
			}
		}else{
			// All other rules use the base class random selection.
			super.randomBet(betCount,(int[])null);
		}
	}

}
