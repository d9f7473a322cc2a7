/*
 * Holds one match's data: teams, scores, ranks, times, win/draw/loss odds as strings, and one list
 * of odds per play type, each list starting out empty. MatchInfoJson.conversionToMatchInfo fills
 * it through the setters. Two matches are equal when their matchOrder agrees and this object's
 * matchDay is null or agrees. Lists of matches sort by the matchDay string. The play codes in
 * gameEns can be checked with equalsGameEns and containGameEn, and concedeString formats the
 * handicap for display.
 */
package com.netease.caipiao.types;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 竞彩比赛
 */
public class MatchInfo implements Comparable<MatchInfo> {

    private String matchCode; //比赛代码
    private String matchOrder; //比赛订单
    private String matchDay; //比赛日期
    /**
     * conversionToMatchInfo sets sp3, sp1 and sp0 from items 0, 1 and 2 of a space-separated odds
     * string, so sp0 holds the third item, not the first.
     */
    private String sp0; //负
    private String sp1; //平
    private String sp3; //胜
    private boolean closed; //是否已关闭
    private int homeScore; // 主队进球数
	private int roadScore; // 客队进球数
	private int homeHalfScore; //半场主队进球数
	private int roadHalfScore; //半场客队进球数
    private boolean ifHotMatch = false;  // 是否热点赛事
    private String leagueName; // 联赛名称
    /**
     * Stays null when the JSON had no play codes; both equalsGameEns and containGameEn then return
     * false.
     */
    private String[] gameEns; // 游戏代码
    private String homeTeam; // 主队
    private String roadTeam; // 客队
    /**
     * Kept as a float so half-ball handicaps fit; concedeString prints whole values without a
     * decimal part.
     */
    private float concede;    // 让球数量
    private float tp; // 总进球数
    private String deadlineTime; // 截止时间
    private String matchTime; //比赛时间
    private String lotResCn; // 开奖结果
    /**
     * Starts as three null slots; conversionToMatchInfo replaces it only with an array of exactly
     * three items.
     */
    private String[] historyScore = new String[3]; // 历史交锋
    private String hostRank; //主队排名
    private String visitRank; //客队排名
    private String odds0; //负奖金
    private String odds1; //平奖金
    private String odds3; //胜奖金
    /**
     * Starts as six null slots; conversionToMatchInfo replaces it only with an array of exactly
     * six items.
     */
    private String[] betCounter = new String[6]; //投注情况
    private String midStatus; // 比赛状态
    private String mid; // 比赛mid
    private String scores;
    /**
     * Raw lists of String items split from space-separated odds; every setter but setSpZjq will
     * also store null here.
     */
    private ArrayList spSPF = new ArrayList(); //胜平负的赔率
    private ArrayList spRQSPF = new ArrayList(); // 让球胜平负赔率
    private ArrayList spZjq = new ArrayList(); // 总进球赔率
	private ArrayList spScore = new ArrayList(); // 比分赔率
	private ArrayList spBCSPF = new ArrayList(); // 半场胜平负赔率
	private ArrayList spOthers = new ArrayList(); // 其他玩法赔率
	private ArrayList spSf = new ArrayList(); // 胜负赔率
	private ArrayList spRfsf = new ArrayList(); // 让分胜负赔率
	private ArrayList spDxfc = new ArrayList(); // 大小分赔率
	private ArrayList spSfc = new ArrayList(); // 胜分差赔率
	private boolean showInfo = false; //是否显示比赛详细信息

