/*
 * Plain holder for one match entry that carries two parallel sets of team fields: a host/visit set
 * keyed by matchId, and a teamA/teamB set keyed by mid. The two conversion methods each read one
 * of those sets into a fresh object, and both copy circlePostId, matchCode, matchDay and
 * leagueName. Neither conversion copies the odds, rates, hints, chat list, result or auto-choose
 * data. Which conversion gives useful output depends on which field set the caller filled.
 */
package com.netease.plugin.sportlive.type;

public class ArenaHallMatchInfo {
    private int result;
    private String deadLine;
    private String matchDay;
    private String matchCode;
    /**
     * hostId, hostName, hostLogo, visitId, visitName and visitLogo are read only by
     * toFootballLiveScoreMatchInfo; the basketball conversion ignores them.
     */
    private String hostLogo;
    private String hostName;
    /**
     * Read only by the football conversion; the basketball conversion takes its match id from mid
     * instead.
     */
    private String matchId;
    private String hostId;
    private String visitId;
    /**
     * One of the four fields both conversions copy unchanged, together with matchCode, matchDay
     * and leagueName.
     */
    private String circlePostId;
    /**
     * Becomes the matchId of the LiveMatchInfo built by toBasketballLiveMatchInfo.
     */
    private String mid;
    private String visitLogo;
    private String visitName;
    private String leagueName;
    /**
     * Not read by either conversion method, so it is lost when this entry is turned into a
     * live-match object.
     */
    private int defualtBetTimes;
    /**
     * winRate, drawRate and lostRate are plain ints with no check that they fall in any range or
     * add up to any total. They read 0 when unset.
     */
    private int winRate;
    private int drawRate;
    private int lostRate;
    /**
     * The array is stored and returned by reference, so a change made through getSp also changes
     * this object.
     */
    private String[] sp;
    private String hint;
    private String resultDesc;
    private Chitchat[] chitchatList;
    private String autoChooseMatchCode;
    private String autoChooseMatchStake;
    private String autoChooseSp;
    /**
     * teamA and teamB become the host and visit names in toBasketballLiveMatchInfo; the football
     * conversion ignores the whole teamA/teamB set.
     */
    private String teamA;
    private String teamB;
    /**
     * Kept as a String; nothing in this class parses it.
     */
    private String concedeBall;
    private String teamALogo;
    private String teamBLogo;
    private String teamAId;
    private String teamBId;
    
    public String getConcedeBall() {
        return concedeBall;
    }
    public void setConcedeBall(String concedeBall) {
        this.concedeBall = concedeBall;
    }
    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public String getTeamA() {
        return teamA;
    }
    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }
    public String getTeamB() {
        return teamB;
    }
    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getResultDesc() {
        return resultDesc;
    }
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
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
    public int getWinRate() {
        return winRate;
    }
    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }
    public int getLostRate() {
        return lostRate;
    }
    public void setLostRate(int lostRate) {
        this.lostRate = lostRate;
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

    public String getLeagueName() {
        return leagueName;
    }
    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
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
    public String[] getSp() {
        return sp;
    }
    public void setSp(String[] sp) {
        this.sp = sp;
    }
    public Chitchat[] getChitchatList() {
        return chitchatList;
    }
    public void setChitchatList(Chitchat[] chitchatList) {
        this.chitchatList = chitchatList;
    }
    public String getAutoChooseMatchCode() {
        return autoChooseMatchCode;
    }
    public void setAutoChooseMatchCode(String autoChooseMatchCode) {
        this.autoChooseMatchCode = autoChooseMatchCode;
    }
    public String getAutoChooseMatchStake() {
        return autoChooseMatchStake;
    }
    public void setAutoChooseMatchStake(String autoChooseMatchStake) {
        this.autoChooseMatchStake = autoChooseMatchStake;
    }
    public String getAutoChooseSp() {
        return autoChooseSp;
    }
    public void setAutoChooseSp(String autoChooseSp) {
        this.autoChooseSp = autoChooseSp;
    }
    public String getMatchId() {
        return matchId;
    }
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
    public String getHostId() {
        return hostId;
    }
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }
    public String getVisitId() {
        return visitId;
    }
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
    public String getCirclePostId() {
        return circlePostId;
    }
    public void setCirclePostId(String circlePostId) {
        this.circlePostId = circlePostId;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getTeamAId() {
        return teamAId;
    }
    public void setTeamAId(String teamAId) {
        this.teamAId = teamAId;
    }
    public String getTeamBId() {
        return teamBId;
    }
    public void setTeamBId(String teamBId) {
        this.teamBId = teamBId;
    }
    public String getTeamALogo() {
        return teamALogo;
    }
    public void setTeamALogo(String teamALogo) {
        this.teamALogo = teamALogo;
    }
    public String getTeamBLogo() {
        return teamBLogo;
    }
    public void setTeamBLogo(String teamBLogo) {
        this.teamBLogo = teamBLogo;
    }
    
    /**
     * Builds a new LiveScoreMatchInfo from the host/visit set. hostId goes to teamAId, visitId to
     * teamBId, hostName to teamA, visitName to teamB, hostLogo to teamALogo and visitLogo to
     * teamBLogo, plus matchId and the shared fields. Null fields pass through as null. For
     * example, an entry filled only through the teamA/teamB setters yields a result whose team
     * names and ids are null, while its matchCode and leagueName are still set.
     */
    public LiveScoreMatchInfo toFootballLiveScoreMatchInfo(){
        LiveScoreMatchInfo liveScoreMatchInfo = new LiveScoreMatchInfo();
        liveScoreMatchInfo.setMatchId(matchId);
        liveScoreMatchInfo.setTeamAId(hostId);
        liveScoreMatchInfo.setTeamBId(visitId);
        liveScoreMatchInfo.setCirclePostId(circlePostId);
        liveScoreMatchInfo.setMatchCode(matchCode);
        liveScoreMatchInfo.setMatchDay(matchDay);
        liveScoreMatchInfo.setTeamA(hostName);
        liveScoreMatchInfo.setTeamB(visitName);
        liveScoreMatchInfo.setLeagueName(leagueName);
        liveScoreMatchInfo.setTeamALogo(hostLogo);
        liveScoreMatchInfo.setTeamBLogo(visitLogo);
        return liveScoreMatchInfo;
    }
    
    /**
     * Mirrors the football conversion for the teamA/teamB set. mid becomes matchId, teamAId and
     * teamBId become hostId and visitId, teamA and teamB become the host and visit names, and
     * teamALogo and teamBLogo become the logo URLs. If only the host/visit set was filled, the
     * returned LiveMatchInfo has null ids, names and logos but still carries circlePostId,
     * matchCode, matchDay and leagueName.
     */
    public LiveMatchInfo toBasketballLiveMatchInfo(){
        LiveMatchInfo liveMatchInfo = new LiveMatchInfo();
        liveMatchInfo.setMatchId(mid);
        liveMatchInfo.setHostId(teamAId);
        liveMatchInfo.setVisitId(teamBId);
        liveMatchInfo.setCirclePostId(circlePostId);
        liveMatchInfo.setMatchCode(matchCode);
        liveMatchInfo.setMatchDay(matchDay);
        liveMatchInfo.setHostName(teamA);
        liveMatchInfo.setVisitName(teamB);
        liveMatchInfo.setLeagueName(leagueName);
        liveMatchInfo.setHostLogoUrl(teamALogo);
        liveMatchInfo.setVisitLogoUrl(teamBLogo);
        return liveMatchInfo;
    }
}
