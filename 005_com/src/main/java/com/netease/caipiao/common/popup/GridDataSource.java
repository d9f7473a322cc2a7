/*
 * Supplies NumberGridPopup with the grid's content and appearance: groups of item texts addressed
 * by row and position, per-cell background resources chosen by the cell's place in its group,
 * check states, button height, row headers, and whether action buttons appear.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

public interface GridDataSource {

    public int getRowCount();

    public int getItemCount(int row);

    public CharSequence getItemText(int row, int pos);

    /**
     * NumberGridPopup uses this value as each cell's width and divides the usable screen width by
     * it to get cells per line, so it must not be zero.
     */
    public int getColumnCount();

    public int getSingleLeftBackground(int index);

    public int getSingleRightBackground(int index);

    public int getTopLeftBackground(int index);

    public int getTopRightBackground(int index);

    public int getBottomLeftBackground(int index);

    public int getBottomRightBackground(int index);

    public int getMiddleBackground(int index);
    
    public boolean hasActionButtons();
    
    /**
     * Receives only the position within a group, not the group index.
     */
    public boolean isItemChecked(int pos);
    
    public int getButtonHeight();
    
    public View getRowHeader(int row);
}
