/*
 * Holds data for one lottery period: award number, lucky blue, award time, extra text, seconds
 * remaining and next-period time. Also holds static helpers that decide whether a newly fetched
 * period directly follows the previous one. checkLastPeriod tries three rules in turn, and the
 * last rule takes the number of periods per day from getLastPeriodPerDay, which reads
 * GameSummaryCache and falls back to "78".
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.util.StringUtils;

public class PeriodInfo {
    /**
     * Both int timing fields start at -1, not 0, until a setter runs.
     */
    private int nextPeriodTime = -1;

    private String extra;

    private String awardTime;

    private String awardNo;

    private String luckyBlue;

    private int secsRemaining = -1;

    private String gameEn;

    private String peroidName;


    public String getLuckyBlue() {
        return luckyBlue;
    }

    public void setLuckyBlue(String luckyBlue) {
        this.luckyBlue = luckyBlue;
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


    /**
     * 判断本期获取的期次是否紧跟上一期
     */
    public static boolean checkLastPeriod(String gameEn, String currentPeriod, String lastPeriod) {
        boolean result = false;
        // A missing period on either side means adjacency cannot be judged, so the answer is
        // false.
        if (StringUtils.isEmpty(currentPeriod) || StringUtils.isEmpty(lastPeriod))
            return false;

        long nCur = 0;
        long nLast = 0;
        // Periods must be all digits; any RuntimeException from parsing, such as
        // NumberFormatException for text like "abc", returns false.
        try {
            nCur = Long.parseLong(currentPeriod);
            nLast = Long.parseLong(lastPeriod);
        } catch (RuntimeException e) {
            return false;
        }

        // Rule 1: plain numeric succession, e.g. current 1234568 after last 1234567.
        if (1 == nCur - nLast) {
            result = true;
        } else if ( ("ssq".equals(gameEn) || "x3d".equals(gameEn) || "qlc".equals(gameEn) || "dlt".equals(gameEn) || "qxc".equals(gameEn) || "pl3".equals(gameEn)|| "pl5".equals(gameEn))
                && 1 == nCur / 1000 - nLast / 1000) //去掉后三位后期号相邻
        {
            // Rule 2, for the listed game codes only: integer division by 1000 drops the last
            // three digits, so 124001 after 123153 gives 124 - 123 = 1 and counts as the next
            // period.
            result = true;
        } else if (StringUtils.getPeriodOfDay(gameEn, currentPeriod).equals("01") && StringUtils.toInt(StringUtils.getPeriodOfDay(gameEn, lastPeriod), -1) == StringUtils.toInt(getLastPeriodPerDay(gameEn), 78))
        {
            // Rule 3: the current period is "01" of its day and the last one is the day's final
            // period, compared as numbers.
            result = true;
        }

        // Any other case, such as a gap of two periods, leaves result false.
        return result;
    }

    public static String getLastPeriodPerDay(String gameEn) {
        // Uses the cached summary's maxPeriods as the number of periods per day, e.g. 84 becomes
        // "84"; a missing summary or a value of 0 gives "78".
        GameSummary game = GameSummaryCache.getInstance().getGameSummary(gameEn);
        if (game == null || game.getMaxPeriods() == 0) {
            return "78";

        } else {
            return game.getMaxPeriods() + "";
        }
    }


}
