/*
 * Callback that ClearanceAdapter invokes after a row click with position and new checked state.
 */
package com.netease.caipiao.common.adapter;

public interface OnClearanceCheckListener {
    public void onCheckChanged(int index, boolean isChecked);
}
