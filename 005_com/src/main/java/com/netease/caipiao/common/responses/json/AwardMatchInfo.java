/*
 * Holds one finished match from the award listing and converts it into the shared MatchInfo type.
 * Most members are plain accessors over strings and ints; the two conversion methods are the only
 * logic. jczqToMatchInfo reads the final and half-time scores and the football result and sp
 * strings. jclqToMatchInfo reads hostScore/guestScore and the basketball strings, and writes them
 * into the same MatchInfo slots that the football path uses. Both methods derive the match day
 * from matchCode when matchDay is empty.
 */
package com.netease.caipiao.common.responses.json;

import android.text.TextUtils;

import com.netease.caipiao.jjc.types.MatchInfo;

public class AwardMatchInfo {

    private String matchCode;      // 比赛编号 用来显示周二 001-999  显示值 matchNumCn
    private String matchNumCn;
    private String startTime;       //yyyy-MM-dd HH:mm:ss
    private String league;          //赛事名称
    private String hostName;        // 主队名称
    private String guestName;     //客队名称
    private String lottResCnSpf;
    private String lottResCnRqspf;
    private String lottResCnZjq;
    private String lottResCnBqc;
    private String lottResCnBf;
    private String lottResCnSf;
    private String lottResCnRfsf;
    private String lottResCnDxf;
    private String lottResCnSfc;
    private String spSf;
    private String spRfsf;
    private String spDxf;
    private String spSfc;

    private String spSpf;
    private String spRqspf;
    private String spZjq;
    private String spBqc;

    private String spBf;

    /**
     * Read only by jczqToMatchInfo; they default to 0, so a missing value shows as a 0 score
     * rather than being skipped.
     */
    private int finalHostScore;     //主队全场比分
    private int finalGuestScore;    // 客队全场比分
    /**
     * Start at -1 so jczqToMatchInfo can tell a missing half-time score from a real 0; any value
     * below 0 suppresses the half-score string.
     */
    private int halfHostScore = -1; //主队半场比分
    private int halfGuestScore = -1;//客队半场比分

    /**
     * When non-empty, this value wins over the date derived from matchCode in both conversion
     * methods.
     */
    private String matchDay; // 自定义添加比赛日期 格式 YYYY-MM-DD
    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getMatchNumCn() {
        return matchNumCn;
    }

