/*
 * Holds one match record as raw strings plus a top flag, and converts it into the app's MatchInfo
 * through toMatchInfo. Most fields are copied unchanged. The conversion parses concedeBall to a
 * float and turns ifTop into 1 or 0. It also splits the comma-separated recent-form, history-score
 * and bet-counter strings into arrays. The nested Wrapper carries a result code, a period string
 * and an array of these records, and leaves the conversion of each element to toMatchInfo.
 */
package com.netease.caipiao.jjc.types;

import android.text.TextUtils;

public class ShengFuGuoGuanMatchJson {

    /**
     * This is the only constructor and it takes no arguments, so every field starts null or false
     * until its setter runs.
     */
    public ShengFuGuoGuanMatchJson() {
    }

    private String matchDay;
    private String matchOrder;
    private String mid;
    private String deadlineTime;
    private String gameType;
    private String concedeBall;
    private String league;
    private String handicapText;

    /**
     * In toMatchInfo, teamA becomes the home team and teamB the road team, and their Id fields
     * follow the same split into hostId and visitId.
     */
    private String teamA;
    private String teamAId;
    private String teamB;
    private String teamBId;

    private boolean ifTop;

    /**
     * hostRecent, visitRecent, historyScore and betCounter hold comma-separated lists that
     * toMatchInfo splits into arrays. hisHitCount, the ranks and the remaining strings are copied
     * whole.
     */
    private String hostRecent;
    private String visitRecent;
    private String hisHitCount;
    private String historyScore;
    private String hostRank;
    private String visitRank;
    private String betCounter;
    private String scores;
    private String sp3;
    private String sp0;
    private String hint;

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public String getMatchOrder() {
        return matchOrder;
    }

    public void setMatchOrder(String matchOrder) {
        this.matchOrder = matchOrder;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getConcedeBall() {
        return concedeBall;
    }

    public void setConcedeBall(String concedeBall) {
        this.concedeBall = concedeBall;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHandicapText() {
        return handicapText;
    }

    public void setHandicapText(String handicapText) {
        this.handicapText = handicapText;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamAId() {
        return teamAId;
    }

    public void setTeamAId(String teamAId) {
        this.teamAId = teamAId;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getTeamBId() {
        return teamBId;
    }

    public void setTeamBId(String teamBId) {
        this.teamBId = teamBId;
    }

    public boolean isIfTop() {
        return ifTop;
    }

    public void setIfTop(boolean ifTop) {
        this.ifTop = ifTop;
    }

    public String getHostRecent() {
        return hostRecent;
    }

    public void setHostRecent(String hostRecent) {
        this.hostRecent = hostRecent;
    }

    public String getVisitRecent() {
        return visitRecent;
    }

    public void setVisitRecent(String visitRecent) {
        this.visitRecent = visitRecent;
    }

    public String getHisHitCount() {
        return hisHitCount;
    }

    public void setHisHitCount(String hisHitCount) {
        this.hisHitCount = hisHitCount;
    }

    public String getHistoryScore() {
        return historyScore;
    }

    public void setHistoryScore(String historyScore) {
        this.historyScore = historyScore;
    }

    public String getHostRank() {
        return hostRank;
    }

    public void setHostRank(String hostRank) {
        this.hostRank = hostRank;
    }

    public String getVisitRank() {
        return visitRank;
    }

    public void setVisitRank(String visitRank) {
        this.visitRank = visitRank;
    }

    public String getBetCounter() {
        return betCounter;
    }

    public void setBetCounter(String betCounter) {
        this.betCounter = betCounter;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getSp3() {
        return sp3;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
    }

    public String getSp0() {
        return sp0;
    }

    public void setSp0(String sp0) {
        this.sp0 = sp0;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Builds a new MatchInfo on every call and only reads this object, so calling it repeatedly
     * yields independent copies of the same data.
     */
    public MatchInfo toMatchInfo() {
        MatchInfo info = new MatchInfo();
        info.setMatchDay(this.matchDay);
        info.setMatchOrder(this.matchOrder);
        info.setDeadlineTime(this.deadlineTime);
        info.setGameType(this.gameType);
        info.setGameType(this.gameType);
        // An empty or null concedeBall skips setConcede, so MatchInfo keeps whatever it holds by
        // default. "-1.5" becomes -1.5f. A non-numeric text such as "1.5x" makes Float.parseFloat
        // throw NumberFormatException, which this method does not catch.
        if (!TextUtils.isEmpty(concedeBall))
            info.setConcede(Float.parseFloat(concedeBall));
        info.setHandicapText(this.handicapText);
        info.setLeagueName(this.league);
        info.setHomeTeam(this.teamA);
        info.setHostId(this.teamAId);
        info.setRoadTeam(this.teamB);
        info.setVisitId(this.teamBId);
        // true is stored as 1 and false as 0.
        info.setIfTop(ifTop ? 1 : 0);
        // Splitting "3,1,0" yields {"3","1","0"}. String.split drops trailing empty parts, so
        // "3,1,," yields only {"3","1"}. An empty or null string leaves the target array unset.
        if (!TextUtils.isEmpty(hostRecent))
            info.setHostRecent(hostRecent.split(","));
        if (!TextUtils.isEmpty(visitRecent))
            info.setVisitRecent(visitRecent.split(","));
        // Unlike the list fields, a null hisHitCount is written as an empty string rather than
        // left unset.
        info.setHisHitCount(hisHitCount != null ? hisHitCount : "");
        if (!TextUtils.isEmpty(historyScore))
            info.setHistoryScore(historyScore.split(","));
        // Ranks, mid, both sp values, scores and hint pass through unchanged, including nulls.
        info.setHostRank(hostRank);
        info.setVisitRank(visitRank);
        if (!TextUtils.isEmpty(betCounter))
            info.setBetCounter(betCounter.split(","));

        info.setMid(mid);
        info.setSp3(sp3);
        info.setSp0(sp0);
        info.setScores(scores);
        info.setHint(hint);
        return info;
    }

    /**
     * Top-level container holding an integer result code, a period string and the match records in
     * source order; it performs no conversion itself.
     */
    public static class Wrapper {
        private int result;
        private String period;
        private ShengFuGuoGuanMatchJson[] matchInfo;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public ShengFuGuoGuanMatchJson[] getMatchInfo() {
            return matchInfo;
        }

        public void setMatchInfo(ShengFuGuoGuanMatchJson[] matchInfo) {
            this.matchInfo = matchInfo;
        }
    }

}
