package com.netease.caipiao.common.util;

import java.util.Iterator;

/**
 * The subsets of subsetSize indices out of 0..setSize-1, in ascending order, each as an ascending
 * int array: CombinationIterator(2, 3) gives {0,1}, {0,2}, {1,2}. The array is reused between
 * steps, so a caller that keeps one copies it.
 */
public class CombinationIterator implements Iterable<int[]> {
    final int subsetSize;
    final int setSize;

    public CombinationIterator(int subsetSize, int setSize) {
        this.subsetSize = subsetSize;
        this.setSize = setSize;
    }

    @Override
    public Iterator<int[]> iterator() {
        return new CombinationIndexIterator(this);
    }
}
