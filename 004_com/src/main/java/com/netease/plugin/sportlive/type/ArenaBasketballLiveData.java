package com.netease.plugin.sportlive.type;

import java.util.List;

/**
 * One day (or league) of basketball matches in the live list.
 */
public class ArenaBasketballLiveData {
    private String matchDay;
    private List<BasketballMatchInfo> matchInfo;

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public List<BasketballMatchInfo> getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(List<BasketballMatchInfo> matchInfo) {
        this.matchInfo = matchInfo;
    }

}
