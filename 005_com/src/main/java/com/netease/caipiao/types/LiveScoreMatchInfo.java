/*
 * Holds one match's live-score data as plain fields filled through setters. Ordering and equality
 * use different fields: compareTo sorts by matchDay and then matchTime, while equals and hashCode
 * look only at matchId. A sorted collection therefore orders entries by day and time, but a hash
 * set or a contains check matches them by matchId. Two entries with the same day and time but
 * different ids compare as 0 yet are not equal.
 */
package com.netease.caipiao.types;

public class LiveScoreMatchInfo implements Comparable {
    /**
     * Most fields are kept as text, so any numeric use of goals, order or ids needs parsing by the
     * caller, and a field never set stays null.
     */
    private String leagueName;
    private String matchOrder;
    private String eventTime;
    private String leagueId;
    private String seasonId;
    /**
     * matchDay and matchTime are the sort keys of compareTo and must be non-null on both objects
     * being compared.
     */
    private String matchDay;
    private String teamA;
    private String matchTime;
    private String statusDesc;
    /**
     * matchId is the only field that equals and hashCode use; it must be set before equals is
     * called on this object, or that call throws NullPointerException.
     */
    private String matchId;
    private String teamBHalfGoal;
    private String teamAHalfGoal;
    /**
     * The status is stored as a string; nothing in this class converts it to or from the
     * MatchStatus codes.
     */
    private String matchStatus;
    private String teamBId;
    private String teamAGoal;
    private String teamAId;
    private String matchCode;
    private String teamB;
    private String teamBGoal;
    /**
     * The final goal counts are ints that start at 0, unlike the string goal fields above. The
     * penalty goals are text ("-" while there are none).
     */
    private int teamAFinalGoal;
    private int teamBFinalGoal;
    private String teamAPointGoal;
    private String teamBPointGoal;
    /**
     * fav starts false and changes only through setFav; nothing here derives it from other fields.
     */
    private boolean fav;
    private String teamALogo;
    private String teamBLogo;
    /**
     * Extra time, penalty and live-broadcast details of the live lists.
     */
    private int extraStatus;
    private int extraTime;
    private int pointGoalStatus;
    private String teamAExtraGoal;
    private String teamBExtraGoal;
    private String circlePostId;
    private String circleReplyNum;
    private String betRadarUrl;
    private String hint;
    private boolean supportLive;
	
