/*
 * Supplies a popup grid with one row per category, each row holding a group of number labels.
 * setData stores both arrays together, so the row count comes from the categories and each row's
 * length from its group. Cell width and button height are read from the title drawable's minimum
 * size, enlarged by 3/2 on large or high-resolution screens. Each background getter returns the
 * selected background for a position found in selectedPositions and the title background
 * otherwise.
 */
package com.netease.caipiao.szc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GridDataSource;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * k3 表格数据适配器
 * 
 */
public class K3GridAdapter implements GridDataSource {

	private Context context;
	private String[] categoryNames;
	private List<CharSequence[]> numberGroups;
    /**
     * Returned by every background getter for a selected position; set in the constructor.
     */
    private int selectedBackgroundRes;

	/**
	 * Only consulted by isItemChecked, which also requires selectable.
	 */
	private List<Integer> checkedPositions = new ArrayList<Integer>();
	private boolean selectable = false;
	/**
	 * 0 makes getColumnCount use the drawable's width; any other value uses its height.
	 */
	private int gridStyle = 0;
	
	public K3GridAdapter(Context context) {
		this.context = context;
		selectedBackgroundRes = R.drawable.k3_jiajiang_grid_title_bg;
	}

	/**
	 * The list is kept by reference, so later changes by the caller show up in the background
	 * getters.
	 */
	public void setSelectedPositions(List<Integer> selectedPositions) {
		this.selectedPositions = selectedPositions;
	}

	private List<Integer> selectedPositions;

	@Override
	public int getItemCount(int row) {
		// Before setData every row reports 0 items; afterwards the row must be inside
		// numberGroups.
		return numberGroups != null ? numberGroups.get(row).length : 0;
	}

	@Override
	public int getRowCount() {
		// Counts categories, not groups. setData stores both only together, so a non-null
		// numberGroups means categoryNames is set.
		return numberGroups != null ? categoryNames.length : 0;
	}

	public void setData(List<CharSequence[]> numberGroups, String[] categories) {
		// Either array being null leaves the previous data unchanged.
		if (numberGroups == null || categories == null) {
			return;
		}

		this.numberGroups = numberGroups;
		this.categoryNames = categories;
	}

	@Override
	public CharSequence getItemText(int row, int column) {
		// A row outside the groups gives an empty string; the column is not range-checked and must
		// be within that row's group.
		return numberGroups != null && row >= 0 && row < numberGroups.size() ? numberGroups.get(row)[column] : "";
	}

	@Override
	public int getColumnCount() {
		// Returns a pixel size from the drawable, not a count. A minimum width of 61 becomes
		// 61*3/2 = 91 with integer division on large or high-resolution screens, otherwise 61.
		if (gridStyle == 0) {
			if (StringUtils.isLargeScreen(this.context) || StringUtils.isHighResolution(this.context)) {
				return (int) ((getTitleDrawable().getMinimumWidth() * 3) / 2);
			} else {
				return getTitleDrawable().getMinimumWidth();
			}
		} else {
			if (StringUtils.isLargeScreen(this.context) || StringUtils.isHighResolution(this.context)) {
				return (int) ((getTitleDrawable().getMinimumHeight() * 3) / 2);
			} else {
				return getTitleDrawable().getMinimumHeight();
			}
		}
		
	}

	@Override
	public int getButtonHeight() {
		// Both styles use the drawable's minimum height, times 3/2 on large or high-resolution
		// screens, so 40 gives 60.
		if (gridStyle == 0) {
			if (StringUtils.isLargeScreen(this.context) || StringUtils.isHighResolution(this.context)) {
				return (int) ((getTitleDrawable().getMinimumHeight() * 3) / 2);
			} else {
				return getTitleDrawable().getMinimumHeight();
			}

		} else {
			if (StringUtils.isLargeScreen(this.context) || StringUtils.isHighResolution(this.context)) {
				return (int) ((getTitleDrawable().getMinimumHeight() * 3) / 2);
			} else {
				return getTitleDrawable().getMinimumHeight();
			}
		}
	}

	/**
	 * Loaded fresh from resources on every call; all three style branches load the same drawable.
	 */
	private Drawable getTitleDrawable() {
		Resources mResources = this.context.getResources();
		if(gridStyle == 1){
			Drawable mDrawable = mResources.getDrawable(R.drawable.k3_grid_title_bg);
			return mDrawable;
		} else if(gridStyle == 2) {
			Drawable mDrawable = mResources.getDrawable(R.drawable.k3_grid_title_bg);
			return mDrawable;
		} else {
			Drawable mDrawable = mResources.getDrawable(R.drawable.k3_grid_title_bg);
			return mDrawable;
		}
	}
	
	@Override
	public int getTopRightBackground(int position) {
		// A null or empty selection falls through to the default; otherwise any matching entry
		// returns the selected background.
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public int getTopLeftBackground(int position) {
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public int getMiddleBackground(int position) {
		// Same rule as the corner getters: a selected position wins, otherwise the title
		// background.
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public int getSingleRightBackground(int position) {
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public int getSingleLeftBackground(int position) {
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public int getBottomRightBackground(int position) {
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public int getBottomLeftBackground(int position) {
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.k3_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.k3_grid_title_bg;
		} else {
			return R.drawable.k3_grid_title_bg;
		}
	}

	@Override
	public View getRowHeader(int row) {
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		// Inflated anew on each call without a parent; the row must be within categoryNames.
		View view = mInflater.inflate(R.layout.k3_category_grid_view, null);
		((TextView) view.findViewById(R.id.category)).setText(categoryNames[row]);
		return view;
	}

	/**
	 * Adds the lengths of all earlier groups to the column, so lengths 6, 6, 3 with row 2, column
	 * 1 give 13. Data must be set and the row within the groups.
	 */
	public int getFlatPosition(int row, int column) {
		int postion = 0;
		for (int i = 0; i < row; i++) {
			postion += numberGroups.get(i).length;
		}
		return postion + column;
	}

	@Override
	public boolean isItemChecked(int position) {
		// True only when selectable and the position is in checkedPositions.
		return hasActionButtons() && checkedPositions.contains(position);
	}

	@Override
	public boolean hasActionButtons() {
		return selectable;
	}

}
