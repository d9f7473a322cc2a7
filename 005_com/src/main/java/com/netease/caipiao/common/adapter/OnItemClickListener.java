/*
 * Receives row clicks forwarded by BaseClickAdapter.dispatchItemClick.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick2(View view, int pos);
}
