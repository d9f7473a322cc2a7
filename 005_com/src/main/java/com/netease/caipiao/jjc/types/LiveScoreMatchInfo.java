package com.netease.caipiao.jjc.types;

/**
 * One match of the live-score summary that LiveScoreParser reads (one per league element). Penalty
 * and extra-time goals are text ("-" while there are none); an empty status is -100.
 */
public class LiveScoreMatchInfo extends com.netease.caipiao.types.LiveScoreMatchInfo {

    /**
     * Status codes of matchStatus: not started, live, ended.
     */
    public enum MatchStatus {
        NOT_OPEN(0), LIVE(1), END(2);

        private final int value;

        MatchStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
