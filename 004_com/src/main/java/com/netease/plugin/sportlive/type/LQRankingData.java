package com.netease.plugin.sportlive.type;

/**
 * A basketball standings table with its rows.
 */
public class LQRankingData {
    public static class LQRanking {
        private String title;
        private int ranking;
        private String teamName;
        private int round;
        private int win;
        private int lose;
        private String rate;
        private String stat;
        private int points;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getRound() {
            return round;
        }

        public void setRound(int round) {
            this.round = round;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getLose() {
            return lose;
        }

        public void setLose(int lose) {
            this.lose = lose;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

    }

    private LQRanking[] ranking;
    private String rankingDesc;

    public LQRanking[] getRanking() {
        return ranking;
    }

    public void setRanking(LQRanking[] ranking) {
        this.ranking = ranking;
    }

    public String getRankingDesc() {
        return rankingDesc;
    }

    public void setRankingDesc(String rankingDesc) {
        this.rankingDesc = rankingDesc;
    }

}
