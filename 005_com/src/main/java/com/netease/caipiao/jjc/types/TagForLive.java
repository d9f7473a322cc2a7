/*
 * Carries a match id, host and visit team ids and a has-result flag as public mutable fields. The
 * nested subclass adds a gameType string and offers two predefined game-type constants.
 */
package com.netease.caipiao.jjc.types;

public class TagForLive {

    public boolean hasResult = false;// 用户点击的赛事是否有比分
    public String mid;
    public String hostId;// 主队id
    public String visitId;// 客队id

    public TagForLive(String mid, String hostId, String visitId, boolean hasResult) {
        this.hasResult = hasResult;
        this.mid = mid;
        this.hostId = hostId;
        this.visitId = visitId;
    }

    public static class SFGGTagForLive extends TagForLive {
        public static final String GAME_TYPE_ZQ = "zq";
        public static final String GAME_TYPE_LQ = "lq";
        /**
         * Stored as passed; the constructor does not check it against GAME_TYPE_ZQ or
         * GAME_TYPE_LQ.
         */
        public String gameType;

        public SFGGTagForLive(String mid, String hostId, String visitId, boolean hasResult, String gameType) {
            super(mid, hostId, visitId, hasResult);
            this.gameType = gameType;
        }
    }
}
