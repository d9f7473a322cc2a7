/*
 * Holds one company's opening and current values for three odds markets and exposes each market as
 * a six-cell row of strings. Setters fill the fields. getColumnTextsForOupei,
 * getColumnTextsForAsia and getColumnTextsForDxp then build rows laid out as the three first
 * values followed by the three now values. Values stay text throughout, with no parsing or
 * formatting.
 */
package com.netease.plugin.sportlive.type;

/**
 * Fields have package access, so same-package code can set them without the setters. The row
 * builders still read them through the getters.
 */
public class LiveMatchOddsCore {

    String companyId;
    String companyCnName;
    /**
     * oddsFloat is kept by reference and is not included in any row built below.
     */
    int[] oddsFloat;

    /*赔率数组*/
    String firstHostOdds;
    String firstDrawOdds;
    String firstVisitOdds;
    String nowHostOdds;
    String nowDrawOdds;
    String nowVisitOdds;

    /*让分*/
    String firstHostLevel;
    String firstConcede;
    String firstVisitLevel;
    String nowHostLevel;
    String nowConcede;
    String nowVisitLevel;


    /*大小球*/
    String firstBigLevel;
    String firstHandicap;
    String firstSmallLevel;
    String nowBigLevel;
    String nowHandicap;
    String nowSmallLevel;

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

    public String getFirstHostOdds() {
        return firstHostOdds;
    }

    public void setFirstHostOdds(String firstHostOdds) {
        this.firstHostOdds = firstHostOdds;
    }

    public String getFirstDrawOdds() {
        return firstDrawOdds;
    }

    public void setFirstDrawOdds(String firstDrawOdds) {
        this.firstDrawOdds = firstDrawOdds;
    }

    public String getFirstVisitOdds() {
        return firstVisitOdds;
    }

    public void setFirstVisitOdds(String firstVisitOdds) {
        this.firstVisitOdds = firstVisitOdds;
    }

    public String getNowHostOdds() {
        return nowHostOdds;
    }

    public void setNowHostOdds(String nowHostOdds) {
        this.nowHostOdds = nowHostOdds;
    }

    public String getNowDrawOdds() {
        return nowDrawOdds;
    }

    public void setNowDrawOdds(String nowDrawOdds) {
        this.nowDrawOdds = nowDrawOdds;
    }

    public String getNowVisitOdds() {
        return nowVisitOdds;
    }

    public void setNowVisitOdds(String nowVisitOdds) {
        this.nowVisitOdds = nowVisitOdds;
    }

    public String getFirstHostLevel() {
        return firstHostLevel;
    }

    public void setFirstHostLevel(String firstHostLevel) {
        this.firstHostLevel = firstHostLevel;
    }

    public String getFirstConcede() {
        return firstConcede;
    }

    public void setFirstConcede(String firstConcede) {
        this.firstConcede = firstConcede;
    }

    public String getFirstVisitLevel() {
        return firstVisitLevel;
    }

    public void setFirstVisitLevel(String firstVisitLevel) {
        this.firstVisitLevel = firstVisitLevel;
    }

    public String getNowHostLevel() {
        return nowHostLevel;
    }

    public void setNowHostLevel(String nowHostLevel) {
        this.nowHostLevel = nowHostLevel;
    }

    public String getNowConcede() {
        return nowConcede;
    }

    public void setNowConcede(String nowConcede) {
        this.nowConcede = nowConcede;
    }

    public String getNowVisitLevel() {
        return nowVisitLevel;
    }

    public void setNowVisitLevel(String nowVisitLevel) {
        this.nowVisitLevel = nowVisitLevel;
    }

    public String getFirstBigLevel() {
        return firstBigLevel;
    }

    public void setFirstBigLevel(String firstBigLevel) {
        this.firstBigLevel = firstBigLevel;
    }

    public String getFirstHandicap() {
        return firstHandicap;
    }

    public void setFirstHandicap(String firstHandicap) {
        this.firstHandicap = firstHandicap;
    }

    public String getFirstSmallLevel() {
        return firstSmallLevel;
    }

    public void setFirstSmallLevel(String firstSmallLevel) {
        this.firstSmallLevel = firstSmallLevel;
    }

    public String getNowBigLevel() {
        return nowBigLevel;
    }

    public void setNowBigLevel(String nowBigLevel) {
        this.nowBigLevel = nowBigLevel;
    }

    public String getNowHandicap() {
        return nowHandicap;
    }

    public void setNowHandicap(String nowHandicap) {
        this.nowHandicap = nowHandicap;
    }

    public String getNowSmallLevel() {
        return nowSmallLevel;
    }

    public void setNowSmallLevel(String nowSmallLevel) {
        this.nowSmallLevel = nowSmallLevel;
    }

    /**
     * Builds a new array on each call, reading through the getters rather than the fields, so a
     * subclass that overrides a getter changes the matching cell. For example, first values 2.10,
     * 3.20, 3.50 and now values 2.05, 3.25, 3.60 give [2.10, 3.20, 3.50, 2.05, 3.25, 3.60]. Unset
     * fields become null cells.
     */
    public String[] getColumnTextsForOupei(){
        return new String[]{getFirstHostOdds(),getFirstDrawOdds(),getFirstVisitOdds(),
                getNowHostOdds(),getNowDrawOdds(),getNowVisitOdds()};
    }
    /**
     * Cell order is first host level, first concede, first visit level, then the same three for
     * now. Index 1 and index 4 therefore hold the two concede values, and callers that pick
     * columns by index depend on this order.
     */
    public String[] getColumnTextsForAsia(){
        return new String[]{getFirstHostLevel(),getFirstConcede(),getFirstVisitLevel(),
                getNowHostLevel(),getNowConcede(),getNowVisitLevel()};
    }
    /**
     * Uses the same layout with the handicap in the middle of each triple. Cells 1 and 4 are
     * firstHandicap and nowHandicap, with the big and small levels on either side.
     */
    public String[] getColumnTextsForDxp(){
        return new String[]{getFirstBigLevel(),getFirstHandicap(),getFirstSmallLevel(),
                getNowBigLevel(),getNowHandicap(),getNowSmallLevel()};
    }

}
