/*
 * Wraps an int result and an array of MatchInfoWrapper groups, each holding a gameEn string, a
 * period string and its CGJMatchInfo entries, all through plain accessors.
 */
package com.netease.caipiao.jjc.types;

public class CGJModel {
    private int result;
    private MatchInfoWrapper[] data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public MatchInfoWrapper[] getData() {
        return data;
    }

    public void setData(MatchInfoWrapper[] data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a CGJModel instance; its array is stored and
     * returned by reference.
     */
    public static class MatchInfoWrapper {
        private String gameEn;
        private String period;

        private CGJMatchInfo[] matchInfo;

        public String getGameEn() {
            return gameEn;
        }

        public void setGameEn(String gameEn) {
            this.gameEn = gameEn;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public CGJMatchInfo[] getMatchInfo() {
            return matchInfo;
        }

        public void setMatchInfo(CGJMatchInfo[] matchInfo) {
            this.matchInfo = matchInfo;
        }
    }
}
