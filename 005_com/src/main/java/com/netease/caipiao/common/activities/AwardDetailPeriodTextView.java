/*
 * A centred white text cell that draws a one-pixel line in a fixed grey down its left edge and
 * along its bottom, so cells placed side by side form a grid.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class AwardDetailPeriodTextView extends TextView {

	final AwardDetailPeriodActivity	activity;
	Paint							paint	= new Paint();

	public AwardDetailPeriodTextView(AwardDetailPeriodActivity activity, Context context, String text) {
		super(context);
		this.activity = activity;
		this.setText(text);
		this.setTextColor(0xff3c3e45);
		this.setBackgroundColor(Color.WHITE);
		paint.setColor(0xffd7d4c8);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		this.setGravity(Gravity.CENTER);
		this.setPadding(2, 0, 2, 0);
		this.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path runs from the top-left corner down the left edge and along the bottom; the -1
		// keeps the stroke on the view's last pixel row and column.
		Path path = new Path();
		path.lineTo(0, 0);
		path.lineTo(0, this.getHeight() - 1);
		path.lineTo(this.getWidth() - 1, this.getHeight() - 1);
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint);
	}

}
