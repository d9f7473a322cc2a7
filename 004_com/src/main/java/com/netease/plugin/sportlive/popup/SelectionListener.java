/*
 * Callback receiving the indices that are checked when the footer's confirm button is pressed.
 */
package com.netease.plugin.sportlive.popup;

import java.util.List;

public interface SelectionListener {
    void onSelectionConfirmed(SelectGridPopup popup, List<Integer> indices);
}
