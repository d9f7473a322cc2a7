/*
 * Holds one optimized bet: the match indices and betting-scheme choices it covers, a per-unit
 * prize and a multiplier count. getTotalPrize multiplies prize by count, and compareTo orders
 * items by that total, largest first. Both lists are stored as passed in, not copied.
 */
package com.netease.caipiao.common.types.bet;

import java.util.List;

public class PrizeOptimizationBetItem implements Comparable<PrizeOptimizationBetItem> {

    private List<Integer> matchIndexList;

    private List<Integer> bettingSchemeList;

    private double prize;

    private int count;

    /**
     * Leaves both lists null and prize and count at 0 until the setters run.
     */
    public PrizeOptimizationBetItem() {
    }

    public PrizeOptimizationBetItem(List<Integer> matchIndexList, List<Integer> bettingSchemeList, double prize) {
        this.matchIndexList = matchIndexList;
        this.bettingSchemeList = bettingSchemeList;
        this.prize = prize;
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
        this.count ++;
    }

    public void increment(int count) {
        this.count += count;
    }

    public double getTotalPrize() {
        return this.prize * this.count;
    }

    @Override
    public int compareTo(PrizeOptimizationBetItem another) {
        // The arguments are reversed to get descending order: a prize of 2.5 with count 4 totals
        // 10.0 and sorts before a total of 8.0.
        return Double.compare(another.getTotalPrize(), this.getTotalPrize());
    }
}
