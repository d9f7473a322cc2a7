/*
 * Maps each match status constant to an int code, which getValue reads.
 */
package com.netease.caipiao.types;

public enum LiveScoreMatchInfo$MatchStatus {
    /**
     * The int codes do not follow declaration order, so ordinal() and getValue() differ for every
     * constant.
     */
    END(2),
    LIVE(1),
    NOT_OPEN(0),
    MY_FAV(3);

    private int value;

    LiveScoreMatchInfo$MatchStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user of that
     * constant.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
