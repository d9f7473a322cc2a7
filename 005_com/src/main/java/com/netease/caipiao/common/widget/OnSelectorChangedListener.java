package com.netease.caipiao.common.widget;

/**
 * Told which SelectorView changed and the value now selected.
 */
public interface OnSelectorChangedListener {
    public void onSelectorChanged(SelectorView view, int selected);
}
