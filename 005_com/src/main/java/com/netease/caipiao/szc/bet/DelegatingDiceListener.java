/*
 * Wraps a mode-specific dice listener so the shared panel work runs around it. When the dice
 * animation starts, the dice panel is hidden, then the delegate's start callback runs, then the
 * slider is collapsed. The end callback is passed straight through, and a null delegate is
 * allowed.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

/** Installed around the mode-specific listeners: hides the dice panel and forwards all callbacks. */
class DelegatingDiceListener implements DicePanelListener {

    final K3BetWayPanel host;
    final DicePanelListener delegate;

    DelegatingDiceListener(K3BetWayPanel host, DicePanelListener delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(DicePanelView dicePanelView) {
        if (delegate != null) {
            delegate.onAnimationEnd(dicePanelView);
        }
    }

    @Override
    public void onAnimationStart(DicePanelView dicePanelView) {
        // INVISIBLE rather than GONE, so the panel keeps its space in the layout while it is
        // hidden.
        host.activity.dicePanel.setVisibility(View.INVISIBLE);
        if (delegate != null) {
            delegate.onAnimationStart(dicePanelView);
        }
        host.activity.sliderView.collapse(false);
    }
}
