/*
 * A ListView that puts a given empty view in a footer and toggles it on every draw. The view is
 * hidden when the adapter has items, and shown when there is no adapter or it is empty. The base
 * empty-view handling is bypassed.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ListViewEx extends ListView
{

	public ListViewEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Without this, onDraw would not run and the empty view would never be toggled.
		this.setWillNotDraw(false);
	}

	public ListViewEx(Context context)
	{
		super(context);
		this.setWillNotDraw(false);
	}

	public ListViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The check runs on each draw, so the toggle follows adapter changes that lead to a
		// redraw.
		if (emptyView != null)
		{
			if ((getAdapter() != null) && !getAdapter().isEmpty())
			{
				if (emptyView.getVisibility() != View.GONE)
					emptyView.setVisibility(View.GONE);
			}
			else if (emptyView.getVisibility() != View.VISIBLE)
			{
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick()
	{
		return super.performClick();
	}

	private int emptyLayoutId = 100;

	private View emptyView; // 无数据时显示（如“无网络”）的视窗

	/**
	 * Wraps the view in a FrameLayout footer with id emptyLayoutId. Each call with a non-null view
	 * adds another footer.
	 */
	@Override
	public void setEmptyView(View emptyView)
	{
		Context ctx = this.getContext();
		this.emptyView = emptyView;
		if (emptyView != null)
		{
			FrameLayout fl = new FrameLayout(ctx);
			fl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			fl.addView(emptyView);
			fl.setId(emptyLayoutId);
			this.addFooterView(fl);
		}
	}
}
