/*
 * Describes one bet combination: a list of match indexes, a list of scheme values, a per-unit
 * prize and a count. getTotalPrize multiplies prize by count, and compareTo orders items by that
 * total, highest first. The count starts at 0 and is raised through increment.
 */
package com.netease.plugin.sportlive.type;

import java.util.List;

public class PrizeOptimizationBetItem implements Comparable<PrizeOptimizationBetItem> {

    private List<Integer> matchIndexList = null;
    private List<Integer> bettingSchemeList = null;
    private double prize = 0;
    private int count;

    public PrizeOptimizationBetItem() {

    }

    public PrizeOptimizationBetItem(List<Integer> matchIndexList, List<Integer> bettingSchemeList, double pz) {
        this.matchIndexList = matchIndexList;
        this.bettingSchemeList = bettingSchemeList;
        this.prize = pz;
    }

    public List<Integer> getMatchIndexList() {
        return matchIndexList;
    }

    public void setMatchIndexList(List<Integer> matchIndexList) {
        this.matchIndexList = matchIndexList;
    }

    public List<Integer> getBettingSchemeList() {
        return bettingSchemeList;
    }

    public void setBettingSchemeList(List<Integer> bettingSchemeList) {
        this.bettingSchemeList = bettingSchemeList;
    }

    public double getPrize() {
        return prize;
    }

    public void setPrize(double prize) {
        this.prize = prize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void increment() {
        this.count += 1;
    }

    public void increment(int count) {
        this.count += count;
    }

    public double getTotalPrize() {
        return prize * count;
    }

    @Override
    public int compareTo(PrizeOptimizationBetItem arg) {
        // The arguments are reversed, so sorting gives descending totals: items with totals 12.0
        // and 8.0 sort as 12.0 then 8.0. An item with count 0 has a total of 0 and sorts after any
        // positive total.
        return Double.compare(arg.getTotalPrize(), getTotalPrize());
    }

    /**
     * Single-method callback for code that listens for bet item changes.
     */
    public interface OnBetItemChangeListener {
        void onBetItemChanged();
    }
}
