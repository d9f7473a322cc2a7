/*
 * Carries one draw period's name, award numbers, award time, game id and countdown values. The
 * static checkLastPeriod decides whether a presale period comes directly after the latest awarded
 * one. It handles the start of a new day by asking getLastPeriodPerDay for the game's per-day
 * period count, which comes from the game summary service with "78" as the fallback.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.publicservice.GameSummaryInfo;

import plugin.playground.AppUtils;

public class PeriodInfo {
    private String peroidName;
    private String awardNo;
    private String awardTime;
    private String gameEn;
    private String luckyBlue;
    /**
     * Both countdown fields start at -1 and keep it until a setter stores a real value.
     */
    private int nextPeriodTime = -1;
    private String extra;
    private int secsRemaining = -1;
    public String getLuckyBlue() {
        return luckyBlue;
    }

    public void setLuckyBlue(String luckyBlue) {
        this.luckyBlue = luckyBlue;
    }

    /**
     *
     * @param gameEn 游戏
     * @param peroidNo 需要判断的预售期
     * @param gameAwardedPeroidNo 已经开奖的最近的期号
     * @return 如果peroidNo是gameAwardedPeroidNo的下一期，返回true
     */
    public static boolean checkLastPeriod(String gameEn,
                                          String peroidNo, String gameAwardedPeroidNo) {
        boolean result = true;
        // Empty or non-numeric period numbers give false instead of an error.
        if (AppUtils.isEmpty(peroidNo) || AppUtils.isEmpty(gameAwardedPeroidNo)) {
            return false;
        }
        long pno;
        long awno;

        try {
            pno = Long.parseLong(peroidNo);
            awno = Long.parseLong(gameAwardedPeroidNo);
        } catch (RuntimeException e) {
            return false;
        }

        // Consecutive numbers keep result true. Otherwise, the only accepted case is a new-day
        // first period, where AppUtils.lastTwoChars gives "01" and the awarded period's suffix
        // equals the per-day maximum.
        if (pno - awno != 1) {
            String lastPeriod = getLastPeriodPerDay(gameEn);
            // The suffix width follows the length of the per-day count. "78" gives mod 100, so an
            // awarded number ending in 078 gives 78 and matches. "120" gives 10^3 = 1000. A
            // one-digit count still uses 100.
            long suffixMod = lastPeriod.length() > 2 ? (long) Math.pow(10, lastPeriod.length()) : 100;
            if(AppUtils.lastTwoChars(gameEn, peroidNo).equals("01") &&
                    (awno % suffixMod == Long.parseLong(lastPeriod))){
                return true;
            }else{
                result = false;
            }
        }
        return result;
    }

    public static String getLastPeriodPerDay(String gameEn){
        GameSummaryInfo summaryInfo = ServiceHub.getInstance().getGameSummaryInfoService().getGameSummary(gameEn);
        // A missing summary, or a max of 0, falls back to "78"; otherwise the max is returned as
        // decimal text.
        if((summaryInfo != null) && (summaryInfo.getMaxPeriods() != 0))
            return summaryInfo.getMaxPeriods() + "";
        else
            return "78";
    }

    public int getNextPeriodTime() {
        return nextPeriodTime;
    }

    public void setNextPeriodTime(int nextPeriodTime) {
        this.nextPeriodTime = nextPeriodTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getSecsRemaining() {
        return secsRemaining;
    }

    public void setSecsRemaining(int secsRemaining) {
        this.secsRemaining = secsRemaining;
    }

    public String getPeroidName() {
        return peroidName;
    }

    public void setPeroidName(String peroidName) {
        this.peroidName = peroidName;
    }

    public String getAwardNo() {
        return awardNo;
    }

    public void setAwardNo(String awardNo) {
        this.awardNo = awardNo;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

}
