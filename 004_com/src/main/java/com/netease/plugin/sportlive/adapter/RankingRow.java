/*
 * Holds one ranking row's cell texts and their matching text colours.
 */
package com.netease.plugin.sportlive.adapter;

class RankingRow {
    public int[] colors;
    public String[] texts;

    final RankingAdapter ranking;
    RankingRow(RankingAdapter adapter){
        this.ranking = adapter;
    }
}
