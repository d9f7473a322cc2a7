/*
 * Base for list adapters whose rows report clicks. Subclasses call dispatchItemClick with a row
 * view and its position, and the call is forwarded to the one registered OnItemClickListener, or
 * dropped when none is set.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;

import com.netease.caipiao.common.popup.PopupDialog;

public abstract class BaseClickAdapter<T> extends BaseListAdapter<T> {

	private PopupDialog helper;

	protected OnItemClickListener listener;

	public BaseClickAdapter(Context context) {
		super(context);
		helper = new PopupDialog(context);
	}
	
	public void setOnItemClickListener(OnItemClickListener l) {
		listener = l;
	}
	
	public void dispatchItemClick(View view, int pos) {
		if (listener != null) {
			listener.onItemClick2(view, pos);
		}
	}
	
}
