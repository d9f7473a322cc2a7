/*
 * Hands the context, colour list and check style unchanged to CheckableGridAdapter, and overrides
 * all seven of its position-based background getters so that each one returns the same grid_bg
 * drawable. Whichever corner, edge, single-row or middle background the base class asks for, it
 * gets that one resource.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CheckableGridAdapter;

public class GridStyleAdapter extends CheckableGridAdapter {

	public GridStyleAdapter(Context context, ColorStateList colorList,
			int checkStyle) {
		super(context, colorList, checkStyle);
	}

	@Override
	public int getSingleRowLeftBg() {
		return R.drawable.grid_bg;
	}

	@Override
	public int getSingleRowRightBg() {
		return R.drawable.grid_bg;
	}

	@Override
	public int getTopLeftBg() {
		return R.drawable.grid_bg;
	}

	@Override
	public int getTopRightBg() {
		return R.drawable.grid_bg;
	}

	@Override
	public int getBottomLeftBg() {
		return R.drawable.grid_bg;
	}

	@Override
	public int getBottomRightBg() {
		return R.drawable.grid_bg;
	}

	@Override
	public int getMiddleBg() {
		return R.drawable.grid_bg;
	}
}
