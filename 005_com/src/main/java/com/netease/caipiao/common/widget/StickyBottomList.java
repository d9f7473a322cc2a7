/*
 * Wraps a ListView that has no divider and no selector in a FrameLayout, and pins an extra view
 * from the header provider to the frame's bottom edge. Each list scroll invalidates the frame.
 * onDraw then creates the pinned view if needed, places it at the bottom, and shows it unless
 * hiding was requested or the last row has scrolled fully into the space above it. None of this
 * runs until setAdapter has supplied an adapter.
 */
package com.netease.caipiao.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StickyBottomList extends FrameLayout implements OnScrollListener {
	private ListView listView;
	private View stickyView;
	private ListAdapter adapter;
	private ViewFactory headerProvider;
	private boolean hidden;

	public ListView getListView() {
		return listView;
	}

	public StickyBottomList(Context context) {
		super(context);
		initView();
	}

	public StickyBottomList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public StickyBottomList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		// FrameLayout skips onDraw by default, and the sticky logic lives in onDraw, so drawing
		// has to be enabled here.
		setWillNotDraw(false);
		Context context = getContext();
		listView = new ListView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(params);
		if (Build.VERSION.SDK_INT >= 9) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		listView.setOnScrollListener(this);
		listView.setDivider(new ColorDrawable(0x00000000));
		listView.setCacheColorHint(0x00000000);
		listView.setSelector(new ColorDrawable(0x00000000));
		addView(listView);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.adapter == null) {
			return;
		}

		// Built only once; after it exists, setting a new provider has no effect.
		if (stickyView == null && headerProvider != null) {
			stickyView = headerProvider.createView(this);
			addView(stickyView);
		}

		if (stickyView == null)
			return;

		layoutSticky();
		if (shouldShowSticky()) {
			stickyView.setVisibility(View.VISIBLE);
		} else {
			stickyView.setVisibility(View.INVISIBLE);
		}
	}

	public void addFooterView(View footer) {
		listView.addFooterView(footer);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		invalidate();
	}

	// The sticky view is hidden once the last list item fits above it
	private boolean shouldShowSticky() {
		if (hidden) {
			return false;
		}
		// Example: the list is 1000px high, the sticky view 100px, the last child's top is at
		// 900px and the last position is visible. Since 900 + 100 <= 1000, the sticky view hides.
		View lastChild = listView.getChildAt(listView.getChildCount() - 1);
		if (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& (lastChild == null || lastChild.getTop() + stickyView.getHeight() <= listView
						.getHeight())) {
			return false;
		}
		return true;
	}

	private void layoutSticky() {
		// Its bottom sits flush with the frame's bottom, and its width stays at its own measured
		// size.
		stickyView.layout(0, getHeight() - stickyView.getHeight(),
				stickyView.getWidth(), getHeight());
	}

	public void setHeaderProvider(ViewFactory provider) {
		this.headerProvider = provider;
	}

	/**
	 * Read only in onDraw and not followed by invalidate, so the change shows at the next redraw.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
