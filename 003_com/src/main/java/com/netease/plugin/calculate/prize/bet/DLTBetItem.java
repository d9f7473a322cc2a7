/*
 * Specialises BetItem for the "dlt" game, with a normal rule of two groups (35 red, 12 blue) and a
 * dan-tuo rule of four groups: red dan, blue dan, red tuo and blue tuo. init sets the group limits
 * for the chosen rule, and getBetCount, getStakeNumber and fromStakeNumber branch on ruleCode so
 * the count and the text form follow that layout. An appendingBet flag raises the unit price and
 * marks the order description.
 */
package com.netease.plugin.calculate.prize.bet;

import android.content.Context;

import com.netease.plugin.calculate.prize.R;
import com.netease.plugin.calculate.prize.context.AppContextHolder;

import java.util.ArrayList;

import plugin.caculateprize.CommonUtils;

/**
 * 大乐透投注项，规则：普通（5+2），胆拖
 */
public class DLTBetItem extends BetItem {
	public static final int DLT_RULE_NORMAL = 0, DLT_RULE_DANTUO = 1;
	
	/**
	 * Indexed by ruleCode through getRuleDesc, so its order must match DLT_RULE_NORMAL and
	 * DLT_RULE_DANTUO.
	 */
	CharSequence[] tempDiscrp ={"大乐透","大乐透胆拖"};
private Context context;



/**
 * Replaces the base rule arrays with the resource arrays and calls init, which the base
 * constructor does not.
 */
public DLTBetItem() {
		super(LotteryType.LOTTERY_TYPE_DLT);
		context=AppContextHolder.getInstance().getContext();
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.dlt_rules_en);
		ruleDiscrp= tempDiscrp;
		init(ruleCode);
	}

	public DLTBetItem(String gameEn) {
		super(gameEn);
		context=AppContextHolder.getInstance().getContext();
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
			ruleChoicesEn = context.getResources().getTextArray(R.array.dlt_rules_en);
		ruleDiscrp= tempDiscrp;
		init(ruleCode);
	}
	/**
	 * 提示信息的内容
	 */
	@Override
	public String betHint(int rate) {
		return super.betHint(rate);
	}

	/**
	 * 通过克隆生成副本
	 */
	@Override
	public BetItem clone() {
		// create does not carry the append flag, so it is copied here.
		DLTBetItem betItem = (DLTBetItem) super.clone();
        betItem.setAppendingBet(this.appendingBet);
        return betItem;
	}
	/**
	 * 通过StakeNumber设置具体选择的号码
	 */
	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		try {
			if (stakeNumber != null) {
				String betWay = stakeNumber.getBetway();
				if (!CommonUtils.isEmpty(stakeNumber.getNumber())) {
					if (LotteryType.BET_WAY_SINGLE.equals(betWay) || LotteryType.BET_WAY_MULTIPLE.equals(betWay)) {
						// Each branch sets the rule first so that init sizes the groups before any
						// balls are written.
						setRuleCode(DLT_RULE_NORMAL); 
						String bet[] = stakeNumber.getNumber().split(":");
						for (int i = 0; i < bet.length; i++) {
							String balls[] = bet[i].split(" ");
							setBallFromString(i, balls);
						}
						return true;
					} else if (LotteryType.BET_WAY_DANTUO.equals(betWay)) {
						DLTBetItem.this.setRuleCode(DLT_RULE_DANTUO); 
						String[] mtring = stakeNumber.getNumber().split(":");
						String[] danString = parseDANTUO(mtring[0]);
						if (danString[0] != null) {
							setBallFromString(0, danString[0].split(" "));
							setBallFromString(2, danString[1].split(" "));
							String[] tuoString = parseDANTUO(mtring[1]);
							if (tuoString[0] != null) {
								setBallFromString(1, tuoString[0].trim().split(" "));
							}
							setBallFromString(3, tuoString[1].trim().split(" "));
							return true;
						}
					}
				}
			}
		} catch (Exception ex) { 
		}
		return false;
	}

	/**
	 * 计算当前投注的注数，如果没有达到最小选择数，返回为0
	 */
	@Override
	public long getBetCount() {
		if (ruleCode == DLT_RULE_NORMAL) {
			return super.getBetCount();
		} else// DLT_RULE_DANTUO
		{
			// Dan-tuo needs 1 to 4 red dan, at most 1 blue dan, at least 2 blue tuo and at least 6
			// reds in all; otherwise the count is 0.
			if(balls.get(0).size()<1 || balls.get(0).size()>4){
				return 0;
			}
			if (balls.get(1).size() > 1)
				return 0;
			if (balls.get(3).size() < 2)
				return 0;
			if (balls.get(0).size() + balls.get(2).size() < 6)
				return 0;
			// The red tuo fill the 5 minus dan open red slots (2 dan leave 3), and the blue tuo
			// fill 2 minus blue-dan slots.
			long betCount = 1 * (CommonUtils.combinations(5 - balls.get(0).size(), balls.get(2).size()));
			if (balls.get(1).size() == 0)
				return betCount * CommonUtils.combinations(2, balls.get(3).size());
			else
				return betCount * CommonUtils.combinations(1, balls.get(3).size());
		}
	}
	/**
	 * 获取订单中使用的玩法描述，普通多注时为复式，追加投注时带上追加标记
	 */
	@Override
	public CharSequence getRuleDescInOrder() {
		// A normal bet counting more than one is described with orderDouble; appended bets get a
		// suffix.
		if (ruleCode == DLT_RULE_NORMAL&&getBetCount()>1){
			if(isAppendingBet()){
				return orderDouble+"-追加";
			}else{
				return orderDouble;
			}
		}

		if(isAppendingBet()){
			return orderTypes[ruleCode]+"-追加";
		}
		
		return orderTypes[ruleCode];
	}
	
	/**
	 * 大乐透普通，胆拖的描述
	 */
	CharSequence[] orderTypes= {"单式","胆拖"};
	/**
	 * 获取购买号码
	 */
	@Override
	public String getStakeNumber(boolean recovery, String splitChar) {
		if (ruleCode == DLT_RULE_NORMAL) {
			return super.getStakeNumber(recovery, splitChar);
		} else// DLT_RULE_DANTUO
		{
			// Writes the layout fromStakeNumber reads; the blue dan parentheses appear only when a
			// blue dan is chosen.
			StringBuffer capacity = new StringBuffer();
			capacity.append("(" + getChosenString(0, " ") + ")");
			capacity.append(getChosenString(2, " "));
			capacity.append(":");
			if (balls.get(1).size() > 0)
				capacity.append("(" + getChosenString(1, " ") + ")");
			capacity.append(getChosenString(3, " "));
			return capacity.toString();
		}
	}

	/**
	 * 通过规则代码初始化各组的球数和选择数限制
	 */
	@Override
	public void init(int ruleCode) {
		// maximumCounts stays empty for the normal rule, so getMaximumCount falls back to the
		// group totals.
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
		if (ruleCode == DLT_RULE_NORMAL) {
			groupCount = 2;
			counts.add(35); 
			counts.add(12);
			minimumCounts.add(5);
			minimumCounts.add(2);
		} else {
			groupCount = 4;
			counts.add(35); 
			minimumCounts.add(1);
			maximumCounts.add(4);
			counts.add(12);
			minimumCounts.add(0);
			maximumCounts.add(1);
			counts.add(35);
			minimumCounts.add(0);
			counts.add(12);
			minimumCounts.add(2);
		}
		// Lists are rebuilt only when there are too few, so going from dan-tuo to normal through
		// setRuleCode leaves four lists while groupCount is 2.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++)
				balls.add(new ArrayList<Integer>());
		}
	}

	private boolean appendingBet = false;
	
	
	public boolean isAppendingBet() {
		return appendingBet;
	}

	public void setAppendingBet(boolean appendingBet) {
		this.appendingBet = appendingBet;
	}

	@Override
	public int unitPrice(){
		// Appended bets cost 3 per bet instead of 2.
		return appendingBet?3:2;
	}
}
