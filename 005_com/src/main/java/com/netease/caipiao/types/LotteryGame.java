/*
 * Describes one lottery game by its code gameEn, together with per-game settings such as the
 * current period, follow count, maximum times and several flags. Static helpers classify game
 * codes. checkRandomRule turns the rule code from the app's rule config into a play id for each
 * game family. isSportsGame and isSupportSportsGame test a code against fixed lists, and
 * needPeriod excludes codes that start with jczq or jclq. equals compares games by gameEn, and
 * LotteryInfo.addGame relies on that through ArrayList.contains and remove.
 */
package com.netease.caipiao.types;

import com.netease.caipiao.context.AppContext;

public class LotteryGame {
	private String gameEn;
	private String[] moreAwards;
	private PeriodInfo curPeriod = null;
	/**
	 * Defaults for a new game are 1 follow, 99 times and status 0. LotteryInfo.getMaxTimes returns
	 * 99999, not this 99, when the game is missing from its list.
	 */
	private int totalFollows = 1;
	private int maxTimes = 99;
	private int gameStatus = 0;
	private String awardPool = null;
	private boolean awardDay = false;
	private boolean jiajiang = false;
	private String gameHallDesc = null;
	private boolean kingPopular;
	private boolean doubleAwardlog = false;
	private boolean jiajiangToday = false;
	
	/**
	 * Starts from the rule code that AppContext's rule config gives for the game, then overrides
	 * it. ssq, dlt, qlc and kuai2 always give 0, and sports games other than football_sfc and
	 * football_9 give -1. The named codes are tested before the family checks, and any game no
	 * test matches keeps the configured code unchanged.
	 */
	public static int checkRandomRule(String gameEn) {
		int playID = AppContext.getInstance().getRuleConfig().getRuleCode(gameEn);
		if ("ssq".equals(gameEn)) {
			playID = 0;
		} else if ("dlt".equals(gameEn)) {
			playID = 0;
		} else if ("qlc".equals(gameEn)) {
			playID = 0;
		} else if (LotteryType.isY11(gameEn)) {
			// 18 and 19 are checked before the general case, which would otherwise turn them into
			// 6 and 7. For example, 15 gives 3, and 7 stays 7 because it is below 12.
			if (playID == 18) {
				playID = 9;
			} else if (playID == 19) {
				playID = 11;
			} else if (playID >= 12) {
				playID -= 12;
			}
		} else if (LotteryType.isKuai3(gameEn)) {
			// For codes that LotteryType.isKuai3 accepts, 6 maps to 4 and 5 maps to 3; every other
			// value passes through unchanged.
			if (playID == 6) {
				playID = 4;
			} else if (playID == 5) {
				playID = 3;
			}
		} else if ("kuai2".equals(gameEn)) {
			playID = 0;
		} else if (isSportsGame(gameEn) && !FOOTBALL_SFC.equals(gameEn) && !FOOTBALL_9.equals(gameEn)) {
			playID = -1;
		}
		return playID;
	}
	
	/**
	 * These are the game codes the static classifiers use; matching is exact and case-sensitive
	 * through String.equals.
	 */
	private static final String FOOTBALL_SFC = "football_sfc";
	private static final String FOOTBALL_9 = "football_9";
	private static final String FOOTBALL_DCSPF = "football_dcspf";
	private static final String FOOTBALL_DCBF = "football_dcbf";
	private static final String FOOTBALL_DCBQCSPF = "football_dcbqcspf";
	private static final String FOOTBALL_DCSXDS = "football_dcsxds";
	private static final String FOOTBALL_DCZJQ = "football_dczjq";

	private static final String JCZQ = "jczq";
	private static final String JCZQ_SPF_P = "jczq_spf_p";
	private static final String JCZQ_RQSPF_P = "jczq_rqspf_p";
	private static final String JCZQ_ZJQ_P = "jczq_zjq_p";
	private static final String JCZQ_BF_P = "jczq_bf_p";
	private static final String JCZQ_BCSPF_P = "jczq_bcspf_p";
	private static final String JCZQ_BCSPF_S = "jczq_bcspf_s";
	private static final String JCZQ_SPF_S = "jczq_spf_s";
	private static final String JCZQ_RQSPF_S = "jczq_rqspf_s";
	private static final String JCZQ_ZJQ_S = "jczq_zjq_s";
	private static final String JCZQ_MIX_P = "jczq_mix_p";
	
	private static final String JCLQ = "jclq";
	private static final String JCLQ_SF = "jclq_sf";
	private static final String JCLQ_SF_S = "jclq_sf_s";
	private static final String JCLQ_DXFC_P = "jclq_dxfc_p";
	private static final String JCLQ_RFSF_P = "jclq_rfsf_p";
	private static final String JCLQ_MIX_P = "jclq_mix_p";
	private static final String JCLQ_SFC_P = "jclq_sfc_p";
	
	private static final String JCLQ_DXFC_S = "jclq_dxfc_s";
	private static final String JCLQ_RFSF_S = "jclq_rfsf_s";
	private static final String JCLQ_SFC_S = "jclq_sfc_s";
	

