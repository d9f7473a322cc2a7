/*
 * Tags a favourite button with its group and child index, so its match can be looked up.
 */
package com.netease.plugin.sportlive.adapter;

class MatchPosition {
    final LiveScoreAdapter adapter;
    int groupPosition;
    int childPosition;

    MatchPosition(LiveScoreAdapter a) {
        adapter = a;
    }

}
