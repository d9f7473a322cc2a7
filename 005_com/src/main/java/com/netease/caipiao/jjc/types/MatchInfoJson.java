/*
 * Holds one match record as received, with nearly every value kept as a string, and converts it
 * with toMatchInfo into a MatchInfo whose numbers are parsed and whose lists are split out.
 * Space-separated sp strings become ArrayLists through arrayToList, and comma-separated strings
 * become arrays. When TextUtils.isEmpty rejects a source, the matching MatchInfo field is left as
 * MatchInfo starts it. Jackson 1.x annotations map four JSON keys onto differently named setters.
 * Each toMatchInfo call builds a fresh MatchInfo and leaves this object unchanged.
 */
package com.netease.caipiao.jjc.types;

import android.text.TextUtils;

import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchInfoJson {
    /**
     * Most String fields below are copied into MatchInfo unchanged; the ones that are split or
     * parsed are noted where toMatchInfo handles them.
     */
    private String matchOrder;
    private String matchCode;
    private String visitRank; //客队排名
    private String historyScore;
    private String hostRank; //主队排名
    private String scoreA; //主队比分
    private String betCounter; //投注答案次数统计
    private String odds1;
    private String odds0;
    private String odds3;
    private String concedeBall; //让球数
    private String midStatus; //赛事状态
    private String ifBetStop; //是否停售
    private String color;
    private String scoreB; //客队比分
    private String gameEn; //玩法英文名
    private String mid; //赛事id
    private String matchDay;
    private String homeHalfScore;
    private String roadHalfScore;
    private String deadlineTime; //截止时间
    private boolean ifHotMatch; //是否热门比赛
    /**
     * An int, unlike most fields here, handed to MatchInfo as is.
     */
    private int ifTop; //是否置顶此赛事
    private String tp;
    private String hisHitCount;
    private String hostRecent;
    private String visitRecent;
    private String period; //期号
    private String hint; //提示
    private String hostId;  //主队id
    private String visitId; //客队id
    private String teamA;
    private String teamB;
    private String league;
    /**
     * Each sp field holds a space-separated value list; toMatchInfo splits only the ones that are
     * non-empty.
     */
    private String spSpf;
    private String spRqspf;
    private String spZjq;
    private String spBf;
    private String spBcspf;
    private String spJclq;
    private String spDc;
    private String spSf;
    private String spRfsf;
    private String spDxfc;
    private String spSfc;
    private String spSxds;
    private String matchTime;
    private String lotResCn;
    private String scores;

    /**
     * Single counterparts of the sp lists above; each non-empty one goes to the MatchInfo setter
     * of the same name ending in Single.
     */
    private String singleSpSpf;
    private String singleSpRqspf;
    private String singleSpZjq;
    private String singleSpBcspf;
    private String singleSpSf;
    private String singleSpRfsf;
    private String singleSpDxfc;

    public String getSingleSpSpf() {
        return singleSpSpf;
    }

    public void setSingleSpSpf(String singleSpSpf) {
        this.singleSpSpf = singleSpSpf;
    }

    public String getSingleSpRqspf() {
        return singleSpRqspf;
    }

    public void setSingleSpRqspf(String singleSpRqspf) {
        this.singleSpRqspf = singleSpRqspf;
    }

    public String getSingleSpZjq() {
        return singleSpZjq;
    }

    public void setSingleSpZjq(String singleSpZjq) {
        this.singleSpZjq = singleSpZjq;
    }

    public String getSingleSpBcspf() {
        return singleSpBcspf;
    }

    public void setSingleSpBcspf(String singleSpBcspf) {
        this.singleSpBcspf = singleSpBcspf;
    }

    public String getSingleSpSf() {
        return singleSpSf;
    }

    public void setSingleSpSf(String singleSpSf) {
        this.singleSpSf = singleSpSf;
    }

    public String getSingleSpRfsf() {
        return singleSpRfsf;
    }

    public void setSingleSpRfsf(String singleSpRfsf) {
        this.singleSpRfsf = singleSpRfsf;
    }

    public String getSingleSpDxfc() {
        return singleSpDxfc;
    }

    public void setSingleSpDxfc(String singleSpDxfc) {
        this.singleSpDxfc = singleSpDxfc;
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

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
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

    public String getSpBf() {
        return spBf;
    }

    public void setSpBf(String spBf) {
        this.spBf = spBf;
    }

    public String getSpBcspf() {
        return spBcspf;
    }

    public void setSpBcspf(String spBcspf) {
        this.spBcspf = spBcspf;
    }

    public String getSpJclq() {
        return spJclq;
    }

    public void setSpJclq(String spJclq) {
        this.spJclq = spJclq;
    }

    public String getSpDc() {
        return spDc;
    }

    public void setSpDc(String spDc) {
        this.spDc = spDc;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLotResCn() {
        return lotResCn;
    }

    public void setLotResCn(String lotResCn) {
        this.lotResCn = lotResCn;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getMatchOrder() {
        return matchOrder;
    }

    public void setMatchOrder(String matchOrder) {
        this.matchOrder = matchOrder;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getVisitRank() {
        return visitRank;
    }

    public void setVisitRank(String visitRank) {
        this.visitRank = visitRank;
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

    public String getScoreA() {
        return scoreA;
    }

    public void setScoreA(String scoreA) {
        this.scoreA = scoreA;
    }

    public String getBetCounter() {
        return betCounter;
    }

    public void setBetCounter(String betCounter) {
        this.betCounter = betCounter;
    }

    public String getOdds1() {
        return odds1;
    }

    public void setOdds1(String odds1) {
        this.odds1 = odds1; 
    }

    public String getOdds0() {
        return odds0;
    }

    public void setOdds0(String odds0) {
        this.odds0 = odds0;
    }

    public String getOdds3() {
        return odds3;
    }

    public void setOdds3(String odds3) {
        this.odds3 = odds3;
    }

    public String getConcedeBall() {
        return concedeBall;
    }

    public void setConcedeBall(String concedeBall) {
        this.concedeBall = concedeBall;
    }

    public String getMidStatus() {
        return midStatus;
    }

    public void setMidStatus(String midStatus) {
        this.midStatus = midStatus;
    }

    public String getIfBetStop() {
        return ifBetStop;
    }

    public void setIfBetStop(String ifBetStop) {
        this.ifBetStop = ifBetStop;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getScoreB() {
        return scoreB;
    }

    public void setScoreB(String scoreB) {
        this.scoreB = scoreB;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public String getHomeHalfScore() {
        return homeHalfScore;
    }

    /**
     * Jackson binds the JSON key halfScoreA here, and toMatchInfo later turns it into an int.
     */
    @JsonProperty("halfScoreA")
    public void setHomeHalfScore(String homeHalfScore) {
        this.homeHalfScore = homeHalfScore;
    }

    public String getRoadHalfScore() {
        return roadHalfScore;
    }

    /**
     * Bound to the JSON key halfScoreB, the counterpart of halfScoreA.
     */
    @JsonProperty("halfScoreB")
    public void setRoadHalfScore(String roadHalfScore) {
        this.roadHalfScore = roadHalfScore;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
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

    public String getSpDxfc() {
        return spDxfc;
    }

    public void setSpDxfc(String spDxfc) {
        this.spDxfc = spDxfc;
    }

    public String getSpSfc() {
        return spSfc;
    }

    public void setSpSfc(String spSfc) {
        this.spSfc = spSfc;
    }

    public String getSpSxds() {
        return spSxds;
    }

    public void setSpSxds(String spSxds) {
        this.spSxds = spSxds;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getHisHitCount() {
        return hisHitCount;
    }

    public void setHisHitCount(String hisHitCount) {
        this.hisHitCount = hisHitCount;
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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getIfTop() {
        return ifTop;
    }

    public void setIfTop(int ifTop) {
        this.ifTop = ifTop;
    }

    public boolean isIfHotMatch() {
        return ifHotMatch;
    }

    public void setIfHotMatch(boolean ifHotMatch) {
        this.ifHotMatch = ifHotMatch;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHostId() {
        return hostId;
    }

    /**
     * Bound to the JSON key teamAId.
     */
    @JsonProperty("teamAId")
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getVisitId() {
        return visitId;
    }

    /**
     * Bound to the JSON key teamBId.
     */
    @JsonProperty("teamBId")
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * Copies plain strings across as they are and converts the rest: ints and floats through
     * StringUtils, comma lists into arrays and space lists into ArrayLists. Setter order matters
     * in two places, sp0/sp1/sp3 and spOthers, where a later source overwrites an earlier one.
     */
    public MatchInfo toMatchInfo() {
        MatchInfo mi = new MatchInfo();
        mi.setHomeTeam(teamA);
        mi.setRoadTeam(teamB);
        // The half scores use StringUtils.parseInt with 0 as the second argument, whereas scoreA
        // and scoreB below go through StringUtils.toInt.
        mi.setHomeHalfScore(StringUtils.parseInt(homeHalfScore, 0));
        mi.setRoadHalfScore(StringUtils.parseInt(roadHalfScore, 0));
        mi.setIfHotMatch(isIfHotMatch());
        mi.setIfTop(getIfTop());
        mi.setLeagueName(league);
        // TextUtils.isEmpty treats null and "" alike; "a,b" becomes {"a", "b"}, while a null or
        // empty gameEn leaves gameEns unset.
        if (!TextUtils.isEmpty(gameEn)) {
            mi.setGameEns(gameEn.split("\\,"));
        }
        // An empty concedeBall is set to 0.0F directly rather than passed to StringUtils.toFloat.
        if (TextUtils.isEmpty(concedeBall)) {
            mi.setConcede(0.0F);
        } else {
            mi.setConcede(StringUtils.toFloat(concedeBall));
        }
        // tp reaches StringUtils.toFloat with no emptiness check, unlike concedeBall.
        mi.setTp(StringUtils.toFloat(tp));
        // The full scores go straight to StringUtils.toInt, so whatever it returns for a null or
        // non-numeric score reaches MatchInfo.
        mi.setHomeScore(StringUtils.toInt(scoreA));
        mi.setRoadScore(StringUtils.toInt(scoreB));
        // From here on, plain strings are passed by reference with no trimming or checks.
        mi.setMatchCode(matchCode);
        mi.setMatchOrder(matchOrder);
        mi.setMatchDay(matchDay);
        mi.setDeadlineTime(deadlineTime);
        mi.setMatchTime(matchTime);
        mi.setHint(hint);
        mi.setHostId(hostId);
        mi.setVisitId(visitId);
        // String.split(" ") keeps inner empty strings, so "1.5  2.0" with two spaces yields three
        // items, the middle one empty; trailing empty strings are dropped.
        if (!TextUtils.isEmpty(spBf)) {
            mi.setSpScore(arrayToList(spBf.split(" ")));
        }
        mi.setLeagueName(league);
        mi.setLotResCn(lotResCn);
        mi.setVisitRank(visitRank);
        // Stored only when the split gives at least two parts; "5" alone, with no comma, leaves
        // historyScore unset. hostRecent, visitRecent and betCounter below follow the same rule.
        if (!TextUtils.isEmpty(historyScore)) {
            String historyScores[] = historyScore.split(",");
            if (historyScores.length >= 2) {
                mi.setHistoryScore(historyScores);
            }
        }

        if (!TextUtils.isEmpty(hostRecent)) {
            String hr[] = hostRecent.split(",");
            if (hr.length >= 2) {
                mi.setHostRecent(hr);
            }
        }


        if (!TextUtils.isEmpty(visitRecent)) {
            String vr[] = visitRecent.split(",");
            if (vr.length >= 2) {
                mi.setVisitRecent(vr);
            }
        }
        // hisHitCount and hostRank stay strings in MatchInfo; only the comma-joined fields are
        // split.
        mi.setHisHitCount(hisHitCount);
        mi.setHostRank(hostRank);


        if (!TextUtils.isEmpty(betCounter)) {
            String bc[] = betCounter.split(",");
            // A betCounter such as "12,30" is stored as {"12", "30"}.
            if (bc.length >= 2) {
                mi.setBetCounter(bc);
            }
        }

        mi.setOdds0(odds0);
        mi.setOdds1(odds1);
        mi.setOdds3(odds3);
        mi.setMidStatus(midStatus);
        mi.setMid(mid);
        // Boolean.valueOf(String) is true only for "true" in any letter case, so "1", "", null or
        // "false" all give false.
        mi.setClosed(Boolean.valueOf(ifBetStop));

        if (!TextUtils.isEmpty(spBcspf)) {
            mi.setSpBCSPF(arrayToList(spBcspf.split(" ")));
        }

        if (!TextUtils.isEmpty(spZjq)) {
            mi.setSpZjq(arrayToList(spZjq.split(" ")));
        }
        // scores is passed as one string, not split like the sp lists.
        mi.setScores(scores);

        // Needs at least three space-separated values, or get throws IndexOutOfBoundsException.
        // The order is reversed on the way out: "2.10 3.20 3.50" sets sp3 to "2.10", sp1 to "3.20"
        // and sp0 to "3.50".
        if (!TextUtils.isEmpty(spSpf)) {
            ArrayList<String> spSpfList = arrayToList(spSpf.split(" "));
            mi.setSpSPF(spSpfList);
            mi.setSp0(spSpfList.get(2));
            mi.setSp1(spSpfList.get(1));
            mi.setSp3(spSpfList.get(0));
        }

        // Runs after spSpf and writes the same sp0, sp1 and sp3, so when both strings are present
        // the spRqspf values remain; the three-value minimum holds here too.
        if (!TextUtils.isEmpty(spRqspf)) {
            ArrayList<String> spRqspfList = arrayToList(spRqspf.split(" "));
            mi.setSpRQSPF(spRqspfList);
            mi.setSp0(spRqspfList.get(2));
            mi.setSp1(spRqspfList.get(1));
            mi.setSp3(spRqspfList.get(0));
        }
        if (!TextUtils.isEmpty(spSf))
            mi.setSpSf(arrayToList(spSf.split(" ")));
        if (!TextUtils.isEmpty(spRfsf))
            mi.setSpRfsf(arrayToList(spRfsf.split(" ")));
        if (!TextUtils.isEmpty(spDxfc))
            mi.setSpDxfc(arrayToList(spDxfc.split(" ")));
        if (!TextUtils.isEmpty(spSfc))
            mi.setSpSfc(arrayToList(spSfc.split(" ")));
        if (!TextUtils.isEmpty(spSxds))
            mi.setSpSxds(arrayToList(spSxds.split(" ")));

        // spJclq and spDc share setSpOthers; if both are non-empty, spDc is set last and is the
        // one that stays.
        if (!TextUtils.isEmpty(spJclq))
            mi.setSpOthers(arrayToList(spJclq.split(" ")));
        if (!TextUtils.isEmpty(spDc))
            mi.setSpOthers(arrayToList(spDc.split(" ")));

        if (!TextUtils.isEmpty(singleSpSpf)) {
            mi.setSpSPFSingle(arrayToList(singleSpSpf.split(" ")));
        }
        if (!TextUtils.isEmpty(singleSpRqspf)) {
            mi.setSpRQSPFSingle(arrayToList(singleSpRqspf.split(" ")));
        }
        if (!TextUtils.isEmpty(singleSpZjq)) {
            mi.setSpZjqSingle(arrayToList(singleSpZjq.split(" ")));
        }
        if (!TextUtils.isEmpty(singleSpBcspf)) {
            mi.setSpBCSPFSingle(arrayToList(singleSpBcspf.split(" ")));
        }

        if (!TextUtils.isEmpty(singleSpSf))
            mi.setSpSfSingle(arrayToList(singleSpSf.split(" ")));
        if (!TextUtils.isEmpty(singleSpRfsf))
            mi.setSpRfsfSingle(arrayToList(singleSpRfsf.split(" ")));
        if (!TextUtils.isEmpty(singleSpDxfc))
            mi.setSpDxfcSingle(arrayToList(singleSpDxfc.split(" ")));

        mi.setPeriod(period);
        return mi;
    }

    /**
     * Copies the array into a new ArrayList in the same order, and an empty array gives an empty
     * list. Every caller in toMatchInfo passes a String.split result, which is never null.
     */
    public static ArrayList<String> arrayToList(String[] contents) {
        ArrayList<String> items = new ArrayList<String>();
        for (String content : contents) {
            items.add(content);
        }
        return items;
    }
}