	/** 
	 * 检查指定游戏是否是体育游戏
	 */
	public static boolean isSportsGame(String gameEn) {
		// True only for an exact match with one of the code constants above. Null returns false
		// because each test calls equals on the constant.
		return FOOTBALL_SFC.equals(gameEn) || FOOTBALL_9.equals(gameEn)
				|| FOOTBALL_DCSPF.equals(gameEn)
				|| FOOTBALL_DCBF.equals(gameEn)
				|| FOOTBALL_DCBQCSPF.equals(gameEn)
				|| FOOTBALL_DCSXDS.equals(gameEn)
				|| FOOTBALL_DCZJQ.equals(gameEn) 
				|| JCZQ.equals(gameEn)
				|| JCZQ_SPF_P.equals(gameEn)
				|| JCZQ_RQSPF_P.equals(gameEn)
				|| JCZQ_ZJQ_P.equals(gameEn) 
				|| JCZQ_BF_P.equals(gameEn)
				|| JCZQ_BCSPF_P.equals(gameEn)
				|| JCZQ_BCSPF_S.equals(gameEn)
				|| JCZQ_SPF_S.equals(gameEn)
				|| JCZQ_RQSPF_S.equals(gameEn)
				|| JCZQ_ZJQ_S.equals(gameEn)
				|| JCZQ_MIX_P.equals(gameEn)
				|| JCLQ.equals(gameEn)
				|| JCLQ_SF.equals(gameEn)
				|| JCLQ_SF_S.equals(gameEn)
				|| JCLQ_DXFC_P.equals(gameEn) 
				|| JCLQ_RFSF_P.equals(gameEn) 
				|| JCLQ_MIX_P.equals(gameEn) 
				|| JCLQ_SFC_P.equals(gameEn)
				|| JCLQ_DXFC_S.equals(gameEn) 
				|| JCLQ_RFSF_S.equals(gameEn) 
				|| JCLQ_SFC_S.equals(gameEn);
	}
	
	/**
	 * A narrower list than isSportsGame: every code here is also a sports game, but codes such as
	 * jczq_rqspf_p or jclq_sf_s are sports games that return false here.
	 */
	public static boolean isSupportSportsGame(String gameEn) {
		return FOOTBALL_SFC.equals(gameEn) || FOOTBALL_9.equals(gameEn)
				|| FOOTBALL_DCSPF.equals(gameEn) 
				|| JCZQ.equals(gameEn)
				|| JCZQ_SPF_P.equals(gameEn)
				|| JCZQ_ZJQ_P.equals(gameEn) 
				|| JCZQ_BF_P.equals(gameEn)
				|| JCZQ_BCSPF_P.equals(gameEn)
				|| JCZQ_MIX_P.equals(gameEn)
				|| JCLQ.equals(gameEn) 
				|| JCLQ_SF.equals(gameEn);
	}
	
	/**
	 * Null counts as needing a period. Otherwise the test is on prefixes, so jczq_spf_p and
	 * jclq_sf return false while football_sfc returns true.
	 */
	public static boolean needPeriod(String gameEn) {
		if(gameEn == null){
			return true;
		}
		if(gameEn.startsWith("jczq") || gameEn.startsWith("jclq")){
			return false;
		}
		return true;
	}
	
	/**
	 * Two games are equal when this game's gameEn equals the other's, so a LotteryJCGame can equal
	 * a plain LotteryGame with the same code. When this gameEn is null, or the argument is not a
	 * LotteryGame, the result falls back to identity.
	 */
	public boolean equals(Object object) {
		if (object != null && object instanceof LotteryGame) {
			LotteryGame g = (LotteryGame) object;
			if (gameEn != null) {
				return gameEn.equals(g.getGameEn());
			}
		}
		return super.equals(object);
	}
		
	public boolean isAwardDay() {
		return awardDay;
	}
	public void setAwardDay(boolean awardDay) {
		this.awardDay = awardDay;
	}
	
	public String getAwardPool() {
		return awardPool;
	}
	public void setAwardPool(String awardPool) {
		this.awardPool = awardPool;
	}

	/**
	 * Returns null when no current period is set, so callers need no separate null check on
	 * curPeriod.
	 */
	public String getCurPeriodName() {
		if( curPeriod != null ){
			return curPeriod.getPeroidName();
		}
		
		return null;
	}

	public void setDoubleAwardlog(boolean doubleAwardlog){
		this.doubleAwardlog = doubleAwardlog;
	}
	
	public boolean isDoubleAwardlog(){
		return doubleAwardlog;
	}
	
	public void setJiajiang(boolean isJiajiang){
		this.jiajiang = isJiajiang;
	}
	
	public boolean isJiajiang(){
		return jiajiang;
	}
	
	public void setJiajiangToday(boolean jiajiangToday){
		this.jiajiangToday = jiajiangToday;
	}
	
	public boolean isJiajiangToday(){
		return jiajiangToday;
	}
	
	public void setKingPopular(boolean isKingPopular){
		this.kingPopular = isKingPopular;
	}
	
	
	public boolean isKingPopular(){
		return kingPopular;
	}
	public String getGameEn() {
		return gameEn;
	}
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}
	
	public PeriodInfo getCurPeriod() {
		return curPeriod;
	}
	public void setCurPeriod(PeriodInfo curPeriod) {
		this.curPeriod = curPeriod;
	}
	
	public int getTotalFollows() {
		return totalFollows;
	}
	public void setTotalFollows(int totalFollows) {
		this.totalFollows = totalFollows;
	}
	
	public int getMaxTimes() {
		return maxTimes;
	}
	public void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}
	
	public int getGameStatus() {
		return gameStatus;
	}
	public void setGameStatus(int gameStatus) {
		this.gameStatus = gameStatus;
	}

	public void setGameHallDesc(String description){
		gameHallDesc = description;
	}
	
	public String getGameHallDesc(){
		return gameHallDesc;
	}
	/**
	 * The array is kept and returned by reference, not copied.
	 */
	public String[] getMoreAwards() {
		return moreAwards;
	}
	public void setMoreAwards(String[] moreAwards) {
		this.moreAwards = moreAwards;
	}
}
