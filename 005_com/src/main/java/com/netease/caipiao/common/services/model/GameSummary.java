/*
 * Holds the data for one game entry: names, logos, help and award links, descriptions, ranking
 * bounds, and badge and activity display text and colours. Every field is private and is reached
 * only through a getter and setter pair. Each pair stores and returns the value as given, with no
 * checks, conversions or links between fields. Instances are gathered in the gameList array of
 * GameSummaryListJsonType.
 */
package com.netease.caipiao.common.services.model;

/**
 * Mutable and not synchronized. Every field starts at null or zero until its setter runs, so
 * readers must handle missing values.
 */
public class GameSummary {

    // 类别
    private String category;

    // 彩种的名字
    private String gameEn;

    // 彩种的名字
    private String gameCn;

    // 彩种的图标
    private String logo;

    private String playgroundLogo;

    /**
     * Stored as a long with no unit fixed by this class. It reads 0 when never set.
     */
    private long delayTime;

    /**
     * A plain int with no bound checks, so zero or negative values pass through unchanged.
     */
    private int maxPeriods;

    private String betHelpUrl;

    private String awardHelpUrl;

    private String trickUrl;

    // 默认的游戏介绍
    private String defaultGameDesc;

    // pluginId
    private String pluginId;

    private String webAwardUrl;

    /**
     * Kept apart from defaultGameDesc, and nothing here chooses between the two.
     */
    private String gameDesc;

    private String cardName;

    private String cardDesc;

    // 排行榜最高名次
    private int rankMax = 0;

    // 排行榜最低名次
    private int rankMin = 0;

    // 徽章图标
    private String badgeIcon;

    // 活动文字
    private String activityText;

    // 活动文字颜色
    private String activityTextColor;

    // 活动背景色
    private String activityColor;

    /**
     * gameAwardDesc1 and gameAwardDesc2 are two independent slots, so setting one leaves the other
     * as it was.
     */
    private String gameAwardDesc1;

    private String gameAwardDesc2;

    // 展现详细内容的文字
    private String detailText;

    // 详细内容跳转URL
    private String jumpUrl;

    // 偏移
    private String shiftLeft;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    /**
     * Returns gameDesc exactly as set, null included. It does not fall back to defaultGameDesc
     * when gameDesc is empty.
     */
    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public String getBadgeIcon() {
        return badgeIcon;
    }

    public void setBadgeIcon(String badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public String getActivityText() {
        return activityText;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public String getActivityTextColor() {
        return activityTextColor;
    }

    public void setActivityTextColor(String activityTextColor) {
        this.activityTextColor = activityTextColor;
    }

    public String getActivityColor() {
        return activityColor;
    }

    public void setActivityColor(String activityColor) {
        this.activityColor = activityColor;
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

    /**
     * Returns 0 until setRankMax runs, because the field is initialized to 0.
     */
    public int getRankMax() {
        return rankMax;
    }

    public void setRankMax(int rankMax) {
        this.rankMax = rankMax;
    }

    public int getRankMin() {
        return rankMin;
    }

    /**
     * Stores any int. Nothing checks that rankMin and rankMax stay in order, so callers must not
     * assume rankMin <= rankMax.
     */
    public void setRankMin(int rankMin) {
        this.rankMin = rankMin;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getWebAwardUrl() {
        return webAwardUrl;
    }

    public void setWebAwardUrl(String webAwardUrl) {
        this.webAwardUrl = webAwardUrl;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * shiftLeft is held as a String, so any numeric use needs parsing by the caller, which must
     * also handle null.
     */
    public String getShiftLeft() {
        return shiftLeft;
    }

    public void setShiftLeft(String shiftLeft) {
        this.shiftLeft = shiftLeft;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getGameCn() {
        return gameCn;
    }

    public void setGameCn(String gameCn) {
        this.gameCn = gameCn;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getDelayTime() {
        return delayTime;
    }

    /**
     * Accepts any long, negative values included, and stores it unchanged.
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public String getDefaultGameDesc() {
        return defaultGameDesc;
    }

    public void setDefaultGameDesc(String defaultGameDesc) {
        this.defaultGameDesc = defaultGameDesc;
    }

    public int getMaxPeriods() {
        return maxPeriods;
    }

    /**
     * No upper or lower limit is enforced here.
     */
    public void setMaxPeriods(int maxPeriods) {
        this.maxPeriods = maxPeriods;
    }

    public String getBetHelpUrl() {
        return betHelpUrl;
    }

    public void setBetHelpUrl(String betHelpUrl) {
        this.betHelpUrl = betHelpUrl;
    }

    public String getAwardHelpUrl() {
        return awardHelpUrl;
    }

    public void setAwardHelpUrl(String awardHelpUrl) {
        this.awardHelpUrl = awardHelpUrl;
    }

    public String getTrickUrl() {
        return trickUrl;
    }

    public void setTrickUrl(String trickUrl) {
        this.trickUrl = trickUrl;
    }

    /**
     * Separate from logo, and each getter returns only its own field.
     */
    public String getPlaygroundLogo() {
        return playgroundLogo;
    }

    public void setPlaygroundLogo(String playgroundLogo) {
        this.playgroundLogo = playgroundLogo;
    }

}
