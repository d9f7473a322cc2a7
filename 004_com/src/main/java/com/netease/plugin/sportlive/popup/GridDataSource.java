/*
 * Supplies SelectGridPopup with item labels, the item count, initial check states, cell size in
 * pixels, whether a footer row is shown, and background resource ids for corner, single-row and
 * default cells.
 */
package com.netease.plugin.sportlive.popup;

public interface GridDataSource {
    CharSequence getItemText(int index);

    int getCount();

    boolean showsFooter();

    boolean isChecked(int index);

    int getCellWidth();

    int getCellHeight();

    int getBackgroundTopLeft(int index);

    int getBackgroundTopRight(int index);

    int getBackgroundSingleRowLeft(int index);

    int getBackgroundSingleRowRight(int index);

    int getBackgroundBottomLeft(int index);

    int getBackgroundBottomRight(int index);

    int getBackgroundDefault(int index);

}
