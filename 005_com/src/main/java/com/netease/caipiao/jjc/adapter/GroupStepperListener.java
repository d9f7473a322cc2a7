/*
 * Reacts to a stepper change on one prize group row. It caps the value so that the counts of all
 * items sum to at most 250000, stores the value in the item at position - 1, syncs the check box
 * and prize text, and notifies the change listener. A stepper refresh is posted 200 ms later on
 * every call.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.Html;

import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.widget.OnIntValueListener;

class GroupStepperListener implements OnIntValueListener {

	final PrizeOptimizationAdapter outer;

	final int position;

	final GroupRowHolder holder;

	final PrizeOptimizationBetItem item;

	GroupStepperListener(PrizeOptimizationAdapter adapter, int position, GroupRowHolder holder,
			PrizeOptimizationBetItem item) {
		this.outer = adapter;
		this.position = position;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onValueChanged(int value) {
		int remainCount = 250000 - outer.totalCount();
		// The cap is the free room plus this item's own current count. Example: with a total of
		// 249990 and this item at 10, the room is 10 and the cap is 20, so a value of 25 is pulled
		// back to 20.
		int maxNumber = remainCount + outer.items.get(position - 1).getCount();
		if (value > maxNumber) {
			holder.stepper.setNumber(maxNumber);
		} else {
			outer.items.get(position - 1).setCount(value);
			holder.checkBox.setChecked(value > 0);
			holder.predictedPrizeView.setText(Html.fromHtml(outer.prizeText(item)));
			outer.changeListener.onBetItemChanged();
		}
		holder.stepper.postDelayed(new DelayedRefresh(this), 200);
	}

}
