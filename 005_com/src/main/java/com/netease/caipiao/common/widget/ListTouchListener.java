/*
 * Callback handed a touch event and the ListView it happened on.
 */
package com.netease.caipiao.common.widget;

import android.view.MotionEvent;
import android.widget.ListView;

public interface ListTouchListener {
	
	public void onListTouch(ListView listView, MotionEvent event);

}
