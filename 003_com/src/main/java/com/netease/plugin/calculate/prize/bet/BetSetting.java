/*
 * Keeps the last chosen rule code for each of the two games in one lazily created shared instance,
 * which BetItem reads when it is built. storeRuleCode and getRuleCode map the game code to its
 * field: an unknown game reads as 0 and is ignored when stored.
 */
package com.netease.plugin.calculate.prize.bet;

/**
 * 保存选购设置，如果彩种的玩法有多种，则通过仿单例的模式保存不同彩种的切换规则
 */
public class BetSetting {
	public static final int DEFAULT_RULE_SSQ = 0; 
	public static final int DEFAULT_RULE_DLT = 0;

	//保存双色球、大乐透的规则编号
	private int ssqRuleCode = 0;
	private int dltRuleCode = 0;

	private static BetSetting instance;

	public static int defaultRuleCode(String gameEn) {
		if (LotteryType.LOTTERY_TYPE_SSQ.equals(gameEn)) {
			return DEFAULT_RULE_SSQ;
		} else if (LotteryType.LOTTERY_TYPE_DLT.equals(gameEn)) {
			return DEFAULT_RULE_DLT;
		} else {
			return 0;
		}
	}

	/**
	 * 返回全局唯一实例
	 * 
	 */
	public static BetSetting getInstance() {
		// Created on the first call; later calls return the same object.
		if (instance == null)
			instance = new BetSetting();
		return instance;
	}

	public int getDltRuleCode() {
		return dltRuleCode;
	}

	/**
	 * 获取规则编号
	 */
	public int getRuleCode(String gameEn) {
		if (LotteryType.LOTTERY_TYPE_SSQ.equals(gameEn)) {
			return ssqRuleCode;
		} else if (LotteryType.LOTTERY_TYPE_DLT.equals(gameEn)) {
			return dltRuleCode;
		} else {
			return 0;
		}
	}

	public int getSsqRuleCode() {
		return ssqRuleCode;
	}

	public void setDltRuleCode(int dltRuleCode) {
		this.dltRuleCode = dltRuleCode;
	}

	/**
	 * 设置规则编号
	 */
	public void setSsqRuleCode(int ssqRuleCode) {
		this.ssqRuleCode = ssqRuleCode;
	}

	/**
	 * 保存规则编号
	 */
	public void storeRuleCode(String gameEn, int ruleCode) {
		if (LotteryType.LOTTERY_TYPE_SSQ.equals(gameEn)) {
			ssqRuleCode = ruleCode;
		} else if (LotteryType.LOTTERY_TYPE_DLT.equals(gameEn)) {
			dltRuleCode = ruleCode;
		}
	}
}
