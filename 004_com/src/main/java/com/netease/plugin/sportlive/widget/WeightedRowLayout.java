/*
 * Builds a row of text cells sized by weight over a border-coloured background, so the gaps
 * between cells show as dividers. The constructor sets up the border, and populate replaces all
 * cells.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

public class WeightedRowLayout extends LinearLayout {

	int dividerWidth = 1;
	/**
	 * Recomputed in the constructor from the cell_border_width dimension.
	 */
	int[] paddings = new int[] {dividerWidth, dividerWidth, dividerWidth, dividerWidth};
	private boolean hideLastDivider;
	
	public WeightedRowLayout(Context context, boolean hideLastDivider) {
		super(context);
		this.setBackgroundColor(context.getResources().getColor(R.color.cell_border_color));
		this.setOrientation(LinearLayout.HORIZONTAL);
		dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.cell_border_width);
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		paddings = new int[] {dividerWidth, dividerWidth, dividerWidth, dividerWidth};
		// Top and bottom padding of one divider width lets the border show above and below the
		// cells.
		this.setPadding(0, paddings[1], 0, paddings[3]);
		this.hideLastDivider = hideLastDivider;
	}
	
	public void populate(int[] weights, int gravity) {
		removeAllViews();
		int paddingDp = 4;
		int padding = SportUtils.dpToPx(getContext(), paddingDp);
		int totalWeight = 0;
		for (int i: weights) {
			totalWeight += i;
		}
		
		// For weights 1, 2, 1 the sum is 4, so the cells get a quarter, a half and a quarter of
		// the width left after margins.
		this.setWeightSum(totalWeight);
		
		for (int i = 0; i < weights.length; i++) {
			TextView cell = new TextView(getContext());
			cell.setBackgroundColor(getContext().getResources().getColor(R.color.cell_bg_color));
			cell.setTextColor(getContext().getResources().getColor(R.color.cell_text_color));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			params.weight = weights[i];
			cell.setMinLines(1);
			cell.setPadding(padding, padding, padding, padding);
			// With hideLastDivider true, no cell gets a right margin; with false, every cell but
			// the last does.
			if (!hideLastDivider && i != weights.length -1) {
				params.rightMargin = dividerWidth;
			}
			cell.setGravity(gravity);
			addView(cell, params);
		}
	}
}
