/*
 * Holds one football match's data as a mutable bean: the same fields as ArenaFootBallCDGInfo plus
 * autoChooseMatchCode, autoChooseMatchStake and autoChooseSp. It has only getters and setters.
 * ArenaFootBallCYCShowInfo can be built from it, but that constructor copies only the shared
 * fields, so the three autoChoose values are dropped there.
 */
package com.netease.plugin.sportlive.type;

/**
 * The implicit constructor leaves int fields at 0 and the rest null until set.
 */
public class ArenaFootBallCYCInfo {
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
     * sp is stored and returned by reference and becomes sps in a derived
     * ArenaFootBallCYCShowInfo, so all of them share one array.
     */
    String[] sp;
    String visitLogo;
    String visitName;
    int winRate;
    String autoChooseMatchCode;
    /**
     * Both autoChoose arrays are also kept by reference, so edits to the caller's array show up
     * here.
     */
    String[] autoChooseMatchStake;
    String[] autoChooseSp;
    String hint;
    
	public int getDefualtBetTimes() {
		return defualtBetTimes;
	}
	/**
	 * Stores the int unchanged, with no lower or upper bound.
	 */
	public void setDefualtBetTimes(int defualtBetTimes) {
		this.defualtBetTimes = defualtBetTimes;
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
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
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
