/*
 * Small view helpers: finding a loading row among a list's attached children, giving a toggle
 * button one label for all states, getting a view's bounds on screen or in its window, and testing
 * whether a list or scroll view is at its top.
 */
package com.netease.caipiao.common.util;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

public class ViewUtils {
	/**
	 * Only children currently attached are checked, so a loading row that has scrolled out of view
	 * is not found.
	 */
	public static boolean hasLoadingItem(AbsListView listView) {
		int childCount = listView.getChildCount();
		boolean hasLoadingItem = false;
		for (int i = 0; i < childCount; i++) {
			View view = listView.getChildAt(i);
			if (view.getId() == R.id.loading_item) {
				hasLoadingItem = true;
				break;
			}
		}
		return hasLoadingItem;
	}

	/**
	 * Setting textOn and textOff as well keeps the label the same after the button toggles.
	 */
	public static void setToggleText(ToggleButton button, CharSequence text) {
		button.setText(text);
		button.setTextOn(text);
		button.setTextOff(text);
	}

	public static Rect getScreenRect(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	public static Rect getWindowRect(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	public static boolean isListAtTop(ListView listView) {
		// An empty list counts as being at the top. Otherwise position 0 must be first visible
		// with its top at exactly 0, so top padding or a partial scroll gives false.
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
	}

	public static boolean isScrollAtTop(ScrollView scrollView) {
		return scrollView.getChildCount() == 0 || (scrollView.getScrollY() <= 0 && scrollView.getChildAt(0).getTop() == 0);
	}
}
