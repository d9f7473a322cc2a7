package com.netease.plugin.sportlive.type;

/**
 * JSON body of the basketball standings page.
 */
public class LQMatchRankingJsonType {
    public static class RankingListJson {
        private String nba;
        private NBATeamInfo hostTeamInfo;
        private NBATeamInfo visitTeamInfo;
        private LQRankingData[] rankingList;
        private String rankType;

        public String getNba() {
            return nba;
        }

        public void setNba(String nba) {
            this.nba = nba;
        }

        public NBATeamInfo getHostTeamInfo() {
            return hostTeamInfo;
        }

        public void setHostTeamInfo(NBATeamInfo hostTeamInfo) {
            this.hostTeamInfo = hostTeamInfo;
        }

        public NBATeamInfo getVisitTeamInfo() {
            return visitTeamInfo;
        }

        public void setVisitTeamInfo(NBATeamInfo visitTeamInfo) {
            this.visitTeamInfo = visitTeamInfo;
        }

        public LQRankingData[] getRankingList() {
            return rankingList;
        }

        public void setRankingList(LQRankingData[] rankingList) {
            this.rankingList = rankingList;
        }

        public String getRankType() {
            return rankType;
        }

        public void setRankType(String rankType) {
            this.rankType = rankType;
        }

    }

    private String code;
    private String msg;
    private RankingListJson data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RankingListJson getData() {
        return data;
    }

    public void setData(RankingListJson data) {
        this.data = data;
    }

}
