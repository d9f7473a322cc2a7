/*
 * Catalog entry for one game, as returned by GameSummaryInfoService and NumberLotteryService
 * lookups; gameEn is the same string those services take to find an entry. It is a plain property
 * holder with no defaults, so strings start null and the numbers 0.
 */
package com.netease.caipiao.publicservice;

public class GameSummaryInfo {
    private String playgroundLogo;
    private String category;
    private String gameEn;
    private String gameCn;
    /**
     * delayTime is a long while maxPeriods is an int, and the setters check no range on either.
     */
    private long delayTime;
    private int maxPeriods;
    private String betHelpUrl;
    private String trickUrl;

    public String getPlaygroundLogo() {
        return playgroundLogo;
    }

    public void setPlaygroundLogo(String playgroundLogo) {
        this.playgroundLogo = playgroundLogo;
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

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public int getMaxPeriods() {
        return maxPeriods;
    }

    public void setMaxPeriods(int maxPeriods) {
        this.maxPeriods = maxPeriods;
    }

    public String getBetHelpUrl() {
        return betHelpUrl;
    }

    public void setBetHelpUrl(String betHelpUrl) {
        this.betHelpUrl = betHelpUrl;
    }

    /**
     * betHelpUrl and trickUrl are stored as raw strings; nothing here validates them as URLs.
     */
    public String getTrickUrl() {
        return trickUrl;
    }

    public void setTrickUrl(String trickUrl) {
        this.trickUrl = trickUrl;
    }
}
