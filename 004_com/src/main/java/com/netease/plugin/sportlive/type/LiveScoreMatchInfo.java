package com.netease.plugin.sportlive.type;

/**
 * The host's live-score row for one match, with the plug-in's status tabs (ordinal is the tab
 * index, so NOT_OPEN comes first here).
 */
public class LiveScoreMatchInfo extends com.netease.caipiao.types.LiveScoreMatchInfo {
    /**
     * The status tabs of the live lists; getValue is the key of each tab's match list.
     */
    public enum MatchStatus {
        NOT_OPEN(0), LIVE(1), END(2), MY_FAV(3);

        private final int value;

        MatchStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
