/*
 * Pins a section header over ClassifiedListView's list while it scrolls. It finds the first tagged
 * row whose bottom is below the list top, hides every header in headerContainer and shows that
 * row's section header. It then shifts the pinned header up when the next header row comes within
 * its height, so the new header seems to push the old one out.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.widget.AbsListView;

class ClassifiedScrollListener implements AbsListView.OnScrollListener {
	final ClassifiedListView view;

	ClassifiedScrollListener(ClassifiedListView v) {
		view = v;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// do nothing
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.adapter == null || !view.floatVisible) {
			return;
		} else {
			int childCount = view.listView.getChildCount();
			int childIndex = 0;
			View topItem;

		    while (true)
		    {
	            if (childIndex >= childCount)
	            {
	                topItem = null;
	                break;
	            }
	            View current = view.listView.getChildAt(childIndex);
	            if (current.getTag() instanceof ClassifiedItem)
	            {
	                ClassifiedItem tmpItem = (ClassifiedItem) current.getTag();
	                if (current.getBottom() > 0)
	                {
	                    // headerContainer is indexed by section, so it needs one header per
	                    // section, in order.
	                    topItem = view.headerContainer.getChildAt(tmpItem.section);
	                    for (int headerIndex = 0; headerIndex < view.headerContainer.getChildCount(); headerIndex++)
	                    {
	                        view.headerContainer.getChildAt(headerIndex).setVisibility(View.INVISIBLE);
	                    }
	                    // the floating header shows only once the list's own header views are scrolled away
	                    if (view.listView.getFirstVisiblePosition() >= view.listView.getHeaderViewsCount())
	                    {
	                        topItem.setVisibility(View.VISIBLE);
	                    }
	                    break;
	                }
	            }
	            childIndex++;
		    }
			if (topItem != null) {
				int headerHeight = topItem.getHeight();
				int headerTop = 0;
	            int index = 0;
	            int childTop;
	            while (true)
	            {
	                if (index >= view.listView.getChildCount())
	                {
	                    headerTop = 0;
	                    break;
	                }
	                View current = view.listView.getChildAt(index);
	                if (!(current.getTag() instanceof ClassifiedItem))
	                {
	                    index++;
	                    continue;
	                }
	                ClassifiedItem tmpItem = (ClassifiedItem) current.getTag();
	                childTop = current.getTop();
	                // For example, a header height of 40 with the next header row at top 25 gives
	                // headerTop -15, moving the pinned header up 15 px; with no such row it stays
	                // at 0.
	                if (childTop > 0 && childTop < headerHeight && tmpItem.hasHeader)
	                {
	                    headerTop = childTop - headerHeight;
	                    break;
	                }
	                index++;
	            }
	            topItem.layout(0, headerTop, topItem.getWidth(), headerTop + headerHeight);
			}
		}
	}
}
