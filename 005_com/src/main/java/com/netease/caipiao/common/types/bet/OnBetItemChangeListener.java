/*
 * A single no-argument callback that tells its implementer a bet item has changed.
 */
package com.netease.caipiao.common.types.bet;

public interface OnBetItemChangeListener {
    
    void onBetItemChanged();
}
