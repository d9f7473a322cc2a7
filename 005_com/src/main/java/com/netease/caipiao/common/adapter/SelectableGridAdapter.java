/*
 * Supplies text, cell sizes, background drawables and check state to a grid popup through
 * GridPopupDataSource. The items are copied into an array from a list. The check state comes from
 * a list of positions, and it counts only while the grid is selectable. Every background query
 * returns R.drawable.grid_bg for all display modes. The mode changes only the cell size.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GridPopupDataSource;

import java.util.ArrayList;
import java.util.List;

public class SelectableGridAdapter implements GridPopupDataSource {

    private boolean selectable;

    /**
     * Stays null until setItems gets a non-empty list. A null or empty list leaves the previous
     * items in place.
     */
    private CharSequence[] items;

    /**
     * Replaced by reference in setCheckedPositions, so later changes to the caller's list change
     * which items report as checked.
     */
    private List<Integer> checkedPositions = new ArrayList<Integer>();

    /**
     * Mode 0 enlarges cells; any other value uses the drawable's plain minimum size.
     */
    private int displayMode = 0;

    private Context context;

    public SelectableGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reports zero cells when no items have been set.
        return items == null ? 0 : items.length;
    }

    public void setItems(List<CharSequence> items) {
        if (items != null && items.size() > 0) {
            // Copies the elements, so later changes to the caller's list do not change the grid.
            this.items = new CharSequence[items.size()];
            for (int i = 0; i < this.items.length; i++) {
                this.items[i] = items.get(i);
            }
        }
    }

    @Override
    public CharSequence getText(int index) {
        // Returns an empty string for an out-of-range index instead of throwing.
        if (items == null || index < 0 || index >= items.length) {
            return "";
        } else {
            return items[index];
        }
    }

    @Override
    public int getItemWidth() {
        // In mode 0 the width is doubled, for example a minimum width of 40 gives 80.
        return (displayMode == 0 ? getBackgroundDrawable().getMinimumWidth() * 2 : getBackgroundDrawable().getMinimumWidth());
    }

    @Override
    public int getItemHeight() {
        // In mode 0 the height is multiplied by 3 and then divided by 2 in integer math, for
        // example 30 gives 45 and 31 gives 46.
        return (displayMode == 0 ? getBackgroundDrawable().getMinimumHeight() * 3 / 2 : getBackgroundDrawable().getMinimumHeight());
    }

    /**
     * Loads a fresh drawable from resources on every call, and each width or height query calls
     * this again.
     */
    private Drawable getBackgroundDrawable() {
        if (displayMode == 1)
            return context.getResources().getDrawable(R.drawable.grid_bg);
        else if (displayMode == 2)
            return context.getResources().getDrawable(R.drawable.grid_bg);
        else
            return context.getResources().getDrawable(R.drawable.grid_bg);

    }

    @Override
    public int getTopRightBackground(int row) {
        // Every branch gives the same resource, so the row and mode do not change the result; the
        // same holds for the corner and edge methods below.
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    @Override
    public int getTopLeftBackground(int row) {
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    @Override
    public int getMiddleBackground(int row) {
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    @Override
    public int getSingleRightBackground(int row) {
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    @Override
    public int getSingleLeftBackground(int row) {
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    @Override
    public int getBottomRightBackground(int row) {
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    @Override
    public int getBottomLeftBackground(int row) {
        return displayMode == 1 ? R.drawable.grid_bg : displayMode == 2 ? R.drawable.grid_bg
                : R.drawable.grid_bg;
    }

    public void setCheckedPositions(List<Integer> l) {
        // Ignores null, keeping the current list.
        if (l != null) checkedPositions = l;
    }

    @Override
    public boolean isChecked(int index) {
        // Returns false for every index while the grid is not selectable, even for listed
        // positions. The int index is boxed, so contains compares Integer values by equality.
        return hasActionButtons() && checkedPositions.contains(index);
    }

    @Override
    public boolean hasActionButtons() {
        // Action buttons and selectability are the same flag, set through setSelectable.
        return selectable;
    }

    public void setSelectable(boolean s) {
        selectable = s;
    }

}
