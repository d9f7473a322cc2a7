package com.netease.plugin.sportlive.type;

import java.util.List;

/**
 * One standings entry: the league tables and the two teams' own tables.
 */
public class LiveScoreMatchGradesJson {
    private List<Rankings> rankings;
    private List<Rankings> hostRankings;
    private List<Rankings> visitRankings;
    private String hostRankName;
    private String visitRankName;

    public List<Rankings> getRankings() {
        return rankings;
    }

    public void setRankings(List<Rankings> rankings) {
        this.rankings = rankings;
    }

    public List<Rankings> getHostRankings() {
        return hostRankings;
    }

    public void setHostRankings(List<Rankings> hostRankings) {
        this.hostRankings = hostRankings;
    }

    public List<Rankings> getVisitRankings() {
        return visitRankings;
    }

    public void setVisitRankings(List<Rankings> visitRankings) {
        this.visitRankings = visitRankings;
    }

    public String getHostRankName() {
        return hostRankName;
    }

    public void setHostRankName(String hostRankName) {
        this.hostRankName = hostRankName;
    }

    public String getVisitRankName() {
        return visitRankName;
    }

    public void setVisitRankName(String visitRankName) {
        this.visitRankName = visitRankName;
    }

}