	/**
	 * Compares matchDay strings character by character and falls back to matchTime only when the
	 * days are equal. For example, equal days with times "19:30" and "20:00" give a negative
	 * result because '1' sorts before '2'. Numeric text orders correctly only when both values
	 * have the same width and padding.
	 */
	public int compareTo(LiveScoreMatchInfo another) {
        int lvalue = matchDay.compareTo(another.getMatchDay());
        if (lvalue == 0)
            lvalue = matchTime.compareTo(another.getMatchTime());
        return lvalue;
    }
	 @Override
	 public int compareTo(Object o) {
			return compareTo((com.netease.caipiao.types.LiveScoreMatchInfo) o);
	 }
	  /**
	   * Two matches are equal when their matchId strings are equal, whatever their scores or
	   * times. A null or foreign argument gives false, and so does an argument whose matchId is
	   * null.
	   */
	  public boolean equals (Object o) {
        if (o == null || ! (o instanceof LiveScoreMatchInfo))
            return false;
        LiveScoreMatchInfo info = (LiveScoreMatchInfo)o;
        return matchId.equals(info.getMatchId());
    }
	@Override
	public int hashCode() {
		// Mirrors equals by hashing only matchId, with 0 for a null id, so matches that equals
		// accepts always share a hash code.
		return matchId == null ? 0 : matchId.hashCode();
	}
	public String getEventTime() {
		return eventTime;
	}
	public String getLeagueId() {
		return leagueId;
	}
	public String getLeagueName() {
		return leagueName;
	}
	public String getMatchCode() {
		return matchCode;
	}
	public String getMatchDay() {
		return matchDay;
	}
	public String getMatchId() {
		return matchId;
	}
	public String getMatchOrder() {
		return matchOrder;
	}
	public String getMatchStatus() {
		return matchStatus;
	}
	public String getMatchTime() {
		return matchTime;
	}
	public String getSeasonId() {
		return seasonId;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public String getTeamA() {
		return teamA;
	}
	/**
	 * Returns 0 when no final goal was set, the same value as a real score of 0.
	 */
	public int getTeamAFinalGoal() {
		return teamAFinalGoal;
	}
	public String getTeamAGoal() {
		return teamAGoal;
	}
	public String getTeamAHalfGoal() {
		return teamAHalfGoal;
	}
	public String getTeamAId() {
		return teamAId;
	}
	public String getTeamALogo() {
		return teamALogo;
	}
	public String getTeamAPointGoal() {
		return teamAPointGoal;
	}
	public String getTeamB() {
		return teamB;
	}
	public int getTeamBFinalGoal() {
		return teamBFinalGoal;
	}
	public String getTeamBGoal() {
		return teamBGoal;
	}
	public String getTeamBHalfGoal() {
		return teamBHalfGoal;
	}
	public String getTeamBId() {
		return teamBId;
	}
	public String getTeamBLogo() {
		return teamBLogo;
	}
	public String getTeamBPointGoal() {
		return teamBPointGoal;
	}
	public boolean isFav() {
		return fav;
	}
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}
	public void setFav(boolean fav) {
		this.fav = fav;
	}
	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}
	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}
	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}
	public void setMatchDay(String matchDay) {
		this.matchDay = matchDay;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public void setMatchOrder(String matchOrder) {
		this.matchOrder = matchOrder;
	}
	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}
	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}
	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public void setTeamA(String teamA) {
		this.teamA = teamA;
	}
	public void setTeamAFinalGoal(int teamAFinalGoal) {
		this.teamAFinalGoal = teamAFinalGoal;
	}
	public void setTeamAGoal(String teamAGoal) {
		this.teamAGoal = teamAGoal;
	}
	public void setTeamAHalfGoal(String teamAHalfGoal) {
		this.teamAHalfGoal = teamAHalfGoal;
	}
	public void setTeamAId(String teamAId) {
		this.teamAId = teamAId;
	}
	public void setTeamALogo(String teamALogo) {
		this.teamALogo = teamALogo;
	}
	public void setTeamAPointGoal(String teamAPointGoal) {
		this.teamAPointGoal = teamAPointGoal;
	}
	public void setTeamB(String teamB) {
		this.teamB = teamB;
	}
	public void setTeamBFinalGoal(int teamBFinalGoal) {
		this.teamBFinalGoal = teamBFinalGoal;
	}
	public void setTeamBGoal(String teamBGoal) {
		this.teamBGoal = teamBGoal;
	}
	public void setTeamBHalfGoal(String teamBHalfGoal) {
		this.teamBHalfGoal = teamBHalfGoal;
	}
	public void setTeamBId(String teamBId) {
		this.teamBId = teamBId;
	}
	public void setTeamBLogo(String teamBLogo) {
		this.teamBLogo = teamBLogo;
	}
	public void setTeamBPointGoal(String teamBPointGoal) {
		this.teamBPointGoal = teamBPointGoal;
	}
    /**
     * extraStatus, extraTime and pointGoalStatus default to 0 until set; this class gives no
     * meaning to any of their codes.
     */
    public int getExtraStatus() {
        return extraStatus;
    }

    public void setExtraStatus(int extraStatus) {
        this.extraStatus = extraStatus;
    }

    public int getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(int extraTime) {
        this.extraTime = extraTime;
    }

    public int getPointGoalStatus() {
        return pointGoalStatus;
    }

    public void setPointGoalStatus(int pointGoalStatus) {
        this.pointGoalStatus = pointGoalStatus;
    }

    public String getTeamAExtraGoal() {
        return teamAExtraGoal;
    }

    public void setTeamAExtraGoal(String teamAExtraGoal) {
        this.teamAExtraGoal = teamAExtraGoal;
    }

    public String getTeamBExtraGoal() {
        return teamBExtraGoal;
    }

    public void setTeamBExtraGoal(String teamBExtraGoal) {
        this.teamBExtraGoal = teamBExtraGoal;
    }

    public String getCirclePostId() {
        return circlePostId;
    }

    public void setCirclePostId(String circlePostId) {
        this.circlePostId = circlePostId;
    }

    public String getCircleReplyNum() {
        return circleReplyNum;
    }

    public void setCircleReplyNum(String circleReplyNum) {
        this.circleReplyNum = circleReplyNum;
    }

    public String getBetRadarUrl() {
        return betRadarUrl;
    }

    public void setBetRadarUrl(String betRadarUrl) {
        this.betRadarUrl = betRadarUrl;
    }

    /**
     * hint, the circle fields and betRadarUrl are stored as given; no method here reads or checks
     * them.
     */
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }


    /**
     * supportLive defaults to false, like fav.
     */
    public boolean isSupportLive() {
        return supportLive;
    }

    public void setSupportLive(boolean supportLive) {
        this.supportLive = supportLive;
    }
}
