/*
 * Draws a coin bitmap at the current position of each of three pig scrollers. Every draw requests
 * another frame, so the coins keep moving from start until stop clears the array.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.caipiao.R;

public class CPRefreshPigView extends LinearLayout {

	ImageView indicator;

	Bitmap coinBitmap;

	Paint paint = new Paint();
	
	RefreshPigScroller[] pigs;

	public CPRefreshPigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// The cast needs the coin drawable to be a bitmap drawable. Its single bitmap is reused
		// for every coin drawn.
		coinBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.cp_refresh_coin)).getBitmap();
	}
	
	public void start() {
	    // The indicator is looked up among this view's children on the first start only.
	    if (indicator == null) {
	        indicator = (ImageView)findViewById(R.id.indicator);
	    }
		this.pigs = new RefreshPigScroller[3];
		for (int i = 0; i < pigs.length; i++)
			this.pigs[i] = new RefreshPigScroller(this, getContext());
		invalidate();
	}
	
	public void stop() {
		this.pigs = null;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pigs != null) {
			for (RefreshPigScroller scroller: pigs) {
				// A running scroller has its coin drawn at the current offset. A finished one is
				// handed to startBounce instead, so no coin is drawn for it in that frame.
				if (scroller.scroller.computeScrollOffset())
					canvas.drawBitmap(coinBitmap, scroller.scroller.getCurrX(), scroller.scroller.getCurrY(), null);
				else
					scroller.startBounce(false);
			}
			// Invalidating from onDraw keeps the loop alive while pigs is non-null. Nulling pigs
			// in stop is what ends it.
			invalidate();
		}
	}
}
