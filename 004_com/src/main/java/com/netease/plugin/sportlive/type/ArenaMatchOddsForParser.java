/*
 * Adds three LiveMatchOddsCore arrays to the inherited match fields. ArenaMatchOddsForJJC.from
 * loops over all three without null checks, so each must be set, even if only to an empty array,
 * before that call.
 */
package com.netease.plugin.sportlive.type;

public class ArenaMatchOddsForParser  extends ArenaMatchOddsBase {
    
    private LiveMatchOddsCore[] ouOdds; // 欧盘
    private LiveMatchOddsCore[] asiaOdds; // 亚盘
    private LiveMatchOddsCore[] dxpOdds; // 大小盘
    
    public LiveMatchOddsCore[] getOuOdds() {
        return ouOdds;
    }
    public void setOuOdds(LiveMatchOddsCore[] ouOdds) {
        this.ouOdds = ouOdds;
    }
    public LiveMatchOddsCore[] getAsiaOdds() {
        return asiaOdds;
    }
    public void setAsiaOdds(LiveMatchOddsCore[] asiaOdds) {
        this.asiaOdds = asiaOdds;
    }
    public LiveMatchOddsCore[] getDxpOdds() {
        return dxpOdds;
    }
    public void setDxpOdds(LiveMatchOddsCore[] dxpOdds) {
        this.dxpOdds = dxpOdds;
    }
    
}
