/*
 * Draws a set of CoinFlash coins at the positions held by their scrollers, skipping coins whose
 * scroller has finished. Each coin's image is one of three frames chosen by its current x.
 * setCoins replaces the array and asks for a redraw. Drawing only reads each scroller and does not
 * advance it.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.caipiao.R;

public class PoolFlashView extends View {
	private CoinFlash[] coins = null;
	private int[] coinResIds = new int[] { R.drawable.coin01, R.drawable.coin02, R.drawable.coin03 };

	public PoolFlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets onDraw run for this View.
		setWillNotDraw(false);
	}

	public final void setCoins(CoinFlash[] coins) {
		this.coins = coins;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (coins == null)
			return;
		for (int i = 0; i < coins.length; i++) {
			if (!coins[i].scroller.isFinished()) {
				// The frame depends on the x position; for example x = 14 gives 14 % 3 = 2, the
				// third coin image.
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
						coinResIds[coins[i].scroller.getCurrX() % 3])).getBitmap();
				canvas.drawBitmap(bitmap, coins[i].scroller.getCurrX(), coins[i].scroller.getCurrY(), null);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable d = this.getContext().getResources().getDrawable(R.drawable.money_01);
		// The parent's specs are ignored; the view always takes the minimum size of the money_01
		// drawable.
		setMeasuredDimension(d.getMinimumWidth(), d.getMinimumHeight());
	}
}
