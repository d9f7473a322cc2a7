/*
 * Feeds a grid popup through GridDataSource: item texts, a cell size derived from the grid_bg
 * drawable, and a background resource for each cell position. In multi-choice mode it also reports
 * which positions are checked and that a footer shows. Items are set either as an array or copied
 * from a list, and setMultiChoice and setCheckedPositions together decide the check state.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.popup.GridDataSource;

import java.util.ArrayList;
import java.util.List;

public class GridPopupAdapter implements GridDataSource {
	private CharSequence[] items;	// 要显示的文字
	private boolean multiChoice = false; // 是否多选
	private List<Integer> checkedPositions = new ArrayList<Integer>();
	/**
	 * style picks the sizing branch; at 0, its initial value, cells are scaled up from the
	 * background's size.
	 */
	private int style = 0;
    private Context context;
	
	public GridPopupAdapter(Context ctx) {
        context = ctx;
    }
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	/** 设置要显示的文字列表 */
	public void setItems(CharSequence[] items) {
		// A null array is ignored and the previous items stay; the array is stored as given.
		if(items != null) {
			this.items = items;
		}
	}

	public void setItems(List<CharSequence> items) {
		// A null or empty list is ignored, so it cannot clear the items. Otherwise the texts are
		// copied into a new array.
		if(items != null && items.size() > 0) {
			this.items = new CharSequence[items.size()];
			for(int i = 0 ; i < this.items.length; i ++) {
				this.items[i] = items.get(i);
			}
		}
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// An index outside the items, or having no items at all, gives an empty string instead of
		// an exception.
		return items != null && index >= 0 && index < items.length ? items[index] : "";
	}
	@Override
	public int getCellWidth() {
	    // At style 0 a cell is twice the background's minimum width and one and a half times its
	    // height, using integer division. A 60 by 40 background gives a 120 by 60 cell.
	    return style == 0 ? getItemBackground().getMinimumWidth() * 2 : getItemBackground().getMinimumWidth();
	}
	@Override
	public int getCellHeight() {
	    return style == 0 ? (getItemBackground().getMinimumHeight()) * 3 / 2 : getItemBackground().getMinimumHeight();
	}
	
	private Drawable getItemBackground() {
	    // A drawable is loaded from resources on each call, so every size query loads it again.
	    return style == 1?context.getResources().getDrawable(R.drawable.grid_bg) : style == 2 ? context.getResources().getDrawable(R.drawable.grid_bg) : context.getResources().getDrawable(R.drawable.grid_bg);
	}
	@Override
	public int getBackgroundTopRight(int position) {
	    // The position argument is not read; the resource depends only on style.
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
	}
	@Override
	public int getBackgroundTopLeft(int position) {
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
	}
	@Override
	public int getBackgroundDefault(int position) {
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
	}
	@Override
	public int getBackgroundSingleRowRight(int position) {
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
	   
	}
	@Override
	public int getBackgroundSingleRowLeft(int position) {
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
    }
	
	@Override
	public int getBackgroundBottomRight(int position) {
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
	}
	@Override
	public int getBackgroundBottomLeft(int position) {
	    return style == 1 ? R.drawable.grid_bg : style == 2 ? R.drawable.grid_bg : R.drawable.grid_bg;
	}
	
	//========== 复选功能相关
	public void setCheckedPositions(List<Integer> positions) {
		if(positions != null) {
			// The list is stored by reference, so later changes by the caller change which
			// positions report as checked.
			this.checkedPositions = positions;
		}
	}

	@Override
	public boolean isChecked(int position) {
		// Positions report as checked only in multi-choice mode. The int is boxed for contains, so
		// positions match by value.
		return showsFooter() ? checkedPositions.contains(position) : false;
	}

	@Override
	public boolean showsFooter() {
		return multiChoice;
	}
	
	public void setMultiChoice(boolean multiChoice) {
		this.multiChoice = multiChoice;
	}
}
