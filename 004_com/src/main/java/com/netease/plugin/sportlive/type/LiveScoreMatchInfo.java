package com.netease.plugin.sportlive.type;

/**
 * The host's live-score row for one match, with the plug-in's status tabs (ordinal is the tab
 * index: END, LIVE, NOT_OPEN, MY_FAV, as the live-score screen lays them out).
 */
public class LiveScoreMatchInfo extends com.netease.caipiao.types.LiveScoreMatchInfo {
    /**
     * The status tabs of the live lists; getValue is the match's status number (0 not open, 1 live,
     * 2 ended; 3 the favourites) and the key of each tab's match list.
     */
    public enum MatchStatus {
        END(2), LIVE(1), NOT_OPEN(0), MY_FAV(3);

        private final int value;

        MatchStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
