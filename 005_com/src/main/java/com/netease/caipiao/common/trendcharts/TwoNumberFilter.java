/*
 * Matches a TrendRecord when both of its two configured numbers appear among the record's numbers.
 * The key passed to ConditionalFormatter is the two values written one after the other.
 */
package com.netease.caipiao.common.trendcharts;

public abstract class TwoNumberFilter extends ConditionalFormatter {
    private int numberA;
    private int numberB;

    public TwoNumberFilter(int numberA, int numberB) {
        // The two decimal strings are joined with no separator. For example, (3, 12) gives "312".
        super(String.valueOf(numberA) + numberB);
        this.numberA = numberA;
        this.numberB = numberB;
    }

    /**
     * 号码列表中同时存在numberA和numberB时返回true。
     */
    @Override
    boolean matches(TrendRecord record) {
        boolean matchA = false;
        boolean matchB = false;
        // The order does not matter. The flags only record whether each number was seen at least
        // once.
        for (int value : record.numbers) {
            if (value == numberA) {
                matchA = true;
            } else if (value == numberB) {
                matchB = true;
            }
        }
        return matchA && matchB;
    }
}
