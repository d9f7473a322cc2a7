/*
 * Draws each wheel item as a red or blue ball image with its number in white on top, reusing the
 * text wheel's paint, items and text size. getItemHeight measures a ball size and caches it in
 * ballWidth, which drawItem reads, so it should run before drawing. getItemWidth returns whatever
 * setItemHeight stored.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.FloatMath;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;

public class BallNumberDrawable extends TextWheelAdapter {
	private int itemHeight;
	private int ballWidth;
	private boolean isRed;
	private Context context;
	private int smallPadding;
	private int largePadding;

	public BallNumberDrawable(Context context, boolean isRed, float textSize) {
		super(textSize, null);
		this.isRed = isRed;
		this.context = context;
		textPaint.setColor(Color.WHITE);
		smallPadding = StringUtils.dipToPx(context, 2);
		largePadding = StringUtils.dipToPx(context, 8);
	}
	
	public void setItemHeight(int h){
		this.itemHeight = h;
	}
	
	@Override
	public int getItemWidth(){
		return itemHeight;
	}
	
	@Override
	public int getItemHeight() {
		// The size is twice the rounded-up width of a "0": if it measures 9.3 px, ceil gives 10
		// and the size is 20.
		ballWidth = (int)(FloatMath.ceil(Layout.getDesiredWidth("0", textPaint)) * 2);
		return ballWidth;
	}
	
	@Override
	public void drawItem(int index, int width, int height, Canvas canvas) {
		try {
			Drawable ball = context.getResources().getDrawable(
					isRed ? R.drawable.ball_red : R.drawable.ball_blue);
			// The ball is at least the drawable's minimum size, less 8dp, and its box is centred
			// in the cell.
			int w = Math.max(ballWidth, ball.getMinimumWidth()) - largePadding;
			int h = Math.max((int)textSize, ball.getMinimumHeight()) - largePadding;
			ball.setBounds((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
			ball.draw(canvas);
			// The 2dp subtraction nudges the centred baseline up.
			canvas.drawText(getItem(index), width / 2, height / 2 + textSize / 2 - smallPadding, textPaint);
		} catch (StackOverflowError e) {
			if (AppState.getInstance().getAppConfig().isDebug()) {
				e.printStackTrace();
			}
		}
	}
}
