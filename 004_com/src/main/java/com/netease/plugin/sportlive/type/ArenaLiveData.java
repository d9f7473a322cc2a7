/*
 * Pairs a period string with an array of LiveScoreMatchInfo; both package-access fields are stored
 * and returned by reference without checks.
 */
package com.netease.plugin.sportlive.type;

public class ArenaLiveData {
    String period;
    LiveScoreMatchInfo[] matchInfo;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public LiveScoreMatchInfo[] getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(LiveScoreMatchInfo[] matchInfo) {
        this.matchInfo = matchInfo;
    }
}
