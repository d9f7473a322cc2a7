/*
 * Holds one football match's data as a mutable bean with paired getters and setters and no other
 * behaviour. Its sides are described by hostName, hostLogo, visitName and visitLogo, and it has
 * the same fields as ArenaFootBallCDGInfo and ArenaFootBallCLCInfo.
 */
package com.netease.plugin.sportlive.type;

/**
 * With only the implicit constructor, int fields start at 0 and the rest at null until set.
 */
public class ArenaFootBallCBFInfo {
    /**
     * Package access means classes in this package may change fields without using the setters.
     */
    int defualtBetTimes;
    String deadLine;
    int drawRate;
    String hostLogo;
    String hostName;
    String leagueName;
    int lostRate;
    String matchCode;
    String matchDay;
    /**
     * getSp returns the very array given to setSp, so element changes made by the caller show up
     * here too.
     */
    String[] sp;
    String visitLogo;
    String visitName;
    String hint;
    /**
     * The rate fields are stored as given, with no range check or check against each other.
     */
    int winRate;
    public int getDefualtBetTimes() {
        return defualtBetTimes;
    }
    /**
     * Accepts any int, zero and negatives included.
     */
    public void setDefualtBetTimes(int defualtBetTimes) {
        this.defualtBetTimes = defualtBetTimes;
    }
    public String getDeadLine() {
        return deadLine;
    }
    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }
    public int getDrawRate() {
        return drawRate;
    }
    public void setDrawRate(int drawRate) {
        this.drawRate = drawRate;
    }
    public String getHostLogo() {
        return hostLogo;
    }
    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public String getLeagueName() {
        return leagueName;
    }
    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }
    public int getLostRate() {
        return lostRate;
    }
    public void setLostRate(int lostRate) {
        this.lostRate = lostRate;
    }
    public String getMatchCode() {
        return matchCode;
    }
    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }
    public String getMatchDay() {
        return matchDay;
    }
    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }
    public String[] getSp() {
        return sp;
    }
    public void setSp(String[] sp) {
        this.sp = sp;
    }
    public String getVisitLogo() {
        return visitLogo;
    }
    public void setVisitLogo(String visitLogo) {
        this.visitLogo = visitLogo;
    }
    public String getVisitName() {
        return visitName;
    }
    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
    public int getWinRate() {
        return winRate;
    }
    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
}
