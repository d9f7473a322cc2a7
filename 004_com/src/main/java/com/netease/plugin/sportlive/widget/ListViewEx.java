/*
 * A ListView that reports each touch event to a ListTouchListener after handling it, and shows its
 * empty view inside a footer instead of in place of the list. On each draw it shows that view when
 * there is no adapter or the adapter is empty, and hides it otherwise. setWillNotDraw(false) in
 * init keeps onDraw running.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ListViewEx extends ListView {

	private ListTouchListener observer;
	private View emptyView;

	public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListViewEx(Context context) {
		super(context);
		init();
	}

	private void init() {
		setWillNotDraw(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list handles the event first, so the observer sees the resulting state; the list's
		// own result is what gets returned.
		boolean ret = super.onTouchEvent(ev);
		if (observer != null) {
			observer.onListTouch(this, ev);
		}
		return ret;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (emptyView != null) {
			if (getAdapter() != null && !getAdapter().isEmpty()) {
				if (emptyView.getVisibility() != View.GONE) {
					emptyView.setVisibility(View.GONE);
				}
			} else {
				if (emptyView.getVisibility() != View.VISIBLE) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public ListTouchListener getObserver() {
		return observer;
	}

	public void setObserver(ListTouchListener observer) {
		this.observer = observer;
	}

	@Override
	public void setEmptyView(View emptyView) {
		Context ctx = getContext();
		this.emptyView = emptyView;
		if (emptyView != null) {
			FrameLayout fl = new FrameLayout(ctx);
			// A footer needs AbsListView layout params, so the empty view is wrapped in a
			// FrameLayout that carries them.
			fl.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			fl.addView(emptyView);
			fl.setId(0x0064);
			addFooterView(fl);
		}
	}

	/**
	 * This returns the view that was passed in, not its FrameLayout wrapper.
	 */
	public View getMyEmptyView() {
		return emptyView;
	}

}
