package com.netease.plugin.sportlive.type;

/**
 * Football match holder with the same fields as ArenaFootBallCBFInfo. ArenaFootBallCYCShowInfo
 * copies it field by field, so a new field here must also be copied there to reach the view.
 */
public class ArenaFootBallCDXInfo {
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
     * This array is handed on as-is to ArenaFootBallCYCShowInfo, where it becomes the sps field.
     */
    String[] sp;
    String visitLogo;
    String visitName;
    String hint;
    int winRate;
    public int getDefualtBetTimes() {
        return defualtBetTimes;
    }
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
    /**
     * Returns the stored array, not a copy.
     */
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
