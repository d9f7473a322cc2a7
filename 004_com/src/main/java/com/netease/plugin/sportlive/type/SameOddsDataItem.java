package com.netease.plugin.sportlive.type;

/**
 * Same-odds statistics of one company: the odds and the win/draw/lose counts over all and current matches.
 */
public class SameOddsDataItem {
    private String companyCnName;
    private String[] odds;
    private String[] all;
    private String[] current;

    public String getCompanyCnName() {
        return companyCnName;
    }

    public void setCompanyCnName(String companyCnName) {
        this.companyCnName = companyCnName;
    }

    public String[] getOdds() {
        return odds;
    }

    public void setOdds(String[] odds) {
        this.odds = odds;
    }

    public String[] getAll() {
        return all;
    }

    public void setAll(String[] all) {
        this.all = all;
    }

    public String[] getCurrent() {
        return current;
    }

    public void setCurrent(String[] current) {
        this.current = current;
    }

}
