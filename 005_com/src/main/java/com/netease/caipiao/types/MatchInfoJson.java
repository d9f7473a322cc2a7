/*
 * Keeps a match as flat strings, one per JSON field, and conversionToMatchInfo turns it into a
 * typed MatchInfo. Numbers are parsed through StringUtil, and comma-separated values become
 * arrays. Space-separated odds strings become lists through arrayToList. Empty strings leave the
 * MatchInfo defaults in place, and every call builds a new MatchInfo, so call it only after all
 * setters have run.
 */
package com.netease.caipiao.types;

import android.text.TextUtils;

import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

/**
 * 竞彩比赛 from json
 */
public class MatchInfoJson {

    // match info
	private String teamA; // 主队
    private String teamB; // 客队
    private String concedeBall;    // 让球数量
    private String league; // 联赛名称
    private String matchOrder; //比赛订单
    private String matchCode; //比赛代码
    private String matchTime; //比赛时间
    private String deadlineTime; // 截止时间
    private String matchDay; //比赛日期
    private String lotResCn; // 开奖结果
    private String mid; // 比赛mid
    private String color; //赛事颜色
    private String midStatus; // 比赛状态
    private String tp; // 总进球数    
    private String gameEn; // 游戏代码，逗号分隔
    /**
     * Text form of the closed flag; conversionToMatchInfo reads it with Boolean.valueOf.
     */
    private String ifBetStop; //是否已关闭    true false
    private String scoreA; //主队进球数  
    private String scoreB; //客队进球数    
    private String halfScoreA; //半场主队进球数    
    private String halfScoreB; //半场客队进球数        
    private boolean ifHotMatch = false;  // 是否热点赛事
    private String scores;
    
    // 玩法
    private String spJclq;   //篮球其他玩法赔率
    private String spDc;   //其他玩法赔率
    private String spSpf;   //胜平负赔率
    private String spBf;   //比分赔率
    private String spZjq;   //总进球赔率
    private String spBcspf;   //半场胜平负赔率    
	private String spRqspf; // 让球胜平负赔率
	private String spSf; // 胜负赔率
	private String spRfsf; // 让分胜负赔率
	private String spDxfc; // 大小分赔率
	private String spSfc; // 胜分差赔率
	
	//奖金相关
	private String betCounter; //投注情况
	private String hostRank; //主队排名
    private String visitRank; //客队排名
    private String historyScore; //历史交锋    
    
    //奖金
    private String odds0; //负奖金
    private String odds1; //平奖金
    private String odds3; //胜奖金
    
