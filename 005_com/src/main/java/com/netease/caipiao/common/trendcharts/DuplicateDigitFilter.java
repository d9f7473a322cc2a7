/*
 * Formatter rule that matches a record whose drawn numbers contain digitIndex more than once; its
 * fill hook shows the record's miss count for that digit, and its row hook gives the cell header
 * styling.
 */
package com.netease.caipiao.common.trendcharts;

/**
 * 重号筛选
 */
final class DuplicateDigitFilter extends ConditionalFormatter
{

    @Override
    boolean matches(TrendRecord record)
    {
        // Counts occurrences of digitIndex: numbers {3,3,7} with digitIndex 3 give a count of 2,
        // so the record matches.
        int i = 0;
        int[] numbers = record.numbers;
        int j = numbers.length;
        int l = 0;
        for (; i < j; i++)
        {
            int k = numbers[i];
            if (k == digitIndex)
                l++;
        }

        return l > 1;
    }

    @Override
    void appendEmpty(TrendCell recordCell, TrendRecord record)
    {
        if (record.digits != null)
        {
            // digitIndex is 1-based here, so digitIndex 3 reads digits[2]; a digitIndex of 0 would
            // index out of range.
            recordCell.text = String.valueOf(record.digits[digitIndex - 1]);
            recordCell.backgroundColor = TrendChartRenderer.colorMissCount;
        }
    }

    @Override
    void appendRow(TrendCell recordCell, TrendRecord record, boolean skipEmpty)
    {
        recordCell.backgroundColor = -1;
        recordCell.textColor = TrendChartRenderer.colorHeaderText;
        recordCell.header = true;
    }

    DuplicateDigitFilter(String filterLabel, int digitIndex)
    {
        super(filterLabel);
        this.digitIndex = digitIndex;
    }

    final int digitIndex;
}
