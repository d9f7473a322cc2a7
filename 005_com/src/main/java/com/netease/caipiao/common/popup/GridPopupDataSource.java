/*
 * Supplies GridPopup's item count, labels, first check states, cell size in pixels and background
 * resources. The pos argument of each background getter is the item's data index.
 */
package com.netease.caipiao.common.popup;

public interface GridPopupDataSource {
    int getCount();

    CharSequence getText(int index);

    boolean isChecked(int index);

    int getItemWidth();

    int getItemHeight();

    /**
     * When true, GridPopup adds the select-all, invert and OK row, and a tap on a cell no longer
     * closes the popup.
     */
    boolean hasActionButtons();

    int getSingleLeftBackground(int pos);

    int getSingleRightBackground(int pos);

    int getTopLeftBackground(int pos);

    int getTopRightBackground(int pos);

    int getBottomLeftBackground(int pos);

    int getBottomRightBackground(int pos);

    int getMiddleBackground(int pos);
}
