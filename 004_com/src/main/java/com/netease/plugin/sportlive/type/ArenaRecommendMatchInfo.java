/*
 * Plain holder for one recommended match entry. It holds timing and code strings, host and visit
 * names and logos, a description and league, two string arrays of recommended values, three int
 * rates and auto-choose fields. Fields have package access and there is no validation or
 * conversion. Unlike ArenaHallMatchInfo, autoChooseMatchStake and autoChooseSp here are String
 * arrays, so code that moves data between the two types must handle that type difference.
 */
package com.netease.plugin.sportlive.type;

public class ArenaRecommendMatchInfo {
    String deadLine;
    String matchDay;
    String matchCode;
    String hostName;
    String visitName;
    String hostLogo;
    String visitLogo;
    String matchDesc;
    String leagueName;
    /**
     * recommendSpfSp and recommendBfSp are separate arrays with no length rule tying them to each
     * other or to the rates below. Both are stored and returned by reference.
     */
    String[] recommendSpfSp;
    String[] recommendBfSp;
    /**
     * The three rates are ints with no range or sum check. Unset they read 0, so a caller cannot
     * tell a zero rate from a missing one.
     */
    int winRate;
    int drawRate;
    int lostRate;
    /**
     * autoChooseMatchCode is a single String while its stake and sp companions are arrays, and
     * nothing here requires those arrays to have equal length.
     */
    String autoChooseMatchCode;
    String[] autoChooseMatchStake;
    String[] autoChooseSp;
    
    public String getDeadLine() {
        return deadLine;
    }
    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }
    public String getMatchDay() {
        return matchDay;
    }
    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }
    public String getMatchCode() {
        return matchCode;
    }
    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public String getVisitName() {
        return visitName;
    }
    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
    public String getHostLogo() {
        return hostLogo;
    }
    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }
    public String getVisitLogo() {
        return visitLogo;
    }
    public void setVisitLogo(String visitLogo) {
        this.visitLogo = visitLogo;
    }
    public String getMatchDesc() {
        return matchDesc;
    }
    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }
    public String getLeagueName() {
        return leagueName;
    }
    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }
    public String[] getRecommendSpfSp() {
        return recommendSpfSp;
    }
    public void setRecommendSpfSp(String[] recommendSpfSp) {
        this.recommendSpfSp = recommendSpfSp;
    }
    public String[] getRecommendBfSp() {
        return recommendBfSp;
    }
    public void setRecommendBfSp(String[] recommendBfSp) {
        this.recommendBfSp = recommendBfSp;
    }
    public int getWinRate() {
        return winRate;
    }
    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }
    public int getDrawRate() {
        return drawRate;
    }
    public void setDrawRate(int drawRate) {
        this.drawRate = drawRate;
    }
    public int getLostRate() {
        return lostRate;
    }
    public void setLostRate(int lostRate) {
        this.lostRate = lostRate;
    }
    public String getAutoChooseMatchCode() {
        return autoChooseMatchCode;
    }
    public void setAutoChooseMatchCode(String autoChooseMatchCode) {
        this.autoChooseMatchCode = autoChooseMatchCode;
    }
    public String[] getAutoChooseMatchStake() {
        return autoChooseMatchStake;
    }
    public void setAutoChooseMatchStake(String[] autoChooseMatchStake) {
        this.autoChooseMatchStake = autoChooseMatchStake;
    }
    public String[] getAutoChooseSp() {
        return autoChooseSp;
    }
    public void setAutoChooseSp(String[] autoChooseSp) {
        this.autoChooseSp = autoChooseSp;
    }

}
