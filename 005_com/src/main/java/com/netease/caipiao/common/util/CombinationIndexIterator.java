package com.netease.caipiao.common.util;

import java.util.Iterator;

class CombinationIndexIterator implements Iterator<int[]> {

    final CombinationIterator source;
    CombinationIndexIterator(CombinationIterator p) {
        source = p;
        hasMore = source.subsetSize > 0;
        
        if (p.subsetSize > 0) {
            next = new int[p.subsetSize];
            for (int i = 0; i < p.subsetSize; i++) {
                next[i] = i;
            }
            next[p.subsetSize - 1]--;
    
        }
        
        lastIndex = source.subsetSize - 1;
    }
        

        private int[] next;
        private boolean hasMore;
    /**
     * Index ofrightmost digit that hasn't reached its maximum.
     */
    private int lastIndex;

    /** Returns true if there are more combinations in which to traverse. */
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int[] next() {
        return advance();
    }

    /**
     * Gets the values in the current combination.
     */
    public int[] advance() {

        /**
         * Moves a combination to the next value if possible. If the rightmost
         * digit has maxed out, the digit to its left will be incremented and
         * the digits to the right will be initialized as the lowest value.
         */
        for(;;){
        
            if (next[lastIndex] < source.setSize - 1) {
    
                next[lastIndex]++;
                if (lastIndex == source.subsetSize -1) {
                    hasMore = (next[0] != (source.setSize-source.subsetSize));
                    break;
                    
                } else {
                    lastIndex++;
                    next[lastIndex] = next[lastIndex - 1];
                }
            } else {
                lastIndex--;            }
        } // for ever

        
        return next;
    }


    public void remove() {
        throw new UnsupportedOperationException();
    }
}