    /**
     * Builds a new MatchInfo each call. Steps that write the same target run in order, so a later
     * source wins: rqspf odds overwrite the spf odds in sp0/sp1/sp3, and spDc replaces spJclq in
     * spOthers.
     */
    public MatchInfo conversionToMatchInfo() {
    	MatchInfo match = new MatchInfo();
    	// match info
    	match.setHomeTeam(teamA);
    	match.setRoadTeam(teamB);
    	// Half-time scores fall back to 0 explicitly when the text is missing or not a number.
    	match.setHomeHalfScore(StringUtil.parseIntOrDefault(halfScoreA, 0));
    	match.setRoadHalfScore(StringUtil.parseIntOrDefault(halfScoreB, 0));
    	match.setIfHotMatch(isIfHotMatch());
    	match.setLeagueName(league);
    	if (!TextUtils.isEmpty(gameEn)) {
    		// The escaped comma matches a plain comma, so "a,b" gives {"a","b"}; an empty gameEn
    		// leaves gameEns null.
    		match.setGameEns(gameEn.split("\\,"));
    	}
    	match.setConcede(StringUtil.parseFloat(concedeBall));
    	match.setTp(StringUtil.parseFloat(tp));
    	match.setHomeScore(StringUtil.parseInt(scoreA));    	
    	match.setRoadScore(StringUtil.parseInt(scoreB));    	
    	match.setMatchCode(matchCode);
    	match.setMatchOrder(matchOrder);
    	match.setMatchDay(matchDay);
    	match.setDeadlineTime(deadlineTime);
    	match.setMatchTime(matchTime);
    	
    	// 玩法bf
    	if (!TextUtils.isEmpty(spBf)) {
    		// Splits on single spaces, so two spaces in a row yield an empty item in the list.
    		match.setSpScore(arrayToList(spBf.split(" ")));
    	}
    	// 联赛名称
    	match.setLeagueName(league);
    	
     	// lotResCn 开奖结果
     	match.setLotResCn(lotResCn);
                    
        match.setVisitRank(visitRank);
        // 历史交锋，需为逗号分隔的三项
        if (!TextUtils.isEmpty(historyScore)) {
        	// With "3,1,2" the three items are stored; with "3,1" the three null slots of
        	// MatchInfo stay.
        	String[] array = historyScore.split(",");
        	if (array.length == 3) {
        		match.setHistoryScore(array);
        	}   
        }
        match.setHostRank(hostRank);
        // 投注情况，需为逗号分隔的六项
        if (!TextUtils.isEmpty(betCounter)) {
        	// Any count other than six keeps MatchInfo's six null slots.
        	String[] array = betCounter.split(",");
        	if (array.length == 6) {
        		match.setBetCounter(array);
        	}
        }
         
        // odds 
        match.setOdds0(odds0);
        match.setOdds1(odds1);
        match.setOdds3(odds3);
        match.setMidStatus(midStatus);
        match.setMid(mid);	        
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false.
        match.setClosed(Boolean.valueOf(ifBetStop));
        
        if (!TextUtils.isEmpty(spBcspf)) {
        	match.setSpBCSPF(arrayToList(spBcspf.split(" ")));
    	}
        
        if (!TextUtils.isEmpty(spZjq)) {
        	match.setSpZjq(arrayToList(spZjq.split(" ")));
    	}
                
        match.setScores(scores);	

        if (!TextUtils.isEmpty(spSpf)) {
        	// Items run win, draw, loss: "1.50 3.20 5.00" sets sp3 "1.50", sp1 "3.20" and sp0
        	// "5.00". Fewer than three items throws IndexOutOfBoundsException at the get(2) below.
        	ArrayList spList = arrayToList(spSpf.split(" "));
        	// 胜平负的赔率
            match.setSpSPF(spList);
            // 负赔率
            match.setSp0((String)spList.get(2));
            // 平赔率
            match.setSp1((String)spList.get(1));
            // 胜赔率
            match.setSp3((String)spList.get(0));
        }
        
        // 让球胜平负赔率
        if (!TextUtils.isEmpty(spRqspf)) {
        	// Runs after the spf block, so when both strings are present sp0, sp1 and sp3 end up
        	// holding these handicap odds; it also needs at least three items.
        	ArrayList spList = arrayToList(spRqspf.split(" "));
            match.setSpRQSPF(spList);
            // 负赔率
            match.setSp0((String)spList.get(2));
            // 平赔率
            match.setSp1((String)spList.get(1));
            // 胜赔率
            match.setSp3((String)spList.get(0));
        }
        
        // 胜负赔率
        if (!TextUtils.isEmpty(spSf)) {
        	match.setSpSf(arrayToList(spSf.split(" ")));
        }
        
        // 让分胜负赔率
        if (!TextUtils.isEmpty(spRfsf)) {
        	match.setSpRfsf(arrayToList(spRfsf.split(" ")));
    	}	
        
        // 大小分赔率
        if (!TextUtils.isEmpty(spDxfc)) {
        	match.setSpDxfc(arrayToList(spDxfc.split(" ")));
    	}
        	
        // 胜分差赔率
        if (!TextUtils.isEmpty(spSfc)) {
        	match.setSpSfc(arrayToList(spSfc.split(" ")));
    	}
        
        //篮球其他玩法赔率
        if (!TextUtils.isEmpty(spJclq)) {
        	// spJclq and spDc both write spOthers, and spDc comes second, so it wins when both are
        	// present.
        	match.setSpOthers(arrayToList(spJclq.split(" ")));
    	}
        
        //其他玩法赔率
        if (!TextUtils.isEmpty(spDc)) {        
        	match.setSpOthers(arrayToList(spDc.split(" ")));
        }
        
        return match;
    }
    
