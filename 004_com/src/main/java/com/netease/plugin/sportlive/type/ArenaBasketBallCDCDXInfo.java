package com.netease.plugin.sportlive.type;

/**
 * Plain data holder for one basketball match, keyed by team A and team B. Fields are
 * package-private, so classes in this package can read and write them directly without going
 * through the setters.
 */
public class ArenaBasketBallCDCDXInfo {
    int defualtBetTimes;
    /**
     * Times, days, codes and the conceded-ball value are kept as strings, so no parsing or range
     * check happens here.
     */
    String deadLine;
    int drawRate;
    String leagueName;
    int lostRate;
    String mid;
    String matchCode;
    String matchDay;
    String matchOrder;
    String matchTime;
    String concedeBall;
    String hint;
    String teamA;
    String teamAId;
    String teamALogo;
    String teamB;
    String teamBId;
    String teamBLogo;
    /**
     * Only this class and ArenaBasketBallCSFInfo have the tp field; code that handles both must
     * not assume it exists in the other.
     */
    String[] sp;
    String tp;
    int winRate;
    
    
	public String getTp() {
		return tp;
	}
	public void setTp(String tp) {
		this.tp = tp;
	}
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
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
    public String getTeamALogo() {
        return teamALogo;
    }
    public void setTeamALogo(String teamALogo) {
        this.teamALogo = teamALogo;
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
    public String getTeamBLogo() {
        return teamBLogo;
    }
    public void setTeamBLogo(String teamBLogo) {
        this.teamBLogo = teamBLogo;
    }
    public int getWinRate() {
        return winRate;
    }
    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }
    public String getConcedeBall() {
        return concedeBall;
    }
    public void setConcedeBall(String concedeBall) {
        this.concedeBall = concedeBall;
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
    public String getMatchOrder() {
        return matchOrder;
    }
    public void setMatchOrder(String matchOrder) {
        this.matchOrder = matchOrder;
    }
    public String getMatchTime() {
        return matchTime;
    }
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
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
    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this object too.
     */
    public String[] getSp() {
        return sp;
    }
    /**
     * Keeps the caller's array reference, so later changes by the caller show up here.
     */
    public void setSp(String[] sp) {
        this.sp = sp;
    }
}
