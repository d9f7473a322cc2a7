/*
 * Holds one match for the betting screens: its schedule, teams, play codes, the odds lists for
 * each play and their single-bet copies, and the final scores, filled through setters (Jackson
 * maps the keys teamA, teamB, teamAId and teamBId to the team setters). Identity is the pair of
 * match order and match day, shared by equals, hashCode and key(), while compareTo sorts on match
 * day alone. Option labels and odds are looked up by a game type string plus a numeric bet
 * category through getContentNoMatterWhat and getOddsNoMatterWhat, some of which defer to
 * FootballBetUtils and SportsMatchAdapter tables. Once scores are set, getResult turns them into
 * the index of the winning option in those same option orders. convertToSingle derives a shallow
 * copy that reads the single-bet odds lists in place of the regular ones.
 */
package com.netease.caipiao.jjc.types;

import android.text.TextUtils;

import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.adapter.SportsMatchAdapter;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Cloneable is needed by convertToSingle; the inherited Object.clone copies fields one by one, so
 * arrays and lists stay shared between original and copy until a field is reassigned.
 */
public class MatchInfo implements Cloneable, Comparable<MatchInfo> {
	private String gameType; // 比赛玩法
	private String period; // 期号
	private String mid;
	private boolean ifHotMatch; // 是否热门赛事
	private int ifTop; // 是否置顶
	/**
	 * Written by generateMatchCode as the match day digits, one weekday digit and the order
	 * number; toMatchOrder reads that layout back.
	 */
	private String matchCode; // 编码,形如20120304601
	private String matchTime; // 比赛时间
	/**
	 * generateMatchCode and toMatchOrder expect the weekday character from weekDayChars at
	 * position 1 and the order number from position 2 onward.
	 */
	private String matchOrder; // 场号，形如周一001
	/**
	 * Dashes are stripped when building the match code; the value also takes part in equals,
	 * hashCode, key and compareTo.
	 */
	private String matchDay; // 比赛对阵的日期，
	private String leagueName; // 赛事名称，形如“美职足”
	private String hostId;
	private String visitId;
	private String startTime; // 开赛时间
	private String deadlineTime; // 截止时间
	private String midStatus;
	private String hint; // 提示
	/**
	 * Starts as a three-slot array of nulls; the setter replaces the whole array rather than
	 * copying into it.
	 */
	private String[] hostRecent = new String[3]; // 主队近期战绩
	private String[] visitRecent = new String[3]; // 客队近期战绩
	private String hisHitCount; // 两队交锋历史中投注选项打出次数
	private String homeTeam; // 主队名称
	private String roadTeam;
	private String hostRank; // 主队排名
	private String visitRank; // 客队排名
	private float tp;
	private boolean showInfo = false;
	private String[] totalHistoryArray;
	private String[] spDxfcHistoryArray;
	private String[] concedeBallHistoryArray;
	private String[] spRfsfHistoryArray;
	/**
	 * Kept as a float, so concedeString prints whole values without a decimal part; getReturnRate
	 * and the category 6 branch of getResult act only when it is exactly 1.0f or -1.0f.
	 */
	private float concede; // 让球数
	private String handicapText; // 让球玩法说明
	private boolean closed; // 是否已收盘
	/**
	 * A non-empty value marks the match as finished in isFinished and is the gate for the
	 * win/draw/loss branches of getResult.
	 */
	private String scores; // 全场比分
	/**
	 * Each regular odds list here has a matching Single list; convertToSingle swaps the regular
	 * ones for the Single ones in the copy it returns.
	 */
	private ArrayList<String> spSf = new ArrayList<String>();
	private ArrayList<String> spRfsf = new ArrayList<String>();
	private ArrayList<String> spDxfc = new ArrayList<String>();
	private ArrayList<String> spSfc = new ArrayList<String>();
	private ArrayList<String> spSfSingle = new ArrayList<String>();
	private ArrayList<String> spRfsfSingle = new ArrayList<String>();
	private ArrayList<String> spDxfcSingle = new ArrayList<String>();
	private String sp3; // 胜利时赔率
	private String sp1; // 平局时赔率
	private String sp0; // 客胜时赔率
	/**
	 * Read by position: getResult uses 0 for a home win, 1 for a draw and 2 for a home loss, and
	 * the odds lookups read the lists at those same positions.
	 */
	private ArrayList<String> spSPF = new ArrayList<String>();
	private ArrayList<String> spRQSPF = new ArrayList<String>();
	private String odds3; // 主胜赔率
	private String odds1; // 平局赔率
	private String odds0; // 客胜赔率
	private String spfResult;
	private String spfResultSp;
	private String bfResultSp;
	private String zjqResult;
	private String zjqResultSp;
	private String bqcResult;
	private String bqcResultSp;
	private String sxdsResult;
	private String sxdsResultSp;
	private ArrayList<String> spSPFSingle = new ArrayList<String>();
	private ArrayList<String> spRQSPFSingle = new ArrayList<String>();
	private ArrayList<String> spBCSPFSingle = new ArrayList<String>();
	private ArrayList<String> spZjqSingle = new ArrayList<String>();
	