    /**
     * Copies the items in order into a raw list, keeping empty strings; a null array throws
     * NullPointerException.
     */
    public static ArrayList arrayToList(String[] array) {
    	ArrayList list = new ArrayList();
    	for (String item : array) {
    		list.add(item);
    	}
    	
    	return list;
    }
    
    public String getBetCounter() {
		return betCounter;
	}

	public void setBetCounter(String betCounter) {
		this.betCounter = betCounter;
	}

    public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getConcedeBall() {
		return concedeBall;
	}

	public void setConcedeBall(String concedeBall) {
		this.concedeBall = concedeBall;
	}

	public String getDeadlineTime() {
		return deadlineTime;
	}

	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	public String getGameEn() {
		return gameEn;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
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

	public String getIfBetStop() {
		return ifBetStop;
	}

	public void setIfBetStop(String ifBetStop) {
		this.ifBetStop = ifBetStop;
	}

	public String getLeague() {
		return league;
	}

	public void setLeague(String league) {
		this.league = league;
	}

	public String getLotResCn() {
		return lotResCn;
	}

	public void setLotResCn(String lotResCn) {
		this.lotResCn = lotResCn;
	}

	public String getScoreA() {
		return scoreA;
	}

	public void setScoreA(String scoreA) {
		this.scoreA = scoreA;
	}

	public String getScoreB() {
		return scoreB;
	}

	public void setScoreB(String scoreB) {
		this.scoreB = scoreB;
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

	public String getMidStatus() {
		return midStatus;
	}

	public void setMidStatus(String midStatus) {
		this.midStatus = midStatus;
	}

	public String getOdds0() {
		return odds0;
	}

	public void setOdds0(String odds0) {
		this.odds0 = odds0;
	}

	public String getOdds1() {
		return odds1;
	}

	public void setOdds1(String odds1) {
		this.odds1 = odds1;
	}

	public String getOdds3() {
		return odds3;
	}

	public void setOdds3(String odds3) {
		this.odds3 = odds3;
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

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getVisitRank() {
		return visitRank;
	}

	public void setVisitRank(String visitRank) {
		this.visitRank = visitRank;
	}

	public String getSpBcspf() {
		return spBcspf;
	}

	public void setSpBcspf(String spBcspf) {
		this.spBcspf = spBcspf;
	}

	public String getSpZjq() {
		return spZjq;
	}

	public void setSpZjq(String spZjq) {
		this.spZjq = spZjq;
	}

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getSpSpf() {
		return spSpf;
	}

	public void setSpSpf(String spSpf) {
		this.spSpf = spSpf;
	}

	public String getSpBf() {
		return spBf;
	}

	public void setSpBf(String spBf) {
		this.spBf = spBf;
	}

	public String getSpRqspf() {
		return spRqspf;
	}

	public void setSpRqspf(String spRqspf) {
		this.spRqspf = spRqspf;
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

	public String getSpDc() {
		return spDc;
	}

	public void setSpDc(String spDc) {
		this.spDc = spDc;
	}

	public String getSpJclq() {
		return spJclq;
	}

	public void setSpJclq(String spJclq) {
		this.spJclq = spJclq;
	}

	public boolean isIfHotMatch() {
		return ifHotMatch;
	}

	public void setIfHotMatch(boolean ifHotMatch) {
		this.ifHotMatch = ifHotMatch;
	}

	public String getHalfScoreA() {
		return halfScoreA;
	}

	public void setHalfScoreA(String halfScoreA) {
		this.halfScoreA = halfScoreA;
	}

	public String getHalfScoreB() {
		return halfScoreB;
	}

	public void setHalfScoreB(String halfScoreB) {
		this.halfScoreB = halfScoreB;
	}

}
