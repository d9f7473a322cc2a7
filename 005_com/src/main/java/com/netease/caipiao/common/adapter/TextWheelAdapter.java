/*
 * Supplies string items to a wheel and draws each as centred, anti-aliased, fake-bold text with
 * one shared paint. Subclasses reuse textPaint, textSize and items.
 */
package com.netease.caipiao.common.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.FloatMath;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;

public class TextWheelAdapter implements ItemDecorator<String> {
	protected String[] items;
	protected TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
	protected float textSize;

	public TextWheelAdapter(float textSize, Typeface typeface) {
		this.textSize = textSize;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize);
		if (typeface != null) {
			textPaint.setTypeface(typeface);
		}
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return this.items == null ? 0 : this.items.length;
	}

	public String getItem(int idx) {
		return this.items == null ? null : this.items[idx];
	}

	@Override
	public int getItemWidth() {
		// The width is 120% of the text size, truncated, so size 30 gives 36; a zero result falls
		// back to 40dp.
		int width = (int) (textPaint.getTextSize() * 1.2f);
		if (width == 0)
			width = StringUtils.dipToPx(AppState.getInstance().getAppContext(), 40);
		return width;
	}

	@Override
	public int getItemHeight() {
		// Height comes from the first item alone: the rounded-up width of a "0" times that item's
		// length, so 18 px with "12" gives 36.
		if ((items == null) || (items.length <= 0) || (items[0] == null))
			return 0;
		float fn1 = FloatMath.ceil(Layout.getDesiredWidth("0", textPaint));
		return (int) (fn1 * items[0].length());
	}

	@Override
	public void drawItem(int index, int width, int height, Canvas canvas) {
		// Centre alignment puts the text at width/2; adding half the text size to mid-height
		// approximates vertical centring.
		canvas.drawText(getItem(index), width / 2, height / 2 + textSize / 2, textPaint);
	}
}
