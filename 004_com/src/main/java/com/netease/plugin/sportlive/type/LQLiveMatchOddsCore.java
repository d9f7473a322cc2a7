/*
 * Carries one company's opening and current values for three odds markets and turns each market
 * into a fixed-order row of strings. All values are kept as text, so the row builders never parse
 * or format them. Callers fill the fields through the setters, then call getColumnTextsForSF,
 * getColumnTextsForRfSf or getColumnTextsForDxf to get the cells of one row.
 */
package com.netease.plugin.sportlive.type;

/**
 * Fields have package access, so code in this package can read or write them without the
 * accessors. The row builders read the fields directly rather than through the getters.
 */
public class LQLiveMatchOddsCore {
    String companyId;
    String companyCnName;
    /**
     * oddsFloat is stored and returned as the same array reference and has no link to the string
     * fields below. None of the row builders include it.
     */
    int[] oddsFloat;

    /*002 胜负d主胜赔率*/
    String firstSFFOdds;
    /*002 胜负d主负赔率*/
    String firstSFSOdds;
    /*d主胜赔率*/
    String nowSFFOdds;
    /*002 胜负d主负赔率*/
    String nowSFSOdds;

    /*003 让分胜负d主胜赔率*/
    String firstRFSFFOdds;
    /*003 让分胜负c主队让分*/
    String firstConcede;
    /*003 让分胜负d主负赔率*/
    String firstRFSFSOdds;
    /*003 让分胜负d主胜赔率*/
    String nowRFSFFOdds;
    /*003 让分胜负c主队让分*/
    String nowConcede;
    /*003 让分胜负d主负赔率*/
    String nowRFSFSOdds;

    /*004 大小分d大分赔率*/
    String firstBigOdds;
    /*004 大小分c中位盘分数*/
    String firstPredicateScore;
    /*004 大小分d小分赔率*/
    String firstSmallOdds;
    /*004 大小分d大分赔率*/
    String nowBigOdds;
    /*004 大小分c中位盘分数*/
    String nowPredicateScore;
    /*004 大小分d小分赔率*/
    String nowSmallOdds;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCnName() {
        return companyCnName;
    }

    public void setCompanyCnName(String companyCnName) {
        this.companyCnName = companyCnName;
    }

    public int[] getOddsFloat() {
        return oddsFloat;
    }

    public void setOddsFloat(int[] oddsFloat) {
        this.oddsFloat = oddsFloat;
    }

    public String getFirstSFFOdds() {
        return firstSFFOdds;
    }

    public void setFirstSFFOdds(String firstSFFOdds) {
        this.firstSFFOdds = firstSFFOdds;
    }

    public String getFirstSFSOdds() {
        return firstSFSOdds;
    }

    public void setFirstSFSOdds(String firstSFSOdds) {
        this.firstSFSOdds = firstSFSOdds;
    }

    public String getNowSFFOdds() {
        return nowSFFOdds;
    }

    public void setNowSFFOdds(String nowSFFOdds) {
        this.nowSFFOdds = nowSFFOdds;
    }

    public String getNowSFSOdds() {
        return nowSFSOdds;
    }

    public void setNowSFSOdds(String nowSFSOdds) {
        this.nowSFSOdds = nowSFSOdds;
    }

    public String getFirstRFSFFOdds() {
        return firstRFSFFOdds;
    }

    public void setFirstRFSFFOdds(String firstRFSFFOdds) {
        this.firstRFSFFOdds = firstRFSFFOdds;
    }

    public String getFirstConcede() {
        return firstConcede;
    }

    public void setFirstConcede(String firstConcede) {
        this.firstConcede = firstConcede;
    }

    public String getFirstRFSFSOdds() {
        return firstRFSFSOdds;
    }

    public void setFirstRFSFSOdds(String firstRFSFSOdds) {
        this.firstRFSFSOdds = firstRFSFSOdds;
    }

    public String getNowRFSFFOdds() {
        return nowRFSFFOdds;
    }

    public void setNowRFSFFOdds(String nowRFSFFOdds) {
        this.nowRFSFFOdds = nowRFSFFOdds;
    }

    public String getNowConcede() {
        return nowConcede;
    }

    public void setNowConcede(String nowConcede) {
        this.nowConcede = nowConcede;
    }

    public String getNowRFSFSOdds() {
        return nowRFSFSOdds;
    }

    public void setNowRFSFSOdds(String nowRFSFSOdds) {
        this.nowRFSFSOdds = nowRFSFSOdds;
    }

    public String getFirstBigOdds() {
        return firstBigOdds;
    }

    public void setFirstBigOdds(String firstBigOdds) {
        this.firstBigOdds = firstBigOdds;
    }

    public String getFirstPredicateScore() {
        return firstPredicateScore;
    }

    public void setFirstPredicateScore(String firstPredicateScore) {
        this.firstPredicateScore = firstPredicateScore;
    }

    public String getFirstSmallOdds() {
        return firstSmallOdds;
    }

    public void setFirstSmallOdds(String firstSmallOdds) {
        this.firstSmallOdds = firstSmallOdds;
    }

    public String getNowBigOdds() {
        return nowBigOdds;
    }

    public void setNowBigOdds(String nowBigOdds) {
        this.nowBigOdds = nowBigOdds;
    }

    public String getNowPredicateScore() {
        return nowPredicateScore;
    }

    public void setNowPredicateScore(String nowPredicateScore) {
        this.nowPredicateScore = nowPredicateScore;
    }

    public String getNowSmallOdds() {
        return nowSmallOdds;
    }

    public void setNowSmallOdds(String nowSmallOdds) {
        this.nowSmallOdds = nowSmallOdds;
    }

    /**
     * Builds a new four-element array on each call: the two first values, then the two now values.
     * For example, firstSFFOdds 1.80, firstSFSOdds 1.95, nowSFFOdds 1.75 and nowSFSOdds 2.00 give
     * [1.80, 1.95, 1.75, 2.00]. An unset field yields a null cell rather than an empty string.
     */
    public String[] getColumnTextsForSF(){
        return new String[]{(firstSFFOdds),(firstSFSOdds),(nowSFFOdds),(nowSFSOdds)};
    }
    /**
     * Returns six cells in two groups of three, first then now, each group ordered odds, concede,
     * odds. A caller that indexes cells 0 to 5 relies on that order, so reordering the fields here
     * shifts every column.
     */
    public String[] getColumnTextsForRfSf(){
        return new String[]{firstRFSFFOdds,firstConcede,firstRFSFSOdds,nowRFSFFOdds,nowConcede,nowRFSFSOdds};
    }
    /**
     * Uses the same six-cell layout as getColumnTextsForRfSf, with the predicate score in the
     * middle of each triple. Index 1 holds firstPredicateScore and index 4 holds
     * nowPredicateScore.
     */
    public String[] getColumnTextsForDxf(){
        return new String[]{firstBigOdds,firstPredicateScore,firstSmallOdds,nowBigOdds,nowPredicateScore,nowSmallOdds};
    }
}
