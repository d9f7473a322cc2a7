/*
 * Tab title strip that acts as a ViewPager's page change listener and moves an indicator view
 * under the tabs. During a drag, the indicator is laid out directly in proportion to the pager's
 * pixel offset. When the pager starts settling, the indicator is snapped, or animated over 300ms,
 * to the selected page. scrollState, positionOffset and pendingScroll carry state between the
 * pager callbacks.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPageTitle extends LinearLayout implements ViewPager.OnPageChangeListener {
	public ViewPageTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	private TextView[] tabs = null;
	View indicator = null;
	private int currentPage = 0;
	private int selectedPage = 0;
	boolean animating = false;
	/**
	 * -1 until the pager reports a state.
	 */
	private int scrollState = -1;
	/**
	 * -1 means the first scroll callback of the current drag has not arrived yet.
	 */
	private float positionOffset = -1;
	private int startX = 0;
	/**
	 * Set on entering the settling state, so the settle work runs once per settle.
	 */
	private boolean pendingScroll = false;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (tabs == null || tabs.length == 0) {
			return;
		}
		final int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth()
				/ tabs.length, MeasureSpec.EXACTLY);
		// The indicator is one tab wide and 4px high.
		final int height = MeasureSpec.makeMeasureSpec(4, MeasureSpec.EXACTLY);
		indicator.measure(width, height);
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			pendingScroll = true;
		} else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			positionOffset = -1;
			invalidate();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position 前移page前面的index
		if (this.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
			// The first callback of a drag picks the reference point. An offset above 0.5 means
			// the pixel offset starts near the full width, so it is measured from getWidth() and
			// the indicator moves left.
			if (this.positionOffset < 0) {
				if (positionOffset > 0.5) {
					startX = getWidth();
				} else
					startX = 0;
				this.positionOffset = positionOffset;
			}
			if (tabs != null && tabs.length != 0) {
				final int width = getWidth() / tabs.length;
				// Pager pixels are scaled to the tab width: with a 720px pager, three 240px tabs
				// and 360px scrolled from a startX of 0, the indicator moves 120px.
				int originOffset = (int) ((positionOffsetPixels - startX)
						* 1.0f / getWidth() * width);
				indicator.layout(currentPage * width + originOffset,
						indicator.getTop(), currentPage * width
								+ originOffset + indicator.getWidth(),
						indicator.getBottom());
			}
		} else if (this.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			if (pendingScroll) {
				pendingScroll = false;
				final int lastPage = selectedPage;
				final int width = getWidth() / tabs.length;
				currentPage = lastPage;
				int nowX = indicator.getLeft();
				// If the indicator is already in place, only its margin is fixed; otherwise it
				// animates from its current left edge to the target.
				if (nowX == lastPage * width) {
					LayoutParams params = (LayoutParams) indicator
							.getLayoutParams();
					params.leftMargin = lastPage * width;
					indicator.setLayoutParams(params);
				} else {
					Animation animation = new TranslateAnimation(0, lastPage
							* width - nowX, 0, 0);
					animating = true;
					animation.setDuration(300);
					animation
							.setAnimationListener(new IndicatorAnimationListener(
									this, lastPage, width));
					indicator.startAnimation(animation);
				}
			}
			// Reset so the next drag picks a new reference point.
			this.positionOffset = -1;
		}

	}

	@Override
	public void onPageSelected(int position) {
		// Only stored here; it is applied when the pager next settles.
		selectedPage = position;
	}

}
