package com.netease.plugin.sportlive.type;

/**
 * Plain data holder for one basketball match, with the same fields as ArenaBasketBallCDXFInfo
 * except tp. Fields are package-private, so code in this package can set them without the setters.
 */
public class ArenaBasketBallCDCSFInfo {
    int defualtBetTimes;
    String deadLine;
    int drawRate;
    String leagueName;
    int lostRate;
    String mid;
    String matchCode;
    String matchDay;
    String matchOrder;
    String matchTime;
    /**
     * The conceded-ball value is a string, so any numeric use must parse it and handle null or bad
     * text.
     */
    String concedeBall;
    String hint;
    String teamA;
    String teamAId;
    String teamALogo;
    String teamB;
    String teamBId;
    String teamBLogo;
    String[] sp;
    int winRate;
    
    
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
     * Returns the stored array itself, not a copy; changing its elements changes this object.
     */
    public String[] getSp() {
        return sp;
    }
    /**
     * Stores the given reference as-is, so the caller and this object share one array.
     */
    public void setSp(String[] sp) {
        this.sp = sp;
    }
}
