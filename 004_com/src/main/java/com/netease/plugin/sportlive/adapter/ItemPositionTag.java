/*
 * Group and child position of one match row, set on its favourite button and read back by
 * getMatchInfo.
 */
package com.netease.plugin.sportlive.adapter;

class ItemPositionTag {
    final LiveScoreExpandableAdapter adapter;

    ItemPositionTag(LiveScoreExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    int groupPosition;
    int childPosition;
}
