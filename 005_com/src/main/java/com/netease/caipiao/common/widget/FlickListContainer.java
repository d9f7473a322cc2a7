/*
 * Frame layout around a list that reports whether the list is scrolled away from its top. When a
 * view tagged with a ListItemTag is clicked, it toggles that row's checked state in the adapter.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.netease.caipiao.common.adapter.ToggleArrayAdapter;

public class FlickListContainer extends FrameLayout implements View.OnClickListener,
		FlickDownChecker {
	
	private ListView listView;

	private ToggleArrayAdapter adapter;

	public ListView getListView() {
		return listView;
	}

	public boolean canFlickDown() {
		if (listView == null) {
			return false;
		} else if (listView.getChildCount() > 0) {
			View firstChild = listView.getChildAt(0);
			// The list is at its top when item 0 is first and its top is within 3 px of the list's
			// top padding. In that case, or with no list or no rows, it returns false.
			if (Math.abs(firstChild.getTop() - listView.getListPaddingTop()) < 3
					&& listView.getFirstVisiblePosition() == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public int getFooterViewsCount() {
		return listView.getFooterViewsCount();
	}

	public void onClick(View v) {
		if (v.getTag() instanceof ListItemTag) {
			ListItemTag tag = (ListItemTag) v.getTag();
			adapter.toggleChecked(tag.position);
			adapter.notifyDataSetChanged();
		}
	}

	protected FlickListContainer() {
		super(null);
	}

	public FlickListContainer(Context context) {
		super(context);
	}

	public FlickListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
