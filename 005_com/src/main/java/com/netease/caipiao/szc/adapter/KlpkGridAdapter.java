/*
 * Supplies a popup grid of category rows, each holding a group of number labels, like the K3 grid
 * but with taller buttons and plainer row headers. setData must run before rows are read; the row
 * count follows the categories and each row's length follows its group. Cell width comes from the
 * title drawable's minimum size, and button height from its minimum height scaled by 1.8 or 1.2.
 * Any position listed in selectedPositions gets the selected background from every background
 * getter.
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

public class KlpkGridAdapter implements GridDataSource {

	private Context context;
	private String[] categoryNames;
	private List<CharSequence[]> numberGroups;
    /**
     * Background returned for selected positions; fixed in the constructor.
     */
    private int selectedBackgroundRes;

	/**
	 * Read only by isItemChecked, together with selectable.
	 */
	private List<Integer> checkedPositions = new ArrayList<Integer>();
	private boolean selectable = false;
	/**
	 * 0 picks the drawable's width for getColumnCount; any other value picks its height.
	 */
	private int gridStyle = 0;
	
	public KlpkGridAdapter(Context context) {
		this.context = context;
		selectedBackgroundRes = R.drawable.klpk_jiajiang_grid_title_bg;
	}

	private List<Integer> selectedPositions;



	/**
	 * Stored by reference, so later edits to the caller's list affect the next background lookup.
	 */
	public void setSelectedPositions(List<Integer> selectedPositions) {
		this.selectedPositions = selectedPositions;
	}



	public void setData(List<CharSequence[]> numberGroups, String[] categories) {
		// Ignores the call if either array is null, keeping any earlier data.
		if (numberGroups == null || categories == null) {
			return;
		}

		this.numberGroups = numberGroups;
		this.categoryNames = categories;
	}

	

	@Override
	public int getColumnCount() {
		// Returns pixels, not a count. A minimum width of 61 gives 91 on large or high-resolution
		// screens (61*3/2 with integer division), otherwise 61.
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
		// Unlike the width, the height is scaled by float factors. A minimum height of 50 gives 90
		// (1.8) on large or high-resolution screens and 60 (1.2) otherwise, truncated to int.
		if (gridStyle == 0) {
			if (StringUtils.isLargeScreen(this.context) || StringUtils.isHighResolution(this.context)) {
				return (int) ((getTitleDrawable().getMinimumHeight() * 1.8f));
			} else {
				return (int) ((getTitleDrawable().getMinimumHeight()* 1.2f));
			}
			
		} else {
			if (StringUtils.isLargeScreen(this.context) || StringUtils.isHighResolution(this.context)) {
				return (int) ((getTitleDrawable().getMinimumHeight()* 1.8f));
			} else {
				return (int) ((getTitleDrawable().getMinimumHeight()* 1.2f));
			}
		}
	}

	/**
	 * Loaded from resources on each call; every style branch returns the same drawable.
	 */
	private Drawable getTitleDrawable() {
		Resources mResources = this.context.getResources();
		if(gridStyle == 1){
			Drawable mDrawable = mResources.getDrawable(R.drawable.klpk_grid_title_bg);
			return mDrawable;
		} else if(gridStyle == 2) {
			Drawable mDrawable = mResources.getDrawable(R.drawable.klpk_grid_title_bg);
			return mDrawable;
		} else {
			Drawable mDrawable = mResources.getDrawable(R.drawable.klpk_grid_title_bg);
			return mDrawable;
		}
	}
	
	@Override
	public int getTopRightBackground(int position) {
		// A matching entry in a non-empty selection returns the selected background; otherwise the
		// title background.
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
		}
	}

	@Override
	public int getTopLeftBackground(int position) {
		// Same selection rule as the top-right getter.
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
		}
	}

	@Override
	public int getMiddleBackground(int position) {
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			for (int i : this.selectedPositions) {
				if (i == position) {
					return this.selectedBackgroundRes;
				}
			}
		}
		if(gridStyle == 1){
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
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
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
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
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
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
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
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
			return R.drawable.klpk_grid_title_bg;
		} else if(gridStyle == 2){
			return R.drawable.klpk_grid_title_bg;
		} else {
			return R.drawable.klpk_grid_title_bg;
		}
	}

	@Override
	public boolean isItemChecked(int position) {
		// True only if selectable and the position was checked.
		return hasActionButtons() && checkedPositions.contains(position);
	}

	@Override
	public boolean hasActionButtons() {
		return selectable;
	}

	@Override
	public int getRowCount() {
		// Counts categories; setData sets categoryNames together with numberGroups, so it is
		// non-null here.
		return numberGroups != null ? categoryNames.length : 0;
	}

	@Override
	public int getItemCount(int row) {
		// Before setData every row has 0 items; afterwards the row must be within the groups.
		return numberGroups != null ? numberGroups.get(row).length : 0;
	}

	@Override
	public CharSequence getItemText(int row, int column) {
		// Out-of-range rows give an empty string; the column must be valid for that row.
		return numberGroups != null && row >= 0 && row < numberGroups.size() ? numberGroups.get(row)[column] : "";
	}

	public int getFlatPosition(int row, int column) {
		// Sums the earlier group lengths and adds the column, so lengths 5, 4, 4 at row 1, column
		// 2 give 7.
		int postion = 0;
		for (int i = 0; i < row; i++) {
			postion += numberGroups.get(i).length;
		}
		return postion + column;
	}



	@Override
	public View getRowHeader(int row) {
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		// Reuses the K3 header layout but hides the circle, and hides the whole header for row 0,
		// so that row shows no category label.
		View view = mInflater.inflate(R.layout.k3_category_grid_view, null);
		((TextView) view.findViewById(R.id.category)).setText(categoryNames[row]);
		
		View circle = (View) view.findViewById(R.id.circle);
		circle.setVisibility(View.GONE);
		
		if(row == 0){
			view.setVisibility(View.GONE);
		}
		
		return view;
	}

}
