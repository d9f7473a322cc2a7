/*
 * Pairs a ranking description and an integer index with a list of NBARankingDetail rows, all set
 * and read through plain accessors.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

public class NBARankingInfo {
    private String rankingDesc;
    private int rankingIndex;
    private ArrayList<NBARankingDetail> ranking;


    public String getRankingDesc() {
        return rankingDesc;
    }

    /**
     * The parameter is called name but is stored as rankingDesc.
     */
    public void setRankingDesc(String name) {
        this.rankingDesc = name;
    }

    public int getRankingIndex() {
        return rankingIndex;
    }

    public void setRankingIndex(int rankingIndex) {
        this.rankingIndex = rankingIndex;
    }
    public ArrayList<NBARankingDetail> getRanking() {
        return ranking;
    }

    public void setRanking(ArrayList<NBARankingDetail> ranking) { this.ranking = ranking; }
}
