/*
 * Carries one game's current sale-period state: the status code, countdown values, jackpot text
 * and betting limits. Status values 0 to 4 describe sale states and 10 to 12 describe loading and
 * fetch failures, and a new instance starts in STATUS_LOADING. All fields are plain properties,
 * and setters store what they get without checking, so any range rules live with the callers.
 * LotteryService.getGameInfo returns instances of this type.
 */
package com.netease.caipiao.publicservice;

/**
 * 游戏对应的状态信息及内容
 * 
 */
public class GameInfo {
    /** 游戏正处于销售状态 */
    public static final int STATUS_SALE = 0;
    /** 当前期截止，等待下一期信息 */
    public static final int STATUS_WAITING = 1;
    /** 游戏暂停销售 */
    public static final int STATUS_CLOSE = 2;
    /** 暂未开始 */
    public static final int STATUS_NO_PERIOD = 3;
    /** 游戏未发售 */
    public static final int STATUS_PRE_SALE = 4;
    /** 正在加载数据 */
    public static final int STATUS_LOADING = 10;
    /** 网络错误，未能获取到数据 */
    public static final int STATUS_NETWORK_ERROR = 11;
    /** 后台错误 */
    public static final int STATUS_SERVER_ERROR = 12;

    /** 游戏当前期奖池或其他显示信息 */
    private String betDesc;
    /** 游戏信息的内容显示页面URL地址 */
    private String betDescUrl;
    /** 倒计时的期号显示 */
    private String periodName;
    /** 下一期开始时间 */
    private int nextPeriodTime;
    /** 间隔时间 */
    private int secsRemaining;
    /** 当前游戏状态 */
    private int status;
    /** 默认追期期数 */
    private int defaultBetTime;
    /** 当前奖池金额 */
    private String awardPool;
    /** 本地系统时间 */
    private int localSystemTime;
    /** 能追订的最大期数 */
    private int totalFollows;
    /** 最大倍数限制 */
    private int maxTimes;
    /** 最大混合投注注数限制 */
    private int maxComboBetNumber;
    /** 封盘的额度上限 **/
    private int stopAmountLimit;

    /**
     * Fills defaults before any server data arrives. The -1 in nextPeriodTime and secsRemaining
     * marks them as not yet set, and counts and limits start at 1 except maxTimes at 99. betDesc,
     * awardPool and the other strings stay null, while stopAmountLimit and localSystemTime stay 0.
     */
    public GameInfo() {
        nextPeriodTime = -1;
        secsRemaining = -1;
        status = STATUS_LOADING;
        defaultBetTime = 1;
        totalFollows = 1;
        maxTimes = 99;
        maxComboBetNumber = 1;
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

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public int getNextPeriodTime() {
        return nextPeriodTime;
    }

    /**
     * The time fields are plain ints. Apart from secsRemaining's seconds, neither nextPeriodTime
     * nor localSystemTime has a unit defined here.
     */
    public void setNextPeriodTime(int nextPeriodTime) {
        this.nextPeriodTime = nextPeriodTime;
    }

    /**
     * 获得截止期剩余秒数，未设置时为 -1
     * 
     * @return 截止期剩余秒数
     */
    public int getSecsRemaining() {
        return secsRemaining;
    }

    public void setSecsRemaining(int secsRemaining) {
        this.secsRemaining = secsRemaining;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; nothing checks it against the STATUS_ constants, so an unknown code is
     * stored unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefaultBetTime() {
        return defaultBetTime;
    }

    /**
     * No link is enforced between defaultBetTime, totalFollows and maxTimes; for example,
     * defaultBetTime 5 with totalFollows 1 is stored as given.
     */
    public void setDefaultBetTime(int defaultBetTime) {
        this.defaultBetTime = defaultBetTime;
    }

    public String getAwardPool() {
        return awardPool;
    }

    public void setAwardPool(String awardPool) {
        this.awardPool = awardPool;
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

    public int getLocalSystemTime() {
        return localSystemTime;
    }

    public void setLocalSystemTime(int localSystemTime) {
        this.localSystemTime = localSystemTime;
    }
}
