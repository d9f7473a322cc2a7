/*
 * Game codes and bet-way strings; StakeNumber.getBetway is compared with the bet-way strings when
 * a stake is parsed.
 */
package com.netease.plugin.calculate.prize.bet;

/**
 * 彩种与投注方式的代码常量
 */
public class LotteryType {


	public static final String LOTTERY_TYPE_SSQ = "ssq";
	public static final String LOTTERY_TYPE_DLT = "dlt";
	
	//投注方式代码
	public static final String BET_WAY_SINGLE = "SINGLE";//单式
	public static final String BET_WAY_MULTIPLE = "MULTIPLE";//复式
	public static final String BET_WAY_DANTUO = "DANTUO";//胆拖

}
