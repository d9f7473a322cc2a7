/*
 * Holds one lottery game's settings and display data, filled from JSON by Jackson, with several
 * setters bound to differently named JSON keys through @JsonProperty. Equality and hashing depend
 * only on gameEn, so LotteryInfo treats two instances with the same code as the same game when it
 * replaces entries. The static helpers classify game codes. needPeriod decides whether a game
 * needs periods and reads the standby flag from the LotteryInfo held by PeriodManager.
 * checkRandomRule turns the rule code from BetSetting into a type index for each game family, and
 * isSportsGame and isSupportSportsGame test codes against fixed lists.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.bet.BetSetting;

import org.codehaus.jackson.annotate.JsonProperty;

public class LotteryGame {
	public static final String TAG_GREEN = "green";
	public static final String TAG_YELLOW = "yellow";
	public static final String TAG_RED = "red";
	public static final String TAG_CLEAR = "clear";

	private boolean recommend;

	private String gameEn;
	private String gameCn;
	private String hotMatch;
	/**
	 * These defaults stay in place when the JSON has no matching key: one follow, at most 99 times
	 * and one combo bet; stopAmountLimit and defaultTimes default to 0.
	 */
	private int totalFollows = 1;
	/**
	 * The default of 99 applies only to a game that exists; LotteryInfo.getMaxTimes returns 99999
	 * when the code is not registered at all.
	 */
	private int maxTimes = 99;
	private int maxComboBetNumber = 1;
	private int stopAmountLimit;
	private PeriodInfo curPeriod;
	/**
	 * Filled from the JSON key "status" (see setGameStatus), not "gameStatus".
	 */
	private int gameStatus = 0;
	/**
	 * A weight of -1 marks a game whose JSON carried no weight.
	 */
	private float weight = -1;
	private int curWeekWinPeopleNum = 0;
	private int defaultTimes;
	private String tagText;
	private String tagColor;
	private boolean standby;
	private String awardPool;
	private boolean awardDay;
	private boolean jiajiang;
	private boolean jiajiangToday;
	private String gameHallDesc;
	protected boolean doubleAwardlog;
	protected boolean kingPopular;
    protected String[] moreAwards;

	private String logoUrl;
	private String awardUrl;
	private String betUrl;
    private String imageShowUrl;
    private String betDesc;
    private String betDescUrl;
    private String stopDes;
	private String gameHallDesc2;
	private String gameAwardDesc1;
	private String gameAwardDesc2;

	/**
	 * Defaults to "all" when the JSON omits mobileType.
	 */
	private String mobileType = "all";
	private int rankMax = 0;
	private int rankMin = 0;

	public String getAwardPool() {
		return awardPool;
	}

	public void setAwardPool(String awardPool) {
		this.awardPool = awardPool;
	}

	public String getGameCn() {
		return gameCn;
	}

	public void setGameCn(String gameCn) {
		this.gameCn = gameCn;
	}

	/**
	 * Returns false for codes starting with "jczq" or "jclq", for codes that LotteryType.isCgj
	 * accepts, and for a registered game flagged standby; anything else returns true, including a
	 * code with no registered game. The two code checks come first, so those games never reach the
	 * PeriodManager lookup.
	 */
	public static boolean needPeriod(String gameEn) {
		boolean need = true;
		if (gameEn != null
				&& (gameEn.startsWith("jczq") || gameEn.startsWith("jclq")))
			need = false;
		else if (gameEn != null && LotteryType.isCgj(gameEn))
			need = false;
		else {
			// The lookup returns null for an unknown code, and need then stays true; its result
			// depends on whether PeriodManager's LotteryInfo has been loaded.
			LotteryGame game = PeriodManager.getInstance().getLotteryInfo()
					.getGameInfoByGameEn(gameEn);
			if (game != null && game.isStandby()) {
				need = false;
			}
		}

		return need;
	}

	/**
	 * Returns -1 for Cgj codes and for football_sfc, football_9 and football_dcsfgg. It returns 0
	 * for ssq, dlt, qlc and kuai2. Otherwise the rule code from BetSetting is remapped by game
	 * family. The branches are tested in order, so a code that several LotteryType helpers accept
	 * takes the first branch that matches.
	 */
	public static int checkRandomRule(String gameEn) {
		int type = 0;
		if (!LotteryType.isCgj(gameEn) && !"football_sfc".equals(gameEn)
				&& !"football_9".equals(gameEn) && !"football_dcsfgg".equals(gameEn)) {
			// The rule code is read before the family test, even for games whose type is then
			// fixed to 0.
			int ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
			if ("ssq".equals(gameEn) || "dlt".equals(gameEn)
					|| "qlc".equals(gameEn)) {
				type = 0;
			} else if (LotteryType.isY11(gameEn)) {
				// Y11 mapping: 19 becomes 9 and 20 becomes 11. Other codes of 12 or more drop by
				// 12 (15 becomes 3), and codes below 12 pass through (5 stays 5).
				if (ruleCode == 19) {
					type = 9;
				} else if (ruleCode == 20) {
					type = 11;
				} else {
					type = ruleCode >= 12 ? ruleCode - 12 : ruleCode;
				}
			} else if (LotteryType.isFeiyu(gameEn)) {
				// Feiyu mapping: 6 becomes 1, 7 becomes 2, and every other code is returned
				// unchanged.
				if (ruleCode == 6) {
					type = 1;
				} else if (ruleCode == 7) {
					type = 2;
				} else {
					type = ruleCode;
				}
			} else if (LotteryType.isKLSF(gameEn)) {
				// KLSF mapping: codes 4 to 7 become 0 to 3, so 6 gives 2; any other code passes
				// through.
				if (ruleCode == 4) {
					type = 0;
				} else if (ruleCode == 5) {
					type = 1;
				} else if (ruleCode == 6) {
					type = 2;
				} else if (ruleCode == 7) {
					type = 3;
				} else {
					type = ruleCode;
				}
			} else if (LotteryType.isKuai3(gameEn)) {
				// Kuai3 mapping: 6 becomes 4 and 5 becomes 3; other codes pass through.
				if (ruleCode == 6) {
					type = 4;
				} else if (ruleCode == 5) {
					type = 3;
				} else {
					type = ruleCode;
				}
			} else if ("kuai2".equals(gameEn)) {
				type = 0;
			} else if (LotteryType.isKLC(gameEn)) {
				// KLC uses the same mapping as Y11: 19 becomes 9, 20 becomes 11, and codes from 12
				// up drop by 12.
				if (ruleCode == 19) {
					type = 9;
				} else if (ruleCode == 20) {
					type = 11;
				} else {
					type = ruleCode >= 12 ? ruleCode - 12 : ruleCode;
				}
			} else if (isSportsGame(gameEn)) {
				if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
					type = ruleCode;
				} else {
					type = -1;
				}
			} else {
				type = ruleCode;
			}
		} else {
			type = -1;
		}
		return type;
	}

	/**
	 * Matches exact codes only, with no prefix test, so "jczq_xyz" gives false even though
	 * needPeriod's startsWith check accepts it. A null code gives false because equals is called
	 * on the literals.
	 */
	public static boolean isSportsGame(String gameEn) {
		return ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)
				|| "football_dcspf".equals(gameEn) || "football_dcbf".equals(gameEn)
				|| "football_dcbqcspf".equals(gameEn) || "football_dcsxds".equals(gameEn)
				|| "football_dczjq".equals(gameEn) || "jczq".equals(gameEn)
				|| "jczq_spf_p".equals(gameEn) || "jczq_rqspf_p".equals(gameEn)
				|| "jczq_zjq_p".equals(gameEn) || "jczq_bf_p".equals(gameEn)
				|| "jczq_bcspf_p".equals(gameEn)
				|| "jczq_bcspf_s".equals(gameEn)
				|| "jczq_spf_s".equals(gameEn)
				|| "jczq_rqspf_s".equals(gameEn)
				|| "jczq_zjq_s".equals(gameEn)
				|| "jczq_mix_p".equals(gameEn)
				|| "jczq_singlemixed_s".equals(gameEn)
				|| "football_dcsfgg".equals(gameEn) || "jclq".equals(gameEn)
				|| "jclq_sf".equals(gameEn)
				|| "jclq_sf_s".equals(gameEn)
				|| "jclq_dxfc_p".equals(gameEn)
				|| "jclq_rfsf_p".equals(gameEn)
				|| "jclq_mix_p".equals(gameEn)
				|| "jclq_sfc_p".equals(gameEn)
				|| "jclq_dxfc_s".equals(gameEn)
				|| "jclq_rfsf_s".equals(gameEn)
				|| "jclq_sfc_s".equals(gameEn)
				|| "football_dcsfgg".equals(gameEn));
	}

	/**
	 * Every code in this list also appears in isSportsGame, so a true result here implies
	 * isSportsGame is true as well.
	 */
	public static boolean isSupportSportsGame(String gameEn) {
		return ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)
				|| "football_dcspf".equals(gameEn) || "jczq".equals(gameEn)
				|| "jczq_spf_p".equals(gameEn) || "jczq_zjq_p".equals(gameEn)
				|| "jczq_bf_p".equals(gameEn) || "jczq_bcspf_p".equals(gameEn)
				|| "jczq_mix_p".equals(gameEn) || "jclq".equals(gameEn)
				|| "jclq_sf".equals(gameEn));
	}

	/**
	 * Returns null while no current period has been set.
	 */
	public String getCurPeriodName() {
		if (curPeriod != null) {
			return curPeriod.getPeroidName();
		}
		return null;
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

	/**
	 * Jackson fills this from the JSON key "maxBetTimes".
	 */
	@JsonProperty("maxBetTimes")
	public void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}

	public PeriodInfo getCurPeriod() {
		return curPeriod;
	}

	public void setCurPeriod(PeriodInfo curPeriod) {
		this.curPeriod = curPeriod;
	}

	public String getGameEn() {
		return gameEn;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	public String getHotMatch() {
		return hotMatch;
	}

	public void setHotMatch(String hotMatch) {
		this.hotMatch = hotMatch;
	}

	public int getGameStatus() {
		return gameStatus;
	}

	@JsonProperty("status")
	public void setGameStatus(int gameStatus) {
		this.gameStatus = gameStatus;
	}

	/**
	 * Two games are equal when their gameEn values match. An instance with a null gameEn is equal
	 * to nothing, which affects LotteryInfo's contains and remove calls.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj instanceof LotteryGame) {
			LotteryGame game = (LotteryGame) obj;
			return gameEn != null && gameEn.equals(game.getGameEn());
		}

		return false;
	}

	/**
	 * 527 is 17 * 31, so the result follows the 17/31 hashing pattern, and equal gameEn values
	 * always give equal hashes. A null code hashes to 17.
	 */
	@Override
	public int hashCode() {
		if (gameEn != null) {
			return 527 + gameEn.hashCode();
		}
		return 17;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getMaxComboBetNumber() {
		return maxComboBetNumber;
	}

	public void setMaxComboBetNumber(int maxComboBetNumber) {
		this.maxComboBetNumber = maxComboBetNumber;
	}

	public int getStopAmountLimit() {
		return stopAmountLimit;
	}

	public void setStopAmountLimit(int stopAmountLimit) {
		this.stopAmountLimit = stopAmountLimit;
	}

	public String[] getMoreAwards() {
		return moreAwards;
	}

	public void setMoreAwards(String[] moreAwards) {
		this.moreAwards = moreAwards;
	}

	public boolean isKingPopular() {
		return kingPopular;
	}

	/**
	 * Filled from the JSON key "ifShowKingPopularLogo".
	 */
	@JsonProperty("ifShowKingPopularLogo")
	public void setKingPopular(boolean kingPopular) {
		this.kingPopular = kingPopular;
	}

	public boolean isDoubleAwardlog() {
		return doubleAwardlog;
	}

	/**
	 * Filled from the JSON key "ifShowDoubleAwardLog".
	 */
	@JsonProperty("ifShowDoubleAwardLog")
	public void setDoubleAwardlog(boolean doubleAwardlog) {
		this.doubleAwardlog = doubleAwardlog;
	}

	public String getGameHallDesc() {
		return gameHallDesc;
	}

	public void setGameHallDesc(String gameHallDesc) {
		this.gameHallDesc = gameHallDesc;
	}

	public boolean isJiajiang() {
		return jiajiang;
	}

	/**
	 * jiajiang is filled from the JSON key "ifaddAwardDescShow".
	 */
	@JsonProperty("ifaddAwardDescShow")
	public void setJiajiang(boolean jiajiang) {
		this.jiajiang = jiajiang;
	}

	public boolean isJiajiangToday() {
		return jiajiangToday;
	}

	/**
	 * jiajiangToday is filled from the JSON key "ifaddAwardLogShow".
	 */
	@JsonProperty("ifaddAwardLogShow")
	public void setJiajiangToday(boolean jiajiangToday) {
		this.jiajiangToday = jiajiangToday;
	}

	public boolean isAwardDay() {
		return awardDay;
	}

	public void setAwardDay(boolean awardDay) {
		this.awardDay = awardDay;
	}

	public boolean isStandby() {
		return standby;
	}

	public void setStandby(boolean standby) {
		this.standby = standby;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getAwardUrl() {
		return awardUrl;
	}

	public void setAwardUrl(String awardUrl) {
		this.awardUrl = awardUrl;
	}

	public int getDefaultTimes() {
		return defaultTimes;
	}

	public void setDefaultTimes(int defaultTimes) {
		this.defaultTimes = defaultTimes;
	}

	public int getCurWeekWinPeopleNum() {
		return curWeekWinPeopleNum;
	}

	public void setCurWeekWinPeopleNum(int curWeekWinPeopleNum) {
		this.curWeekWinPeopleNum = curWeekWinPeopleNum;
	}

	public String getTagText() {
		return tagText;
	}

	/**
	 * The tag text and color come from the JSON keys "customsLogoText" and "customsLogoColor".
	 */
	@JsonProperty("customsLogoText")
	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public String getTagColor() {
		return tagColor;
	}

	@JsonProperty("customsLogoColor")
	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

	public String getBetUrl() {
		return betUrl;
	}

	public void setBetUrl(String betUrl) {
		this.betUrl = betUrl;
	}

	public String getImageShowUrl() {
		return imageShowUrl;
	}

	public void setImageShowUrl(String imageShowUrl) {
		this.imageShowUrl = imageShowUrl;
	}

    public int getRankMax() {
        return rankMax;
    }

    public void setRankMax(int rankMax) {
        this.rankMax = rankMax;
    }

    public int getRankMin() {
        return rankMin;
    }

    public void setRankMin(int rankMin) {
        this.rankMin = rankMin;
    }

    public String getBetDesc() {
        return betDesc;
    }

    public void setBetDesc(String betDesc) {
        this.betDesc = betDesc;
    }

    public String getBetDescUrl() {
        return betDescUrl;
    }

    public void setBetDescUrl(String betDescUrl) {
        this.betDescUrl = betDescUrl;
    }

	public String getStopDes() {
		return stopDes;
	}

	public void setStopDes(String stopDes) {
		this.stopDes = stopDes;
	}

	public String getGameHallDesc2() {
		return gameHallDesc2;
	}

	public void setGameHallDesc2(String gameHallDesc2) {
		this.gameHallDesc2 = gameHallDesc2;
	}

	public String getGameAwardDesc1() {
		return gameAwardDesc1;
	}

	public void setGameAwardDesc1(String gameAwardDesc1) {
		this.gameAwardDesc1 = gameAwardDesc1;
	}

	public String getGameAwardDesc2() {
		return gameAwardDesc2;
	}

	public void setGameAwardDesc2(String gameAwardDesc2) {
		this.gameAwardDesc2 = gameAwardDesc2;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}
}
