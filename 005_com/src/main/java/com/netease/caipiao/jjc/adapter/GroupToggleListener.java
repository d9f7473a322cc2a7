/*
 * Handles a tap on a prize group row's combination text by collapsing or expanding that group in
 * the list. It swaps the arrow drawable to match: collapsing shows the down arrow and expanding
 * shows the up arrow. The group position is fixed when the listener is created during binding.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.ExpandableListView;

import com.netease.caipiao.R;

class GroupToggleListener implements View.OnClickListener {

	final PrizeOptimizationAdapter outer;
	
	final ExpandableListView listView;
	
	final int groupPosition;
	
	final GroupRowHolder holder;
	
	GroupToggleListener(PrizeOptimizationAdapter adapter, ExpandableListView listView, int groupPosition, GroupRowHolder holder) {
		this.outer = adapter;
		this.listView = listView;
		this.groupPosition = groupPosition;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (listView.isGroupExpanded(groupPosition)) {
			listView.collapseGroup(groupPosition);
			holder.combinationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_down1);
		} else {
			listView.expandGroup(groupPosition);
			holder.combinationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_up1);
		}
	}

}
