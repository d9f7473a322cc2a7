/*
 * Holds one match's event data as paired host and visit values: team names, injury lists, score
 * rows and technical-statistic rows. It also holds shared label arrays and one player-statistics
 * object. Every field is reached only through a plain getter and setter, so the object is filled
 * by setters and read back unchanged.
 */
package com.netease.plugin.sportlive.type;

/**
 * Setters store the given array reference and getters return that same reference. A caller that
 * changes an array after setting or reading it therefore changes what this object holds. Nothing
 * here checks that the host and visit arrays match the length of techStatNames or scoreTitles.
 */
public class LQEventData {
    private String hostName;
    private String visitName;

    private LQInjuriedInfo[] hostInjuries;
    private LQInjuriedInfo[] visitInjuries;

    private PlayerStatisticsData playerStatistics;
    private String[] hostScores;
    private String[] visitScores;

    private String[] hostTechStat;
    private String[] visitTechStat;

    private String[] techStatNames;
    private String[] scoreTitles;
    /**
     * The explicit no-argument constructor is the only one and leaves every field null until set.
     * That lets code which creates instances reflectively and then calls the setters build this
     * class.
     */
    public LQEventData(){}

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public LQInjuriedInfo[] getHostInjuries() {
        return hostInjuries;
    }

    public void setHostInjuries(LQInjuriedInfo[] hostInjuries) {
        this.hostInjuries = hostInjuries;
    }

    public LQInjuriedInfo[] getVisitInjuries() {
        return visitInjuries;
    }

    public void setVisitInjuries(LQInjuriedInfo[] visitInjuries) {
        this.visitInjuries = visitInjuries;
    }

    public PlayerStatisticsData getPlayerStatistics() {
        return playerStatistics;
    }

    public void setPlayerStatistics(PlayerStatisticsData playerStatistics) {
        this.playerStatistics = playerStatistics;
    }

    public String[] getHostScores() {
        return hostScores;
    }

    public void setHostScores(String[] hostScores) {
        this.hostScores = hostScores;
    }

    public String[] getVisitScores() {
        return visitScores;
    }

    public void setVisitScores(String[] visitScores) {
        this.visitScores = visitScores;
    }

    public String[] getHostTechStat() {
        return hostTechStat;
    }

    public void setHostTechStat(String[] hostTechStat) {
        this.hostTechStat = hostTechStat;
    }

    public String[] getVisitTechStat() {
        return visitTechStat;
    }

    public void setVisitTechStat(String[] visitTechStat) {
        this.visitTechStat = visitTechStat;
    }

    public String[] getTechStatNames() {
        return techStatNames;
    }

    public void setTechStatNames(String[] techStatNames) {
        this.techStatNames = techStatNames;
    }

    public String[] getScoreTitles() {
        return scoreTitles;
    }

    public void setScoreTitles(String[] scoreTitles) {
        this.scoreTitles = scoreTitles;
    }
}
