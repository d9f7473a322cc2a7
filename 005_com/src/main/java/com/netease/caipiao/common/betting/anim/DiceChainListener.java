/*
 * Adapts the dice panel's callbacks for DiceBetView. On a start callback it hides the owner's dice
 * panel, then forwards the call. It passes end callbacks through unchanged. A null inner listener
 * is allowed, and then only the hiding happens.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

class DiceChainListener implements DicePanelListener {
	final DiceBetView owner;
	final DicePanelListener listener;

	DiceChainListener(DiceBetView owner, DicePanelListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(DicePanelView view) {
		if(listener != null) {
			listener.onAnimationEnd(view);
		}
	}

	@Override
	public void onAnimationStart(DicePanelView view) {
		owner.dicePanel.setVisibility(View.GONE);
		if(listener != null) {
			listener.onAnimationStart(view);
		}
	}

}
