/*
 * Empty-bet view that keeps the base layout unchanged. It has no animation and returns null as its
 * bet item. It always reports its animation as finished.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;

import com.netease.caipiao.common.types.bet.BetItem;

/**
 * 默认空视图
 * 
 */
public class PlainBetEmptyView extends BetEmptyView {

	public PlainBetEmptyView(Context context) {
		super(context);
	}

	@Override
	public void playAnimation() {
	}

	@Override
	public BetItem getBetItem() {
		return null;
	}

	@Override
	public boolean getIsFinishAnimation() {
		return true;
	}
}
