package com.netease.plugin.sportlive.type;

/**
 * The match fields shared by the odds distribution entries.
 */
public class ArenaMatchOddsBase {
    private String matchId;
    private String matchCode;
    private String matchTime;
    private String leagueName;
    private String hostId;
    private String hostName;
    private String hostLogoUrl;
    private String visitId;
    private String visitName;
    private String visitLogoUrl;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostLogoUrl() {
        return hostLogoUrl;
    }

    public void setHostLogoUrl(String hostLogoUrl) {
        this.hostLogoUrl = hostLogoUrl;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getVisitLogoUrl() {
        return visitLogoUrl;
    }

    public void setVisitLogoUrl(String visitLogoUrl) {
        this.visitLogoUrl = visitLogoUrl;
    }

}
