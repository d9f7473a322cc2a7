/*
 * Gathers the fields ArenaFootBallCDGInfo and ArenaFootBallCYCInfo have in common into one type,
 * so either source can be handled the same way. Each constructor reads the source through its
 * getters once and copies the values; later setter calls on the source do not reach this object,
 * except through the shared sps array. The CYC-only autoChoose values are not carried over, and sp
 * is renamed sps.
 */
package com.netease.plugin.sportlive.type;

public class ArenaFootBallCYCShowInfo {
    int defualtBetTimes;
    String deadLine;
    int drawRate;
    String hostLogo;
    String hostName;
    String leagueName;
    int lostRate;
    String matchCode;
    String matchDay;
    String[] sps;
    String visitLogo;
    String visitName;
    int winRate;
    String hint;
    
    /**
     * Copies every field of cdgInfo; a null argument throws NullPointerException at the first
     * getter call.
     */
    public ArenaFootBallCYCShowInfo(ArenaFootBallCDGInfo cdgInfo){
    	defualtBetTimes = cdgInfo.getDefualtBetTimes();
        deadLine = cdgInfo.getDeadLine();
        drawRate = cdgInfo.getDrawRate();
        hostLogo = cdgInfo.getHostLogo();
        hostName = cdgInfo.getHostName();
        leagueName = cdgInfo.getLeagueName();
        lostRate = cdgInfo.getLostRate();
        matchCode = cdgInfo.getMatchCode();
        
        matchDay =  cdgInfo.getMatchDay();
        hint = cdgInfo.getHint();
        // Only the array reference is copied, so an element changed in cdgInfo's array changes
        // here as well.
        sps = cdgInfo.getSp();
        visitLogo = cdgInfo.getVisitLogo();
        visitName = cdgInfo.getVisitName();
        winRate = cdgInfo.getWinRate();
    }

    
	/**
	 * Copies the fields cycInfo shares with ArenaFootBallCDGInfo and ignores autoChooseMatchCode,
	 * autoChooseMatchStake and autoChooseSp; a null argument throws NullPointerException.
	 */
	public ArenaFootBallCYCShowInfo(ArenaFootBallCYCInfo cycInfo) {
		defualtBetTimes = cycInfo.getDefualtBetTimes();
		deadLine = cycInfo.getDeadLine();
		drawRate = cycInfo.getDrawRate();
		hostLogo = cycInfo.getHostLogo();
		hostName = cycInfo.getHostName();
		leagueName = cycInfo.getLeagueName();
		lostRate = cycInfo.getLostRate();
		matchCode = cycInfo.getMatchCode();

		matchDay = cycInfo.getMatchDay();
		hint = cycInfo.getHint();
		// sps points at cycInfo's own array, not a copy, so the two stay linked element by
		// element.
		sps = cycInfo.getSp();
		visitLogo = cycInfo.getVisitLogo();
		visitName = cycInfo.getVisitName();
		winRate = cycInfo.getWinRate();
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
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public String[] getSps() {
		return sps;
	}
	/**
	 * Replaces only this object's reference; the source bean keeps its original array.
	 */
	public void setSps(String[] sps) {
		this.sps = sps;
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


	
}
