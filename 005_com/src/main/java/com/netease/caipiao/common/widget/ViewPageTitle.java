/*
 * Tab strip that keeps an indicator under the tabs in step with a ViewPager. While the user drags,
 * the indicator follows the finger from the last settled page; once the pager starts settling, it
 * animates to the selected page. Page-change callbacks only record state, the indicator moves in
 * onPageScrolled, and IndicatorAnimationListener finishes the animated move.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPageTitle extends LinearLayout implements
		ViewPager.OnPageChangeListener {

	TextView[] tabs;
	View indicator;
	int selectedPage;
	int scrollState;
	float lastOffset;
	int lastPage;
	int startOffset;
	boolean animating;
	boolean pendingSelect;

	/**
	 * Once tabs are set, the indicator is measured one tab wide and 4 px tall; without tabs it is
	 * not measured here.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (tabs == null || tabs.length == 0) {
			return;
		}
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / tabs.length,
				MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(4, MeasureSpec.EXACTLY);
		indicator.measure(w, h);
	}

	/**
	 * Records the current selection as lastPage for later drags. If the indicator's left edge
	 * already matches the target, only the margin is set; otherwise a 300 ms translation over the
	 * distance runs, and its listener receives the page and tab width.
	 */
	private void animateIndicatorTo(final int page) {
		final int width = getWidth() / tabs.length;
		lastPage = selectedPage;
		int from = indicator.getLeft();
		if (from == page * width) {
			LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
			lp.leftMargin = page * width;
			indicator.setLayoutParams(lp);
			return;
		}

		Animation animation = new TranslateAnimation(0, page * width - from, 0,
				0);
		animating = true;
		animation.setDuration(300);
		animation.setAnimationListener(new IndicatorAnimationListener(this, page, width));
		indicator.startAnimation(animation);
	}

	public void updateIndicatorPosition(int offset) {
		if (tabs == null || tabs.length == 0) {
			return;
		}
		int width = getWidth() / tabs.length;
		// Moves the indicator by the share of a full page scrolled since the drag began: with 300
		// px tabs in a 900 px strip, lastPage 1, startOffset 0 and offset 450, progress is 0.5,
		// delta 150 and left 450.
		float progress = 1.0f * (offset - startOffset) / getWidth();
		int delta = (int) (progress * width);
		int left = lastPage * width + delta;
		int right = left + indicator.getWidth();
		indicator.layout(left, indicator.getTop(), right,
				indicator.getBottom());
	}
	
	@Override
	public void onPageSelected(int position) {
		selectedPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
			// A negative lastOffset marks the first scrolled callback of a drag; its offset picks
			// the reference, the full width when past halfway and 0 otherwise.
			if (lastOffset < 0) {
				if (positionOffset > 0.5f) {
					startOffset = getWidth();
				} else {
					startOffset = 0;
				}
				lastOffset = positionOffset;
			}
			updateIndicatorPosition(positionOffsetPixels);
			
		} else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			// pendingSelect is set when settling starts, so the animation to the selected page
			// starts only once per settle.
			if (pendingSelect) {
				pendingSelect = false;
				animateIndicatorTo(selectedPage);
			}
			
			lastOffset = -1.0f;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		// Settling arms pendingSelect; idle resets lastOffset so the next drag picks its start
		// offset again, and then redraws.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			pendingSelect = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			lastOffset = -1.0f;
			invalidate();
		}
	}

	protected ViewPageTitle() {
		super(null);
	}

	public ViewPageTitle(Context context) {
		super(context);
	}

	public ViewPageTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
