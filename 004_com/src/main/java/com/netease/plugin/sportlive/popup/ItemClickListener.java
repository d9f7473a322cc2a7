/*
 * Callback receiving the popup and the index of the tapped cell.
 */
package com.netease.plugin.sportlive.popup;

public interface ItemClickListener {
    void onItemClick(SelectGridPopup popup, int index);
}
