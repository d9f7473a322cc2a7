package com.netease.caipiao.common.widget;

/**
 * Notified when the first index of a pair changes, with the old and new index.
 */
public interface OnPairChangedListener {
	
    /**
     * @param oldFirstIndex the index before the change
     * @param newFirstIndex the index after the change
     */
    void onPairChanged(int oldFirstIndex, int newFirstIndex);
}
