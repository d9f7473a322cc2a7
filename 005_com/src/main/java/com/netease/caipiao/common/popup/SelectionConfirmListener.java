/*
 * Receives the confirm result: indices of the checked cells, counted across groups in order.
 */
package com.netease.caipiao.common.popup;

import java.util.List;

public interface SelectionConfirmListener {
	public void onConfirm(NumberGridPopup grid, List<Integer> selected);

}
