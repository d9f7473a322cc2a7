/*
 * Keeps a prize group row's stepper in step with its check box. Checking a row whose stepper reads
 * 0 sets it to 1, unchecking sets it to 0, and checking with a nonzero stepper leaves it alone.
 * The prize text is then rebuilt from the item.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.Html;
import android.widget.CompoundButton;

import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;

class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final PrizeOptimizationAdapter outer;
	
	final GroupRowHolder holder;
	
	final PrizeOptimizationBetItem item;
	
	GroupCheckListener(PrizeOptimizationAdapter adapter, GroupRowHolder holder, PrizeOptimizationBetItem item) {
		this.outer = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (holder.stepper.getNumber() == 0) {
				holder.stepper.setNumber(1);
			}
		} else {
			holder.stepper.setNumber(0);
		}
		holder.predictedPrizeView.setText(Html.fromHtml(outer.prizeText(item)));
	}

}
