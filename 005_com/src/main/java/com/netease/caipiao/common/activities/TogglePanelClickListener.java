/*
 * Click handler that expands or collapses a panel and swaps the arrow icon drawn at the right end
 * of the toggle text.
 */
package com.netease.caipiao.common.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;

class TogglePanelClickListener implements View.OnClickListener {
	
	TogglePanelClickListener(OrderDetailActivity own, ViewGroup panel, TextView toggle) {
		this.activity = own;
		this.panel = panel;
		this.arrowView = toggle;
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, counts as collapsed and opens the
		// panel. A collapsed panel shows icon_up, and an expanded one shows icon_down.
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			Drawable icon_up = activity.getResources().getDrawable(R.drawable.icon_up);
			arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_up, null);
		} else {
			panel.setVisibility(View.VISIBLE);
			Drawable icon_down = activity.getResources().getDrawable(R.drawable.icon_down);
			arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_down, null);
		}
	}
	
	final OrderDetailActivity activity;
	final ViewGroup panel;
	final TextView arrowView;

}
