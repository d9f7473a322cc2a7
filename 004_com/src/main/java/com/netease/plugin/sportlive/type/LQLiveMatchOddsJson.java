/*
 * Groups three arrays of LQLiveMatchOddsCore, one per odds market, behind plain accessors.
 */
package com.netease.plugin.sportlive.type;

/**
 * The field names match the three row builders of LQLiveMatchOddsCore, but nothing here applies
 * them. Arrays are stored and returned by reference and stay null until set.
 */
public class LQLiveMatchOddsJson {
    private LQLiveMatchOddsCore[] sfOdds;
    private LQLiveMatchOddsCore[] rfsfOdds;
    private LQLiveMatchOddsCore[] dxfOdds;

    public LQLiveMatchOddsCore[] getSfOdds() {
        return sfOdds;
    }

    public void setSfOdds(LQLiveMatchOddsCore[] sfOdds) {
        this.sfOdds = sfOdds;
    }

    public LQLiveMatchOddsCore[] getRfsfOdds() {
        return rfsfOdds;
    }

    public void setRfsfOdds(LQLiveMatchOddsCore[] rfsfOdds) {
        this.rfsfOdds = rfsfOdds;
    }

    public LQLiveMatchOddsCore[] getDxfOdds() {
        return dxfOdds;
    }

    public void setDxfOdds(LQLiveMatchOddsCore[] dxfOdds) {
        this.dxfOdds = dxfOdds;
    }
}
