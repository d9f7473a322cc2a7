/*
 * Extends LotteryGame with a MatchInfo, a MatchLiveInfo and three jcNewGame strings. Jackson 1.x
 * annotations bind the first two to JSON keys whose names differ from the fields.
 */
package com.netease.caipiao.jjc.types;

import com.netease.caipiao.common.types.LotteryGame;

import org.codehaus.jackson.annotate.JsonProperty;

public class LotteryJCGame extends LotteryGame {
    private MatchInfo match;
    private MatchLiveInfo matchLive;

    private String jcNewGameName;
    private String jcNewGameDes;
    private String jcNewGameUrl;

    public MatchInfo getMatch() {
        return match;
    }

    /**
     * Jackson fills match from the JSON key league, not match.
     */
    @JsonProperty("league")
    public void setMatch(MatchInfo match) {
        this.match = match;
    }

    public MatchLiveInfo getMatchLive() {
        return matchLive;
    }

    /**
     * Jackson fills matchLive from the JSON key live.
     */
    @JsonProperty("live")
    public void setMatchLive(MatchLiveInfo matchLive) {
        this.matchLive = matchLive;
    }

    public String getJcNewGameName() {
        return jcNewGameName;
    }

    public void setJcNewGameName(String jcNewGameName) {
        this.jcNewGameName = jcNewGameName;
    }

    public String getJcNewGameDes() {
        return jcNewGameDes;
    }

    public void setJcNewGameDes(String jcNewGameDes) {
        this.jcNewGameDes = jcNewGameDes;
    }

    public String getJcNewGameUrl() {
        return jcNewGameUrl;
    }

    public void setJcNewGameUrl(String jcNewGameUrl) {
        this.jcNewGameUrl = jcNewGameUrl;
    }
}
