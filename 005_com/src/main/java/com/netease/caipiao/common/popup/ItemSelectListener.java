/*
 * Notified with an item's data index when a cell is tapped in a grid without action buttons.
 */
package com.netease.caipiao.common.popup;

public interface ItemSelectListener {
    void onItemClick3(GridPopup popup, int pos);
}
