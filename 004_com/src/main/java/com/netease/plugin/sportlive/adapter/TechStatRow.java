/*
 * Holds the three texts and colors for one technical-statistics row.
 */
package com.netease.plugin.sportlive.adapter;

class TechStatRow {
    LiveStatsAdapter owner;
    String[] texts;
    int[] colors;

    TechStatRow(LiveStatsAdapter owner) {
        this.owner = owner;
    }
}
