/*
 * Resets DiceBetView when the panel reports that its animation has started: the betting flag is
 * cleared, the static dice are shown again, and both the panel and the animation frame are hidden.
 * End callbacks are ignored.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

class DiceEndListener implements DicePanelListener {
	final DiceRollTask task;

	DiceEndListener(DiceRollTask task) {
		this.task = task;
	}

	@Override
	public void onAnimationEnd(DicePanelView view) {
	}

	@Override
	public void onAnimationStart(DicePanelView view) {
		task.owner.setBetting(Boolean.FALSE);
		task.owner.setBettingViewVisibility(View.VISIBLE);
		task.owner.dicePanel.setVisibility(View.GONE);
		task.owner.animFrame.setVisibility(View.GONE);
	}
}
