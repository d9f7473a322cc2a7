package com.netease.caipiao.plugin.pluginplayground.types;

import plugin.playground.PeriodManager;

/**
 * One game as read from the period XML (BetGameParser), with its current period.
 */
public class LotteryGame {
    private String gameEn;
    private String gameCn;
    private int totalFollows;
    private int maxTimes;
    private int maxComboBetNumber;
    private int defaultTimes;
    private int stopAmountLimit;
    private int gameStatus;
    private String awardPool;
    private boolean awardDay;
    private boolean jiajiangToday;
    private boolean jiajiang;
    private boolean kingPopular;
    private String gameHallDesc;
    private String gameHallDesc2;
    private boolean doubleAwardlog;
    private String[] moreAwards;
    private float weight;
    private String imageShowUrl;
    private int curWeekWinPeopleNum;
    private String tagText;
    private String tagColor;
    private int rankMax;
    private int rankMin;
    private boolean standby;
    private String betUrl;
    private String awardUrl;
    private String logoUrl;
    private String betDesc;
    private String betDescUrl;
    private String stopDes;
    private String gameAwardDesc1;
    private String gameAwardDesc2;
    private String mobileType;
    private PeriodInfo curPeriod;

    /**
     * Sports games (jczq, jclq) and standby games have no periods.
     */
    public static boolean needPeriod(String gameEn) {
        if (gameEn != null && (gameEn.startsWith("jczq") || gameEn.startsWith("jclq"))) {
            return false;
        }
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        return game == null || !game.isStandby();
    }

    public String getCurPeriodName() {
        return curPeriod != null ? curPeriod.getPeroidName() : null;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public void setGameCn(String gameCn) {
        this.gameCn = gameCn;
    }

    public void setTotalFollows(int totalFollows) {
        this.totalFollows = totalFollows;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public void setMaxComboBetNumber(int maxComboBetNumber) {
        this.maxComboBetNumber = maxComboBetNumber;
    }

    public void setDefaultTimes(int defaultTimes) {
        this.defaultTimes = defaultTimes;
    }

    public void setStopAmountLimit(int stopAmountLimit) {
        this.stopAmountLimit = stopAmountLimit;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setAwardPool(String awardPool) {
        this.awardPool = awardPool;
    }

    public void setAwardDay(boolean awardDay) {
        this.awardDay = awardDay;
    }

    public void setJiajiangToday(boolean jiajiangToday) {
        this.jiajiangToday = jiajiangToday;
    }

    public void setJiajiang(boolean jiajiang) {
        this.jiajiang = jiajiang;
    }

    public void setKingPopular(boolean kingPopular) {
        this.kingPopular = kingPopular;
    }

    public void setGameHallDesc(String gameHallDesc) {
        this.gameHallDesc = gameHallDesc;
    }

    public void setGameHallDesc2(String gameHallDesc2) {
        this.gameHallDesc2 = gameHallDesc2;
    }

    public void setDoubleAwardlog(boolean doubleAwardlog) {
        this.doubleAwardlog = doubleAwardlog;
    }

    public void setMoreAwards(String[] moreAwards) {
        this.moreAwards = moreAwards;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setImageShowUrl(String imageShowUrl) {
        this.imageShowUrl = imageShowUrl;
    }

    public void setCurWeekWinPeopleNum(int curWeekWinPeopleNum) {
        this.curWeekWinPeopleNum = curWeekWinPeopleNum;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setRankMax(int rankMax) {
        this.rankMax = rankMax;
    }

    public void setRankMin(int rankMin) {
        this.rankMin = rankMin;
    }

    public boolean isStandby() {
        return standby;
    }

    public void setStandby(boolean standby) {
        this.standby = standby;
    }

    public void setBetUrl(String betUrl) {
        this.betUrl = betUrl;
    }

    public void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setBetDesc(String betDesc) {
        this.betDesc = betDesc;
    }

    public void setBetDescUrl(String betDescUrl) {
        this.betDescUrl = betDescUrl;
    }

    public void setStopDes(String stopDes) {
        this.stopDes = stopDes;
    }

    public void setGameAwardDesc1(String gameAwardDesc1) {
        this.gameAwardDesc1 = gameAwardDesc1;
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

    public PeriodInfo getCurPeriod() {
        return curPeriod;
    }

    public void setCurPeriod(PeriodInfo curPeriod) {
        this.curPeriod = curPeriod;
    }
}