    /**
     * matchOrder must be set on this object, since it is dereferenced without a check; a null
     * matchDay here matches any day on the other side, but not the other way round.
     */
    @Override  
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MatchInfo) {
        	MatchInfo other = (MatchInfo) obj;   
            return this.matchOrder.equals(other.getMatchOrder()) && 
                    (matchDay == null || matchDay.equals(other.getMatchDay()));
        } else {
            return false;
        }
    }
    
    @Override
	public int compareTo(MatchInfo another) {
		// Compares the day strings character by character, so days sort in time order only when
		// every string uses the same fixed-width format; matchDay must not be null on this object.
		return matchDay.compareTo(another.getMatchDay());
	}

    /**
     * 判断比赛的玩法列表是否与first相同
     * 
     */
    public boolean equalsGameEns(String[] first) {
    	// Order counts: {"a","b"} against {"b","a"} fails at index 0. first and its items must be
    	// non-null, and lengths are compared before any item.
    	if (gameEns == null || first.length != gameEns.length) {
        	return false;
        } else {
        	for (int i = 0; i < gameEns.length; i++) {
            	if (!first[i].equals(gameEns[i])) {
            		return false;
            	}
            }
        }
    	
    	return true;
    }
    
    /**
     * 判断比赛的玩法是否是gameEn
     * 
     */
    public boolean containGameEn(String gameEn) {
    	// A linear scan for an exact string match; a null or empty code returns false at once.
    	if (TextUtils.isEmpty(gameEn) || gameEns == null) {
    		return false;
    	}
    	
    	for (int i = 0; i < gameEns.length; i++) {
    		if (gameEn.equals(gameEns[i])) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    public String[] getBetCounter() {
        return betCounter;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public String[] getGameEns() {
        return gameEns;
    }

    public String[] getHistoryScore() {
        return historyScore;
    }

    public String getHostRank() {
        return hostRank;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLotResCn() {
        return lotResCn;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public String getMatchOrder() {
        return matchOrder;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getMid() {
        return mid;
    }

    public String getMidStatus() {
        return midStatus;
    }

    public String getOdds0() {
        return odds0;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds3() {
        return odds3;
    }

    public String getRoadTeam() {
        return roadTeam;
    }

    public String getHomeTeam() {
		return homeTeam;
	}
 
	public float getConcede() {
        return concede;
    }

    /**
     * The cast test picks the format, e.g. -1.0 gives "-1" while 0.5 and -1.25 print as "0.5" and
     * "-1.25".
     */
    public String concedeString() {
    	if (concede == (int)concede) {
    		return "" + (int)concede;
    	} else {
    		return "" + concede;
    	}
    }
    
    public float getTp() {
        return tp;
    }

    public String getVisitRank() {
        return visitRank;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isIfHotMatch() {
        return ifHotMatch;
    }
    
    public void setBetCounter(String[] betCounter) {
        this.betCounter = betCounter;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setConcede(float concede) {
        this.concede = concede;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setGameEns(String[] gameEns) {
        this.gameEns = gameEns;
    }

    public void setHistoryScore(String[] historyScore) {
        this.historyScore = historyScore;
    }

    public void setHostRank(String hostRank) {
        this.hostRank = hostRank;
    }

    public void setIfHotMatch(boolean ifHotMatch) {
        this.ifHotMatch = ifHotMatch;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLotResCn(String lotResCn) {
        this.lotResCn = lotResCn;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public void setMatchOrder(String matchOrder) {
        this.matchOrder = matchOrder;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMidStatus(String midStatus) {
        this.midStatus = midStatus;
    }

    public void setOdds0(String odds0) {
        this.odds0 = odds0;
    }

    public void setOdds1(String odds1) {
        this.odds1 = odds1;
    }

    public void setOdds3(String odds3) {
        this.odds3 = odds3;
    }

    public void setRoadTeam(String roadTeam) {
        this.roadTeam = roadTeam;
    }

    public void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}
 
	public void setTp(float tp) {
        this.tp = tp;
    }

    public void setVisitRank(String visitRank) {
        this.visitRank = visitRank;
    }

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getSp0() {
		return sp0;
	}

	public void setSp0(String sp0) {
		this.sp0 = sp0;
	}

	public String getSp1() {
		return sp1;
	}

	public void setSp1(String sp1) {
		this.sp1 = sp1;
	}

	public String getSp3() {
		return sp3;
	}

	public void setSp3(String sp3) {
		this.sp3 = sp3;
	}

	public ArrayList getSpSPF() {
		return spSPF;
	}

	public void setSpSPF(ArrayList spSPF) {
		this.spSPF = spSPF;
	}

	public ArrayList getSpRQSPF() {
		return spRQSPF;
	}

	public void setSpRQSPF(ArrayList spRQSPF) {
		this.spRQSPF = spRQSPF;
	}

	public ArrayList getSpZjq() {
		return spZjq;
	}

	/**
	 * Unlike the other list setters, a null argument is ignored here, so getSpZjq keeps returning
	 * a list.
	 */
	public void setSpZjq(ArrayList spZjq) {
		if (spZjq != null) {
			this.spZjq = spZjq;
		}
	}

	public ArrayList getSpScore() {
		return spScore;
	}

	public void setSpScore(ArrayList spScore) {
		this.spScore = spScore;
	}

	public ArrayList getSpBCSPF() {
		return spBCSPF;
	}

	public void setSpBCSPF(ArrayList spBCSPF) {
		this.spBCSPF = spBCSPF;
	}

	public ArrayList getSpOthers() {
		return spOthers;
	}

	public void setSpOthers(ArrayList spOthers) {
		this.spOthers = spOthers;
	}

	public ArrayList getSpSf() {
		return spSf;
	}

	public void setSpSf(ArrayList spSf) {
		this.spSf = spSf;
	}

	public ArrayList getSpRfsf() {
		return spRfsf;
	}

	public void setSpRfsf(ArrayList spRfsf) {
		this.spRfsf = spRfsf;
	}

	public ArrayList getSpDxfc() {
		return spDxfc;
	}

	public void setSpDxfc(ArrayList spDxfc) {
		this.spDxfc = spDxfc;
	}

	public ArrayList getSpSfc() {
		return spSfc;
	}

	public void setSpSfc(ArrayList spSfc) {
		this.spSfc = spSfc;
	}

	public boolean isShowInfo() {
		return showInfo;
	}

	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	public int getHomeScore() {
		return homeScore;
	}

	public void setHomeScore(int homeScore) {
		this.homeScore = homeScore;
	}

	public int getRoadScore() {
		return roadScore;
	}

	public void setRoadScore(int roadScore) {
		this.roadScore = roadScore;
	}

	public int getHomeHalfScore() {
		return homeHalfScore;
	}

	public void setHomeHalfScore(int homeHalfScore) {
		this.homeHalfScore = homeHalfScore;
	}

	public int getRoadHalfScore() {
		return roadHalfScore;
	}

	public void setRoadHalfScore(int roadHalfScore) {
		this.roadHalfScore = roadHalfScore;
	}

}
