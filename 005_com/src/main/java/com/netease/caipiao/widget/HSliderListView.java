/*
 * A ListView that inspects touches before its normal dispatch to find horizontal slides on a row.
 * It reports them to a SliderListener2 with the row's adapter position and the current x. Down
 * records the row under the finger. A move whose horizontal travel passes touchSlop and exceeds
 * the vertical travel starts a slide, and later moves report sliding. A vertical jump over
 * touchSlop between moves, or up or cancel, ends the slide. A clearly horizontal up is turned into
 * a cancel before normal dispatch, so the row is not clicked.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class HSliderListView extends ListView
{
	/**
	 * Adapter position of the row under the down event; -1 when no row was hit or after a slide
	 * ended.
	 */
	private int pressedPosition = -1;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float touchSlop = 10;
	private float swipeThreshold = 20;
	private float startTop = 0f;

	private SliderListener2 sliderListener;
	private SliderSwipeHandler swipeHandler;

	private boolean sliding = false;
	private boolean swiping;

	public HSliderListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HSliderListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private GestureDetector gestureDetector = new GestureDetector(new SliderGestureListener(this));

	
	public final void setSliderListener(SliderListener2 listener)
	{
		sliderListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// With no children nothing is tracked and events go straight to the normal dispatch.
		if (getChildCount() > 0)
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				swiping = true;
				downX = lastX = ev.getX();
				downY = lastY = ev.getY();
				pressedPosition = -1;
				sliding = false;
				View item = getChildAt(0);
				startTop = (float) item.getTop();
				for (int i = 0; i < getChildCount(); i++)
				{
					item = getChildAt(i);
					// Rows are hit-tested by y only. The third visible child with first visible
					// position 10 gives position 12.
					if ((item.getVisibility() == View.VISIBLE) && (downY > item.getTop()) && (downY <= item.getBottom()))
					{
						pressedPosition = i + getFirstVisiblePosition();
						break;
					}
				}
			}
			else if (ev.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (pressedPosition >= 0)
				{
					if (!sliding)
					{
						// dx 15 with dy 8 starts a slide; dx 15 with dy 20 does not.
						if ((Math.abs(ev.getX() - downX) > touchSlop) && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)))
						{
							sliding = true;
							if (sliderListener != null)
								sliderListener.onSlideStart(pressedPosition, ev.getX());
						}
					}
					else if (Math.abs(ev.getY() - lastY) > touchSlop)
					{
						if (sliderListener != null)
							sliderListener.onSlideEnd(pressedPosition, ev.getX());
						pressedPosition = -1;
						sliding = false;
					}
					else
					{
						if (sliderListener != null)
							sliderListener.onSliding(pressedPosition, ev.getX());
					}
					lastX = ev.getX();
					lastY = ev.getY();
				}
				if ((Math.abs(ev.getX() - downX) > swipeThreshold) && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)))
				{
					this.swiping = false;
					if (this.swipeHandler != null)
					{
						if (ev.getX() > downX)
						{
						}
						else
						{
						}
					}
				}
			}
			else if ((ev.getAction() == MotionEvent.ACTION_CANCEL) || (ev.getAction() == MotionEvent.ACTION_UP))
			{
				if (sliding)
				{
					if (sliderListener != null)
						sliderListener.onSlideEnd(pressedPosition, ev.getX());
					sliding = false;
				}
				if (ev.getAction() == MotionEvent.ACTION_UP)
				{
					// Rewriting the action before super dispatch makes the list and row drop their
					// pressed state without a click.
					if ((Math.abs(ev.getX() - downX) > touchSlop) && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)))
						ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				if (this.swiping)
				{
					this.swiping = false;
					if ((Math.abs(ev.getX() - downX) > swipeThreshold) && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
							&& (this.swipeHandler != null))
						if (ev.getX() > downX)
						{
						}
						else
						{
						}
				}
				pressedPosition = -1;
			}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}

}