	/**
	 * The score, total-goal and half/full branches of getResult read these without checking
	 * scores, so unset values count as 0:0.
	 */
	private int homeScore; // 主队比分
	private int roadScore; // 客队比分
	private int homeHalfScore;
	private int roadHalfScore;
	private String halfScores;
	private String lotResCn;
	private String matchLiveStatus;// 比赛状态
	private String matchTimeSoFar;// 已进行的比赛时间
	private String scoreSoFar;// 联赛的实时比分
	/**
	 * Its setter ignores null, so this list stays non-null unless convertToSingle copies in a null
	 * Single list.
	 */
	private ArrayList<String> spZjq = new ArrayList<String>(); // 总进球赔率
	private ArrayList<String> spScore = new ArrayList<String>(); // 比分赔率
	private ArrayList<String> spBCSPF = new ArrayList<String>(); // 半场全场赔率(胜胜,胜平……负负)
	private ArrayList<String> spOthers = new ArrayList<String>(); // 其他赔率
	/**
	 * Play codes of this match; containGameEn, isSupportSingleMix and equalsGameEns all treat null
	 * as having no codes.
	 */
	private String[] gameEns;
	private String[] historyScore = new String[3];
	/**
	 * Six-slot array of nulls until the setter swaps in another array.
	 */
	private String[] betCounter = new String[6];
	
	public String[] getTotalHistoryArray() {
		return totalHistoryArray;
	}

	public void setTotalHistoryArray(String[] totalHistoryArray) {
		this.totalHistoryArray = totalHistoryArray;
	}

	public String[] getSpDxfcHistoryArray() {
		return spDxfcHistoryArray;
	}

	public void setSpDxfcHistoryArray(String[] spDxfcHistoryArray) {
		this.spDxfcHistoryArray = spDxfcHistoryArray;
	}

	public String[] getConcedeBallHistoryArray() {
		return concedeBallHistoryArray;
	}

	public void setConcedeBallHistoryArray(String[] concedeBallHisoryArray) {
		this.concedeBallHistoryArray = concedeBallHisoryArray;
	}

	public String[] getSpRfsfHistoryArray() {
		return spRfsfHistoryArray;
	}

