/*
 * Receives the checked item indices when GridPopup's OK button is pressed.
 */
package com.netease.caipiao.common.popup;

import java.util.List;

public interface GridPopupConfirmListener {
    void onConfirm(GridPopup popup, List<Integer> selectedList);
}
