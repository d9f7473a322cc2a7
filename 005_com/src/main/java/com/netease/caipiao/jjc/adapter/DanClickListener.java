/*
 * Click handler for a row's dan toggle. It flips the dan flag for its group on the F9BetItem
 * stored in the view's tag and reports the new state with ball index 100.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.F9BetItem;

class DanClickListener implements View.OnClickListener {

	private final int groupIndex;
	final ConfirmAdapter parent;
	
	public DanClickListener(ConfirmAdapter parent, int groupIndex) {
		this.parent = parent;
		this.groupIndex = groupIndex;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof F9BetItem && v.getId() == R.id.dan) {
			F9BetItem f9Item = (F9BetItem) v.getTag();
			f9Item.setSomeDan(groupIndex, !f9Item.getSomeDan(groupIndex));
			if (parent.listener != null) {
				parent.listener.onBallChanged(groupIndex, 100,
						f9Item.getSomeDan(groupIndex));
			}
		}
	}
}
