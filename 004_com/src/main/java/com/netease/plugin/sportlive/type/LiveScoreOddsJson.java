/*
 * Gathers three LiveMatchOddsCore arrays, three KellyIndex arrays and one LiveYingKuiJson block
 * into a container with no logic. Getters return the stored references, which stay null until
 * their setters run.
 */
package com.netease.plugin.sportlive.type;

public class LiveScoreOddsJson {
    private LiveMatchOddsCore[] ouOdds;
    private LiveMatchOddsCore[] asiaOdds;
    private LiveMatchOddsCore[] dxpOdds;
    /**
     * Each Kaili array shares its prefix with one of the odds arrays above, but nothing here ties
     * their lengths or order together.
     */
    private KellyIndex[] ouOddsKaili;
    private KellyIndex[] asiaOddsKaili;
    private KellyIndex[] dxpOddsKaili;
    /**
     * This field is package-private, unlike the other fields, so same-package code can reach it
     * without the getter.
     */
    LiveYingKuiJson yingkuiData;

    public LiveYingKuiJson getYingkuiData() {
        return yingkuiData;
    }

    public void setYingkuiData(LiveYingKuiJson yingkuiData) {
        this.yingkuiData = yingkuiData;
    }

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

    public KellyIndex[] getOuOddsKaili() {return ouOddsKaili;}

    public void setOuOddsKaili(KellyIndex[] ouOddsKaili) {
        this.ouOddsKaili = ouOddsKaili;
    }

    public KellyIndex[] getAsiaOddsKaili() {
        return asiaOddsKaili;
    }

    public void setAsiaOddsKaili(KellyIndex[] asiaOddsKaili) {
        this.asiaOddsKaili = asiaOddsKaili;
    }

    public KellyIndex[] getDxpOddsKaili() {
        return dxpOddsKaili;
    }

    public void setDxpOddsKaili(KellyIndex[] dxpOddsKaili) {
        this.dxpOddsKaili = dxpOddsKaili;
    }

}