    public void setMatchNumCn(String matchNumCn) {
        this.matchNumCn = matchNumCn;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public int getFinalHostScore() {
        return finalHostScore;
    }

    public void setFinalHostScore(int finalHostScore) {
        this.finalHostScore = finalHostScore;
    }

    public int getFinalGuestScore() {
        return finalGuestScore;
    }

    public void setFinalGuestScore(int finalGuestScore) {
        this.finalGuestScore = finalGuestScore;
    }

    public int getHalfHostScore() {
        return halfHostScore;
    }

    public void setHalfHostScore(int halfHostScore) {
        this.halfHostScore = halfHostScore;
    }

    public int getHalfGuestScore() {
        return halfGuestScore;
    }

    public void setHalfGuestScore(int halfGuestScore) {
        this.halfGuestScore = halfGuestScore;
    }

    public String getLottResCnSpf() {
        return lottResCnSpf;
    }

    public void setLottResCnSpf(String lottResCnSpf) {
        this.lottResCnSpf = lottResCnSpf;
    }

    public String getLottResCnRqspf() {
        return lottResCnRqspf;
    }

    public void setLottResCnRqspf(String lottResCnRqspf) {
        this.lottResCnRqspf = lottResCnRqspf;
    }

    public String getLottResCnZjq() {
        return lottResCnZjq;
    }

    public void setLottResCnZjq(String lottResCnZjq) {
        this.lottResCnZjq = lottResCnZjq;
    }

    public String getLottResCnBqc() {
        return lottResCnBqc;
    }

    public void setLottResCnBqc(String lottResCnBqc) {
        this.lottResCnBqc = lottResCnBqc;
    }

    public String getLottResCnBf() {
        return lottResCnBf;
    }

    public void setLottResCnBf(String lottResCnBf) {
        this.lottResCnBf = lottResCnBf;
    }

    public String getSpSpf() {
        return spSpf;
    }

    public void setSpSpf(String spSpf) {
        this.spSpf = spSpf;
    }

    public String getSpRqspf() {
        return spRqspf;
    }

    public void setSpRqspf(String spRqspf) {
        this.spRqspf = spRqspf;
    }

    public String getSpZjq() {
        return spZjq;
    }

    public void setSpZjq(String spZjq) {
        this.spZjq = spZjq;
    }

    public String getSpBqc() {
        return spBqc;
    }

    public void setSpBqc(String spBqc) {
        this.spBqc = spBqc;
    }

    public String getSpBf() {
        return spBf;
    }

    public void setSpBf(String spBf) {
        this.spBf = spBf;
    }

    /**
     * mid, hostId and guestId are copied as-is by both conversion methods; hostScore and
     * guestScore are read only by jclqToMatchInfo.
     */
    private String mid;
    private String hostId;
    private String guestId;
    private int hostScore;
    private int guestScore;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    /**
     * 竞彩篮球 定义字段
     */


    public String getLottResCnSf() {
        return lottResCnSf;
    }

    public void setLottResCnSf(String lottResCnSf) {
        this.lottResCnSf = lottResCnSf;
    }

    public String getLottResCnRfsf() {
        return lottResCnRfsf;
    }

    public void setLottResCnRfsf(String lottResCnRfsf) {
        this.lottResCnRfsf = lottResCnRfsf;
    }

    public String getLottResCnDxf() {
        return lottResCnDxf;
    }

    public void setLottResCnDxf(String lottResCnDxf) {
        this.lottResCnDxf = lottResCnDxf;
    }

    public String getLottResCnSfc() {
        return lottResCnSfc;
    }

    public void setLottResCnSfc(String lottResCnSfc) {
        this.lottResCnSfc = lottResCnSfc;
    }

    public String getSpSf() {
        return spSf;
    }

    public void setSpSf(String spSf) {
        this.spSf = spSf;
    }

    public String getSpRfsf() {
        return spRfsf;
    }

    public void setSpRfsf(String spRfsf) {
        this.spRfsf = spRfsf;
    }

    public String getSpDxf() {
        return spDxf;
    }

    public void setSpDxf(String spDxf) {
        this.spDxf = spDxf;
    }

    public String getSpSfc() {
        return spSfc;
    }

    public void setSpSfc(String spSfc) {
        this.spSfc = spSfc;
    }

    /**
     * Builds a new MatchInfo on every call, so changing the result does not touch this object's
     * fields.
     */
    public MatchInfo jczqToMatchInfo() {
        MatchInfo matchInfo = new MatchInfo();
        matchInfo.setHomeTeam(hostName);
        matchInfo.setRoadTeam(guestName);
        matchInfo.setLeagueName(league);
        matchInfo.setHostId(hostId);
        matchInfo.setVisitId(guestId);
        matchInfo.setMid(mid);
        matchInfo.setHomeScore(finalHostScore);
        matchInfo.setRoadScore(finalGuestScore);
        matchInfo.setHomeHalfScore(halfHostScore);
        matchInfo.setRoadHalfScore(halfGuestScore);
        matchInfo.setStartTime(startTime);
        matchInfo.setMatchCode(matchCode);

        // Most football result strings go to MatchInfo slots with matching names. The exceptions
        // are lottResCnRqspf, which goes to the Sxds slot, and lottResCnBf, which becomes the
        // scores text.
        matchInfo.setSpfResult(lottResCnSpf);
        matchInfo.setZjqResult(lottResCnZjq);
        matchInfo.setBqcResult(lottResCnBqc);
        matchInfo.setScores(lottResCnBf);
        matchInfo.setSxdsResult(lottResCnRqspf);

        // The sp strings follow the same mapping as the result strings above: spRqspf goes to the
        // Sxds slot and spBf to the Bf slot.
        matchInfo.setSxdsResultSp(spRqspf);
        matchInfo.setBfResultSp(spBf);
        matchInfo.setBqcResultSp(spBqc);
        matchInfo.setZjqResultSp(spZjq);
        matchInfo.setSpfResultSp(spSpf);

        // Overrides the match order only when matchNumCn has text, so an empty or null value
        // leaves MatchInfo's own default in place.
        if (!TextUtils.isEmpty(matchNumCn)) {
            matchInfo.setMatchOrder(matchNumCn);
        }

        // Start time and match time both receive the same startTime string.
        matchInfo.setMatchTime(startTime);
        // Needs both halves present: host 1 and guest 0 give "1:0", but a host value left at -1
        // skips the call even when the guest value is set.
        if(halfHostScore > -1 && halfGuestScore > -1){
            matchInfo.setHalfScores(halfHostScore + ":" + halfGuestScore);
        }

        // matchDay takes priority. Otherwise, for a matchCode longer than eight characters, the
        // first eight are split into year, month and day, so "202001015001" becomes "2020-01-01".
        // A code of exactly eight characters is not used, and a shorter or empty code leaves the
        // day unset.
        if (!TextUtils.isEmpty(matchDay)) {
            matchInfo.setMatchDay(matchDay);
        }else if(!TextUtils.isEmpty(matchCode) && matchCode.length() > 8){
            matchInfo.setMatchDay(matchCode.substring(0,4)+"-"+matchCode.substring(4,6)+"-"+matchCode.substring(6,8));

        }

        return matchInfo;
    }

    /**
     * Converts a basketball match by reusing MatchInfo's football-named slots: lottResCnSf goes to
     * Spf, lottResCnRfsf to Sxds, lottResCnDxf to Zjq and lottResCnSfc to Bqc, each with its
     * matching sp string. No half-time score is set on this path.
     */
    public MatchInfo jclqToMatchInfo() {
        MatchInfo matchInfo = new MatchInfo();
        matchInfo.setHomeTeam(hostName);
        matchInfo.setRoadTeam(guestName);
        matchInfo.setLeagueName(league);
        matchInfo.setHostId(hostId);
        matchInfo.setVisitId(guestId);
        matchInfo.setMid(mid);
        // Uses hostScore/guestScore, not the final*Score fields that the football path reads.
        matchInfo.setHomeScore(hostScore);
        matchInfo.setRoadScore(guestScore);
        matchInfo.setStartTime(startTime);
        matchInfo.setMatchCode(matchCode);

        matchInfo.setSpfResult(lottResCnSf);
        matchInfo.setSxdsResult(lottResCnRfsf);
        matchInfo.setZjqResult(lottResCnDxf);
        matchInfo.setBqcResult(lottResCnSfc);

        matchInfo.setSpfResultSp(spSf);
        matchInfo.setSxdsResultSp(spRfsf);
        matchInfo.setZjqResultSp(spDxf);
        matchInfo.setBqcResultSp(spSfc);
        if (!TextUtils.isEmpty(matchNumCn)) {
            matchInfo.setMatchOrder(matchNumCn);
        }

        matchInfo.setMatchTime(startTime);
        // Writes the guest score first, the reverse of the half-score order in the football path:
        // guest 102 and host 98 give "102:98". Both fields default to 0, so the text is set unless
        // a negative score was stored.
        if(guestScore > -1 && hostScore > -1){
            matchInfo.setScores(guestScore + ":" + hostScore);
        }

        // Same day rule as jczqToMatchInfo: matchDay first, otherwise the first eight characters
        // of a matchCode longer than eight.
        if (!TextUtils.isEmpty(matchDay)) {
            matchInfo.setMatchDay(matchDay);
        }else if(!TextUtils.isEmpty(matchCode) && matchCode.length() > 8){
            matchInfo.setMatchDay(matchCode.substring(0,4)+"-"+matchCode.substring(4,6)+"-"+matchCode.substring(6,8));

        }
        return matchInfo;
    }
}
