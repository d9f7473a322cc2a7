package com.netease.plugin.sportlive.type;

/**
 * Basketball head-to-head data: past meetings, recent and future matches of each team.
 */
public class LQVSRecordData {
    public static class LQVsInfo {
        private String beginTime;
        private String leagueName;
        private String hostName;
        private String visitName;
        private String score;
        private String result;
        private int total;
        private int gap;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getGap() {
            return gap;
        }

        public void setGap(int gap) {
            this.gap = gap;
        }

    }

    private LQVsInfo[] historyVS;
    private LQVsInfo[] hostRecentMatch;
    private LQVsInfo[] visitRecentMatch;
    private LQVsInfo[] hostFutureMatch;
    private LQVsInfo[] visitFutureMatch;
    private String historyVsDesc;
    private String hostRecentDesc;
    private String visitRecentDesc;

    public LQVsInfo[] getHistoryVS() {
        return historyVS;
    }

    public void setHistoryVS(LQVsInfo[] historyVS) {
        this.historyVS = historyVS;
    }

    public LQVsInfo[] getHostRecentMatch() {
        return hostRecentMatch;
    }

    public void setHostRecentMatch(LQVsInfo[] hostRecentMatch) {
        this.hostRecentMatch = hostRecentMatch;
    }

    public LQVsInfo[] getVisitRecentMatch() {
        return visitRecentMatch;
    }

    public void setVisitRecentMatch(LQVsInfo[] visitRecentMatch) {
        this.visitRecentMatch = visitRecentMatch;
    }

    public LQVsInfo[] getHostFutureMatch() {
        return hostFutureMatch;
    }

    public void setHostFutureMatch(LQVsInfo[] hostFutureMatch) {
        this.hostFutureMatch = hostFutureMatch;
    }

    public LQVsInfo[] getVisitFutureMatch() {
        return visitFutureMatch;
    }

    public void setVisitFutureMatch(LQVsInfo[] visitFutureMatch) {
        this.visitFutureMatch = visitFutureMatch;
    }

    public String getHistoryVsDesc() {
        return historyVsDesc;
    }

    public void setHistoryVsDesc(String historyVsDesc) {
        this.historyVsDesc = historyVsDesc;
    }

    public String getHostRecentDesc() {
        return hostRecentDesc;
    }

    public void setHostRecentDesc(String hostRecentDesc) {
        this.hostRecentDesc = hostRecentDesc;
    }

    public String getVisitRecentDesc() {
        return visitRecentDesc;
    }

    public void setVisitRecentDesc(String visitRecentDesc) {
        this.visitRecentDesc = visitRecentDesc;
    }

}