	public void setSpRfsfHistoryArray(String[] spRfsfHistoryArray) {
		this.spRfsfHistoryArray = spRfsfHistoryArray;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getHandicapText() {
		return handicapText;
	}

	public void setHandicapText(String handicapText) {
		this.handicapText = handicapText;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getIfTop() {
		return ifTop;
	}

	public void setIfTop(int ifTop) {
		this.ifTop = ifTop;
	}

	public String[] getHostRecent() {
		return hostRecent;
	}

	public void setHostRecent(String[] hostRecent) {
		this.hostRecent = hostRecent;
	}

	public String[] getVisitRecent() {
		return visitRecent;
	}

	public void setVisitRecent(String[] visitRecent) {
		this.visitRecent = visitRecent;
	}

	public String getHisHitCount() {
		return hisHitCount;
	}

	public void setHisHitCount(String hisHitCount) {
		this.hisHitCount = hisHitCount;
	}

	public String getDeadlineTime() {
		return deadlineTime;
	}

	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	public boolean isIfHotMatch() {
		return ifHotMatch;
	}

	public void setIfHotMatch(boolean ifHotMatch) {
		this.ifHotMatch = ifHotMatch;
	}

	public String getSp3() {
		return sp3;
	}

	public void setSp3(String sp3) {
		this.sp3 = sp3;
	}

	public String getSp1() {
		return sp1;
	}

	public void setSp1(String sp1) {
		this.sp1 = sp1;
	}

	public String getSp0() {
		return sp0;
	}

	public void setSp0(String sp0) {
		this.sp0 = sp0;
	}

	public ArrayList<String> getSpSPF() {
		return spSPF;
	}

	public void setSpSPF(ArrayList<String> spSPF) {
		this.spSPF = spSPF;
	}

	public ArrayList<String> getSpRQSPF() {
		return spRQSPF;
	}

	public void setSpRQSPF(ArrayList<String> spRQSPF) {
		this.spRQSPF = spRQSPF;
	}

	public String getSpfResult() {
		return spfResult;
	}

	public void setSpfResult(String spfResult) {
		this.spfResult = spfResult;
	}

	public String getSpfResultSp() {
		return spfResultSp;
	}

	public void setSpfResultSp(String spfResultSp) {
		this.spfResultSp = spfResultSp;
	}

	public String getBfResultSp() {
		return bfResultSp;
	}

	public void setBfResultSp(String bfResultSp) {
		this.bfResultSp = bfResultSp;
	}

	public String getZjqResult() {
		return zjqResult;
	}

	public void setZjqResult(String zjqResult) {
		this.zjqResult = zjqResult;
	}

	public String getZjqResultSp() {
		return zjqResultSp;
	}

	public void setZjqResultSp(String zjqResultSp) {
		this.zjqResultSp = zjqResultSp;
	}

	public String getBqcResult() {
		return bqcResult;
	}

	public void setBqcResult(String bqcResult) {
		this.bqcResult = bqcResult;
	}

	public String getBqcResultSp() {
		return bqcResultSp;
	}

	public void setBqcResultSp(String bqcResultSp) {
		this.bqcResultSp = bqcResultSp;
	}

	public String getSxdsResult() {
		return sxdsResult;
	}

	public void setSxdsResult(String sxdsResult) {
		this.sxdsResult = sxdsResult;
	}

	public String getSxdsResultSp() {
		return sxdsResultSp;
	}

	public void setSxdsResultSp(String sxdsResultSp) {
		this.sxdsResultSp = sxdsResultSp;
	}

	public ArrayList<String> getSpSPFSingle() {
		return spSPFSingle;
	}

	public void setSpSPFSingle(ArrayList<String> spSPFSingle) {
		this.spSPFSingle = spSPFSingle;
	}

	public ArrayList<String> getSpRQSPFSingle() {
		return spRQSPFSingle;
	}

	public void setSpRQSPFSingle(ArrayList<String> spRQSPFSingle) {
		this.spRQSPFSingle = spRQSPFSingle;
	}
	
	public ArrayList<String> getSpBCSPFSingle() {
		return spBCSPFSingle;
	}

	public void setSpBCSPFSingle(ArrayList<String> spBCSPFSingle) {
		this.spBCSPFSingle = spBCSPFSingle;
	}

	public ArrayList<String> getSpZjqSingle() {
		return spZjqSingle;
	}

	public void setSpZjqSingle(ArrayList<String> spZjqSingle) {
		this.spZjqSingle = spZjqSingle;
	}

	public String getHalfScores() {
		return halfScores;
	}

	public void setHalfScores(String halfScores) {
		this.halfScores = halfScores;
	}

	public String getLotResCn() {
		return lotResCn;
	}
	
	public float getTp(){
		return tp;
	}
	
	public void setTp(float tp){
		this.tp=tp;
	}

	public void setLotResCn(String lotResCn) {
		this.lotResCn = lotResCn;
	}

	public String getMatchLiveStatus() {
		return matchLiveStatus;
	}

	public void setMatchLiveStatus(String matchLiveStatus) {
		this.matchLiveStatus = matchLiveStatus;
	}

	public String getMatchTimeSoFar() {
		return matchTimeSoFar;
	}

	public void setMatchTimeSoFar(String matchTimeSoFar) {
		this.matchTimeSoFar = matchTimeSoFar;
	}

	public String getScoreSoFar() {
		return scoreSoFar;
	}

	public void setScoreSoFar(String scoreSoFar) {
		this.scoreSoFar = scoreSoFar;
	}

	public String[] getGameEns() {
		return gameEns;
	}

	public void setGameEns(String[] gameEns) {
		this.gameEns = gameEns;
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

	public void setSpOthers(ArrayList<String> spOthers) {
		this.spOthers = spOthers;
	}

	public ArrayList<String> getSpOthers() {
		return spOthers;
	}

	public void setSpBCSPF(ArrayList<String> spBCSPF) {
		this.spBCSPF = spBCSPF;
	}

	public ArrayList<String> getSpBCSPF() {
		return spBCSPF;
	}

	public ArrayList<String> getSpSf() {
		return spSf;
	}

	public void setSpSf(ArrayList<String> spSf) {
		this.spSf = spSf;
	}

	public ArrayList<String> getSpRfsf() {
		return spRfsf;
	}

	public void setSpRfsf(ArrayList<String> spRfsf) {
		this.spRfsf = spRfsf;
	}

	public ArrayList<String> getSpDxfc() {
		return spDxfc;
	}

	public void setSpDxfc(ArrayList<String> spDxfc) {
		this.spDxfc = spDxfc;
	}

	public ArrayList<String> getSpSfc() {
		return spSfc;
	}

	public void setSpSfc(ArrayList<String> spSfc) {
		this.spSfc = spSfc;
	}

	public ArrayList<String> getSpSfSingle() {
		return spSfSingle;
	}

	public void setSpSfSingle(ArrayList<String> spSfSingle) {
		this.spSfSingle = spSfSingle;
	}

	public ArrayList<String> getSpRfsfSingle() {
		return spRfsfSingle;
	}

	public void setSpRfsfSingle(ArrayList<String> spRfsfSingle) {
		this.spRfsfSingle = spRfsfSingle;
	}

	public ArrayList<String> getSpDxfcSingle() {
		return spDxfcSingle;
	}

	public void setSpDxfcSingle(ArrayList<String> spDxfcSingle) {
		this.spDxfcSingle = spDxfcSingle;
	}

	public ArrayList<String> getSpSxds() {
		return spSxds;
	}

	public void setSpSxds(ArrayList<String> spSxds) {
		this.spSxds = spSxds;
	}

	/**
	 * Declared after its accessors but still set to an empty list when the object is built.
	 */
	private ArrayList<String> spSxds = new ArrayList<String>();

	public String getHostRank() {
		return hostRank;
	}

	public void setHostRank(String hostRank) {
		this.hostRank = hostRank;
	}

	public String getVisitRank() {
		return visitRank;
	}

	public void setVisitRank(String visitRank) {
		this.visitRank = visitRank;
	}
	
	public String[] getHistoryScore() {
		return historyScore;
	}
	
	public String[] getBetCounter() {
		return betCounter;
	}
	
	public void setHistoryScore(String[] historyScore) {
		this.historyScore = historyScore;
	}
	
	public void setBetCounter(String[] betCounter) {
		this.betCounter = betCounter;
	}
	
	public boolean isShowInfo() {
		return showInfo;
	}
	
	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	public ArrayList<String> getSpScore() {
		return spScore;
	}

	public void setSpScore(ArrayList<String> spScore) {
		this.spScore = spScore;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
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

	public String getHomeTeam() {
		return homeTeam;
	}

	@JsonProperty("teamA")
	public void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}

	public String getRoadTeam() {
		return roadTeam;
	}

	@JsonProperty("teamB")
	public void setRoadTeam(String roadTeam) {
		this.roadTeam = roadTeam;
	}

	public float getConcede() {
		return concede;
	}
	
	/**
	 * Prints whole values as integers and others as floats, e.g. -1.0f gives "-1" and 0.5f gives
	 * "0.5".
	 */
	public String concedeString() {
		return ((concede == ((int) concede)) ? ((int) concede) + ""
				: concede + "");
	}

	public void setConcede(float concede) {
		this.concede = concede;
	}

	public String getOdds3() {
		return odds3;
	}

	public void setOdds3(String odds3) {
		this.odds3 = odds3;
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

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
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

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public ArrayList<String> getSpZjq() {
		return spZjq;
	}

	/**
	 * A null argument leaves the current list in place.
	 */
	public void setSpZjq(ArrayList<String> spZjq) {
		if (spZjq != null) {
			this.spZjq = spZjq;
		}
	}

	public String getMatchCode() {
		return matchCode;
	}

	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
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
	
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getHostId() {
		return hostId;
	}

	@JsonProperty("teamAId")
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getVisitId() {
		return visitId;
	}

	@JsonProperty("teamBId")
	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	/**
	 * Needs matchDay and matchOrder set, with matchOrder at least two characters long. Example:
	 * matchDay "2012-03-04" and matchOrder "周一001" give "20120304" + "1" + "001" = "201203041001",
	 * which is also stored in matchCode.
	 */
	public String generateMatchCode() {
		matchCode = matchDay.replace("-", "")
				+ chineseDigitIndex(matchOrder.substring(1, 2))
				+ matchOrder.substring(2);
		return matchCode;
	}

	/**
	 * 31 labels: twelve home-win scores plus "胜其他", four draws plus "平其他", and twelve home-loss
	 * scores plus "负其他"; getScore and bet category 2 index into it.
	 */
	private static final String[] scoreOptions = { "1:0", "2:0", "2:1", "3:0",
			"3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他",
			"0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3",
			"1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };

	/**
	 * Eight entries, so the capped goal total from getResult (0 to 7) is a direct index, with 7
	 * standing for "7+".
	 */
	private static final String[] totalGoalOptions = { "0", "1", "2", "3", "4",
			"5", "6", "7+" };

	/**
	 * Nine half-time/full-time pairs, half result first, used as labels for bet category 4.
	 */
	private static final String[] halfFullOptions = { "胜胜", "胜平", "胜负", "平胜",
			"平平", "平负", "负胜", "负平", "负负" };

	/**
	 * Index order matches both category 6 of getOddsNoMatterWhat (0 and 3 read the handicap list,
	 * 1 and 2 the plain list) and the indices that getResult produces for category 6.
	 */
	private static final String[] handicapOptions = { "主不败", "主败", "主胜", "主不胜" };

	/**
	 * Position plus one is the weekday digit inside a match code, from "一" as 1 to "日" as 7.
	 */
	private static final String[] weekDayChars = { "一", "二", "三", "四", "五", "六",
			"日" };
	
	/**
	 * isSupportSingleMix accepts a match whose play codes include any entry of this table, picked
	 * when the first code starts with "jczq".
	 */
	private static final String[] jczqGameCodes = { "jczq_spf_s", "jczq_rqspf_s", "jczq_bf_p", "jczq_zjq_s", "jczq_bcspf_s"};
	
	/**
	 * Counterpart table used when the first play code starts with "jclq".
	 */
	private static final String[] jclqGameCodes = { "jclq_sf_s", "jclq_rfsf_s", "jclq_dxfc_s", "jclq_sfc_p"};

	/**
	 * Linear search that returns the 1-based position as a string, e.g. "三" gives "3"; a character
	 * not in the table returns null.
	 */
	private String chineseDigitIndex(String day) {
		int digit = 1;
		for (String _day : weekDayChars) {
			if (_day.equals(day)) {
				return String.valueOf(digit);
			} else {
				++digit;
			}
		}
		return null;
	}

	/**
	 * Reads the character at position 8, just after the eight date digits, as the weekday digit.
	 * Example: "201203041001" gives digit 1, so the result is "周一" + "001". A shorter code, a
	 * non-digit or a digit outside 1 to 7 throws.
	 */
	public static String toMatchOrder(String matchCode) {
		int index = Integer.parseInt(matchCode.substring(8, 9));
		return "周" + weekDayChars[index - 1] + matchCode.substring(9);
	}

	/**
	 * Only match order and match day are compared, each null-aware, so two objects with different
	 * odds or scores are still equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MatchInfo) {
			MatchInfo matchInfo = (MatchInfo) obj;
			return (matchOrder == null ? matchInfo.matchOrder == null
					: matchOrder.equals(matchInfo.matchOrder))
					&& (matchDay == null ? matchInfo.matchDay == null
							: matchDay.equals(matchInfo.matchDay));
		}
		return false;
	}

	/**
	 * Hashes the same two fields as equals and skips null ones, keeping the two methods
	 * consistent.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		if (matchOrder != null) {
			int hc = matchOrder.hashCode();
			result = 31 * result + hc;
		}
		if (matchDay != null) {
			int hc = matchDay.hashCode();
			result = 31 * result + hc;
		}
		return result;
	}
	
	/**
	 * Lexicographic order on the match day string, so two different matches on the same day
	 * compare as 0.
	 */
	@Override
	public int compareTo(MatchInfo another) {
		return this.matchDay.compareTo(another.getMatchDay());
	}
	
	/**
	 * Empty input or a null code list gives false; the two single-mix codes are answered by
	 * isSupportSingleMix instead of being looked up in the list.
	 */
	public boolean containGameEn(String gameEn)
	{
		if ( TextUtils.isEmpty(gameEn) || this.gameEns == null )
		{
			return false;
		}
		
		if ( "jczq_singlemixed_s".equals(gameEn) || "jclq_singlemixed_s".equals(gameEn) )
		{
			return isSupportSingleMix();
		}
		
		for (String _gameEn : this.gameEns)
		{
			if ( gameEn.equals(_gameEn) )
			{
				return true;
			}
		}
		
		return false;
	}
	
	// true as soon as any of the match's play codes allows single betting
	public boolean isSupportSingleMix() {
		boolean ret = false;
		if ( this.gameEns != null && this.gameEns.length != 0 ) {
			// Only the first code's prefix picks the table, and every code of the match is then
			// checked against that one table.
			if ( this.gameEns[0].startsWith("jczq") ) {
				for ( String gameEn : this.gameEns ){
					for (String validCode : jczqGameCodes) {
						if ( gameEn.equals(validCode) ) {
							return true;
						}
					}
				}
			} else if ( this.gameEns[0].startsWith("jclq") ) {
				for ( String gameEn : this.gameEns ){
					for (String validCode : jclqGameCodes) {
						if ( gameEn.equals(validCode) ) {
							return true;
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Order-sensitive, element-by-element comparison; the argument must be non-null, and the
	 * elements of the argument are the ones dereferenced.
	 */
	public boolean equalsGameEns(String[] gameEns)
	{
		if ( this.gameEns == null || gameEns.length != this.gameEns.length )
		{
			return false;
		}
		
		for ( int i = 0; i < this.gameEns.length; ++i )
		{
			if ( !gameEns[i].equals(this.gameEns[i]) )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Index must be 0 to 30; any other value throws.
	 */
	public String getScore(int index) {
		return scoreOptions[index];
	}

	/**
	 * Built from the same two fields as equals, e.g. "周一001_2012-03-04".
	 */
	public String key() {
		return getMatchOrder() + "_" + getMatchDay();
	}
	
	/**
	 * Returns the display label of one option; a bet category not handled by its branch returns
	 * null. Any game type other than "jclq" takes the second branch.
	 */
	public String getContentNoMatterWhat(String gameType, int betCategory, int index) {
		String content = null;
		if ("jclq".equals(gameType))
		{
			switch (betCategory)
			{
				case 10:
					content = index == 0 ? "主胜" : "主负";
					break;
				case 11:
					content = index == 0 ? "让主胜" : "让主负";
					break;
				case 12:
					// Category 12 starts four entries into the shared text table, so index 0 reads
					// entry 4, while categories 14 and 15 read it from the start.
					content = SportsMatchAdapter.basketballBetTexts[index + 4];
					break;
				case 13:
					content = index == 0 ? "大分" : "小分";
					break;
				case 14:
				case 15:
					content = SportsMatchAdapter.basketballBetTexts[index];
					break;
			}
		}
		else
		{
			switch (betCategory) {
				case 0:// 胜平负
					content = index == 0 ? "胜" : (index == 1) ? "平" : "负";
					break;
				case 1:
					// Appends the handicap, e.g. concede -1 and index 0 give "胜(" plus
					// StringUtils.format("-1") plus ")".
					content = index == 0 ? ("胜(") : index == 1 ? ("平(") : ("负(");
					content += StringUtils.format(concedeString()) + ")";
					break;
				case 2:// 比分
					content = getScore(index);
					break;
				case 3:// 总进球
					content = totalGoalOptions[index];
					break;
				case 4:// 半全场
					content = halfFullOptions[index];
					break;
				case 5:
				case 7:
					// Indices 3 to 5 are built from the handicap, and every other index reads
					// allBetTexts at the same position.
					if (index == 3) {
						content = "胜(" + StringUtils.format(concedeString()) + ")";
					} else if (index == 4) {
						content = "平(" + StringUtils.format(concedeString()) + ")";
					} else if (index == 5) {
						content = "负(" + StringUtils.format(concedeString()) + ")";
					} else {
						content = (String) SportsMatchAdapter.allBetTexts[index];
					}
					break;
				case 6:
					content = handicapOptions[index];
					break;
			}
		}
		
		return content;
	}

	/**
	 * The copy shares its list objects with this instance's Single lists, so changing one changes
	 * the other. Since the class implements Cloneable, the catch is not reached and the result is
	 * not null.
	 */
	public MatchInfo convertToSingle() {
		MatchInfo info = null;
		try {
			info = (MatchInfo) this.clone();
			info.spSPF = this.spSPFSingle;
			info.spRQSPF = this.spRQSPFSingle;
			info.spZjq = this.spZjqSingle;
			info.spBCSPF = this.spBCSPFSingle;
			info.spSf = this.spSfSingle;
			info.spRfsf = this.spRfsfSingle;
			info.spDxfc = this.spDxfcSingle;
		} catch (CloneNotSupportedException e) {
		}
		return info;
	}

	/**
	 * Unlike getContentNoMatterWhat, the first branch runs only for exactly "jczq"; any other type
	 * or category returns null.
	 */
	public String getOddsNoMatterWhat(String gameType, int betCategory, int index)
	{
		if ("jczq".equals(gameType))
		{
			switch (betCategory) {
			case 0:// 胜平负
				// Starts from sp3, sp1 and sp0 and overrides only the requested slot when the list
				// holds exactly three values; a null slot becomes "". Index must be 0 to 2.
				String[] spf = new String[] { getSp3(), getSp1(), getSp0() };
				if (getSpSPF().size() == 3) {
					spf[index] = getSpSPF().get(index);
				}
				return spf[index] != null ? spf[index].toString() : "";
			case 1:
				spf = new String[] { getSp3(), getSp1(), getSp0() };
				if (getSpRQSPF().size() == 3) {
					spf[index] = getSpRQSPF().get(index);
				}
				return spf[index] != null ? spf[index].toString() : "";
			case 2:// 比分
				// Categories 2 to 4 have no bounds check, so callers must pass an index within the
				// list.
				return spScore.get(index);
			case 3:// 总进球
				return spZjq.get(index);
			case 4:// 半全场
				return spBCSPF.get(index);
			case 5:
				return FootballBetUtils.getSpValue(this, index);
			case 6:
				// Index 0 and 3 take the first and last handicap odds, 1 and 2 the last and first
				// plain odds, following handicapOptions; an unmatched index or a short list falls
				// through to null.
				if (index == 0 && getSpRQSPF().size() >= 3) {
					return getSpRQSPF().get(0);
				} else if (index == 1 && getSpSPF().size() >= 3) {
					return getSpSPF().get(2);
				} else if (index == 2 && getSpSPF().size() >= 3) {
					return getSpSPF().get(0);
				} else if (index == 3 && getSpRQSPF().size() >= 3) {
					return getSpRQSPF().get(2);
				}
				break;
			case 7:
				return FootballBetUtils.getSpSingleValue(this, index);
			}
		}
		else if ("jclq".equals(gameType))
		{
			switch (betCategory)
			{
				// Basketball categories check bounds and return "" when the index is outside the
				// list.
				case 10:
					return index >= 0 && index < getSpSf().size() ? getSpSf().get(
							index) : "";
				case 11:
					return index >= 0 && index < getSpRfsf().size() ? getSpRfsf()
							.get(index) : "";
				case 12:
					return index >= 0 && index < getSpSfc().size() ? getSpSfc().get(
							index) : "";
				case 13:
					return index >= 0 && index < getSpDxfc().size() ? getSpDxfc()
							.get(index) : "";
				case 14:
					return FootballBetUtils.getSpSfValue(this,
							index);
				case 15:
					return FootballBetUtils.getSpSfSingleValue(this,
							index);
			}
		}
		
		return null;
	}
	
	/**
	 * For a handicap of ±1 it pairs two odds whose outcomes are complementary under getResult:
	 * with concede 1, handicap index 0 (home does not lose) and plain index 2 (home loses).
	 * a*b/(a+b) is the return per unit when the stake is split inversely to the odds, e.g. 1.5 and
	 * 3.0 give 4.5/4.5 = 1.0. Other handicaps, short lists or unparsable odds give 0.
	 */
	public float getReturnRate() {
		float rate = 0.0f;
		try {
			if (concede == 1.0f) {
				float odds3 = Float.parseFloat(getSpRQSPF().get(0));
				float odds0 = Float.parseFloat(getSpSPF().get(2));

				rate = odds3 * odds0 / (odds3 + odds0);
			} else if (concede == -1.0f) {
				float odds3 = Float.parseFloat(getSpRQSPF().get(2));
				float odds0 = Float.parseFloat(getSpSPF().get(0));

				rate = odds3 * odds0 / (odds3 + odds0);
			}
		} catch (Exception e) {
		}

		return rate;
	}
	
	/**
	 * Concatenates home team, match code, "m" and match order, so any unset part shows as "null".
	 */
	@Override
	public String toString() {
		return homeTeam + getMatchCode() + "m" + getMatchOrder();
	}
	
	/**
	 * True when the result text contains "取消" or a full-time score is present.
	 */
	public boolean isFinished() {
		return (!TextUtils.isEmpty(lotResCn) && lotResCn.contains("取消")) || (!TextUtils.isEmpty(scores));
	}
	
	/**
	 * Returns the winning option's index for the given play code, or -1 for an unknown code or, in
	 * the win/draw/loss plays, when no score is set; a null code throws.
	 */
	public int getResult(String gameEn) {
		int index = -1;

		if (gameEn.equals("jczq_spf_p")
				|| gameEn.equals("jczq_spf_s")
				|| gameEn.equals("jczq_cyc_p")) {
			if(!StringUtils.isEmpty(getScores())){
				if (getHomeScore() > getRoadScore()) {
					index = 0;
				} else if (getHomeScore() == getRoadScore()) {
					index = 1;
				} else {
					index = 2;
				}
			}
		} else if (gameEn.equals("jczq_rqspf_p")
				|| gameEn.equals("jczq_rqspf_s")) {
			if(!StringUtils.isEmpty(getScores())){
				// The handicap is added to the home score before comparing, e.g. 1:2 with concede
				// 1 gives 2 == 2, so index 1.
				if (getHomeScore() + getConcede() > getRoadScore()) {
					index = 0;
				} else if (getHomeScore() + getConcede() == getRoadScore()) {
					index = 1;
				} else {
					index = 2;
				}
			}
		} else if (gameEn.equals("jczq_bf_p")) {
			// Builds a two-digit home-then-road key, e.g. 2:1 gives "21"; scores outside the table
			// fall back to "90" for a home win, "99" for a draw and "09" for a loss, e.g. 4:3
			// gives "90".
			String scoresKey = "";

			if (getHomeScore() > getRoadScore()) {
				if (getHomeScore() > 0 && getHomeScore() < 4) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else if (getHomeScore() >= 4 && getHomeScore() <= 5
						&& getRoadScore() <= 2 && getRoadScore() >= 0) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else {
					scoresKey = "90";
				}
			} else if (getHomeScore() == getRoadScore()) {
				if (getHomeScore() >= 0 && getHomeScore() <= 3) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else {
					scoresKey = "99";
				}
			} else if (getHomeScore() < getRoadScore()) {
				if (getRoadScore() > 0 && getRoadScore() < 4) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else if (getRoadScore() >= 4 && getRoadScore() <= 5
						&& getHomeScore() <= 2 && getHomeScore() >= 0) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else {
					scoresKey = "09";
				}
			}

			// The whole table is scanned, so if a key appeared twice the last position would win;
			// no match leaves -1.
			for (int j = 0; j < JCZQBetItem.SCORE.length; j++) {
				if (JCZQBetItem.SCORE[j].equals(scoresKey)) {
					index = j;
				}
			}
		} else if (gameEn.equals("jczq_zjq_p")
				|| gameEn.equals("jczq_zjq_s")) {
			// Goal total capped at 7, matching the "7+" slot of totalGoalOptions.
			index = getHomeScore() + getRoadScore();
			
			if (index > 7) {
				index = 7;
			}
		} else if (gameEn.equals("jczq_bcspf_p")
				|| gameEn.equals("jczq_bcspf_s")) {
			// Key is half-time result then full-time result as 3, 1 or 0, e.g. half 1:0 and full
			// 1:1 give "31", looked up in FootballBetUtils.halfFullCodes.
			String scoresKey = "";

			if (getHomeHalfScore() > getRoadHalfScore()) {
				scoresKey = "3";
			} else if (getHomeHalfScore() == getRoadHalfScore()) {
				scoresKey = "1";
			} else {
				scoresKey = "0";
			}
			if (getHomeScore() > getRoadScore()) {
				scoresKey += "3";
			} else if (getHomeScore() == getRoadScore()) {
				scoresKey += "1";
			} else {
				scoresKey += "0";
			}

			for (int j = 0; j < FootballBetUtils.halfFullCodes.length; j++) {
				if (FootballBetUtils.halfFullCodes[j].equals(scoresKey)) {
					index = j;
				}
			}
		}

		return index;
	}
	
	/**
	 * Same as the one-argument form for every known play code; the bet category is consulted only
	 * when the code matches none of them.
	 */
	public int getResult(String gameEn, int betCategory) {
		int index = -1;

		if (gameEn.equals("jczq_spf_p")
				|| gameEn.equals("jczq_spf_s")
				|| gameEn.equals("jczq_cyc_p")) {
			if(!StringUtils.isEmpty(getScores())){
				if (getHomeScore() > getRoadScore()) {
					index = 0;
				} else if (getHomeScore() == getRoadScore()) {
					index = 1;
				} else {
					index = 2;
				}
			}
		} else if (gameEn.equals("jczq_rqspf_p")
				|| gameEn.equals("jczq_rqspf_s")) {
			if(!StringUtils.isEmpty(getScores())){
				if (getHomeScore() + getConcede() > getRoadScore()) {
					index = 0;
				} else if (getHomeScore() + getConcede() == getRoadScore()) {
					index = 1;
				} else {
					index = 2;
				}
			}
		} else if (gameEn.equals("jczq_bf_p")) {
			String scoresKey = "";

			if (getHomeScore() > getRoadScore()) {
				if (getHomeScore() > 0 && getHomeScore() < 4) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else if (getHomeScore() >= 4 && getHomeScore() <= 5
						&& getRoadScore() <= 2 && getRoadScore() >= 0) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else {
					scoresKey = "90";
				}
			} else if (getHomeScore() == getRoadScore()) {
				if (getHomeScore() >= 0 && getHomeScore() <= 3) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else {
					scoresKey = "99";
				}
			} else if (getHomeScore() < getRoadScore()) {
				if (getRoadScore() > 0 && getRoadScore() < 4) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else if (getRoadScore() >= 4 && getRoadScore() <= 5
						&& getHomeScore() <= 2 && getHomeScore() >= 0) {
					scoresKey = Integer.toString(getHomeScore())
							+ Integer.toString(getRoadScore());
				} else {
					scoresKey = "09";
				}
			}

			for (int j = 0; j < JCZQBetItem.SCORE.length; j++) {
				if (JCZQBetItem.SCORE[j].equals(scoresKey)) {
					index = j;
				}
			}
		} else if (gameEn.equals("jczq_zjq_p")
				|| gameEn.equals("jczq_zjq_s")) {
			index = getHomeScore() + getRoadScore();
			
			if (index > 7) {
				index = 7;
			}
		} else if (gameEn.equals("jczq_bcspf_p")
				|| gameEn.equals("jczq_bcspf_s")) {
			String scoresKey = "";

			if (getHomeHalfScore() > getRoadHalfScore()) {
				scoresKey = "3";
			} else if (getHomeHalfScore() == getRoadHalfScore()) {
				scoresKey = "1";
			} else {
				scoresKey = "0";
			}
			if (getHomeScore() > getRoadScore()) {
				scoresKey += "3";
			} else if (getHomeScore() == getRoadScore()) {
				scoresKey += "1";
			} else {
				scoresKey += "0";
			}

			for (int j = 0; j < FootballBetUtils.halfFullCodes.length; j++) {
				if (FootballBetUtils.halfFullCodes[j].equals(scoresKey)) {
					index = j;
				}
			}
		} else if (betCategory == 6) {
			float concedeScore = getConcede();
			if (concedeScore == -1.0f) {
				index = (getHomeScore() > getRoadScore() ? 2 : 3);
			} else if (concedeScore == 1.0f) {
				index = (getHomeScore() < getRoadScore() ? 1 : 0);
			}
		}

		return index;
	}

	/**
	 * Requires an exact "取消" in any of five result fields, while isFinished only checks whether
	 * lotResCn contains it.
	 */
	public boolean isCanceled() {
		return ("取消".equals(getLotResCn()) ||
				"取消".equals(getSpfResult()) ||
				"取消".equals(getZjqResult()) ||
				"取消".equals(getBqcResult()) ||
				"取消".equals(getSxdsResult()));
	}

	/**
	 * Public override so convertToSingle and other callers can copy; the copy is shallow.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
