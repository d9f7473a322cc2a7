/*
 * Draws one card, whose background shows either the back or the face. Face up, it adds the rank
 * label bitmap from the owning PokerCardLayout and a small suit icon under it. In the lower right
 * it draws a large suit icon for values below 10, or a face-card image for 10 and up.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.netease.caipiao.R;

public class PokerCardView extends ImageView {

	PokerCardLayout table;

	Paint paint = new Paint();

	Typeface typeface = null;

	int value; // 点数

	int suitIndex; // 花色

    int[] faceDrawableIds = { R.drawable.pk_type1, R.drawable.pk_type2,
            R.drawable.pk_type3, R.drawable.pk_type4 };

    int[] jqkDrawableIds = { R.drawable.pk_man_j, R.drawable.pk_man_q, R.drawable.pk_man_k };

    boolean faceUp = false; // 牌面朝上

    Matrix matrix = new Matrix();

	public PokerCardView(Context context, int value, int suitIndex,
			PokerCardLayout table) {
        super(context);
        // Starts face up; dealCards turns each card face down right after creating it.
        setFaceUp(true);
		this.value = value;
        this.suitIndex = suitIndex;

        setScaleType(ImageView.ScaleType.CENTER);
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        final float dscale = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(42 * scale);
        int lrPadding = (int) (24 * dscale);
        int tbPadding = (int) (12 * dscale);
        // 24 dp sideways and 12 dp vertically; the label and icons are placed from these paddings.
        this.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        this.table = table;

	}

	public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
        if (!faceUp)
            setBackgroundResource(R.drawable.pk_bg);
        else
            setBackgroundResource(R.drawable.pk_fg);
	}

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!faceUp)
            return;

        // 把点数先画到画布上
            if (table.getBitmap(value, suitIndex
                    % 2) != null) {
                canvas.drawBitmap(table.getBitmap(value, suitIndex % 2), getPaddingLeft(),
                        getPaddingTop(), paint);
            }
        // 开始画花色图像
        Drawable icon = table.flowerDrawables[suitIndex];

        // Placed under the label, whose bitmap is 1.2 times the text size tall, at half the icon's
        // natural size.
        icon.setBounds(getPaddingLeft(),getPaddingTop() + (int) (paint.getTextSize() * 1.2f),getPaddingLeft()+icon.getMinimumWidth()/2, getPaddingTop() + (int) (paint.getTextSize() * 1.2f)+icon.getMinimumHeight()/2);
        icon.draw(canvas);
        
        if (value < 10) {
        	// Drawn at 1.2 times natural size and right-aligned, with its bottom three bottom
        	// paddings above the view's bottom edge.
        	icon.setBounds(getWidth() - getPaddingRight() - (int)(icon.getMinimumWidth()*1.2f), getHeight() - getPaddingBottom()*3 - (int)(icon.getMinimumHeight()*1.2f),getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()*3);
            icon.draw(canvas);
		} else {
				// A value of 10, 11 or 12 picks manDrawables 0, 1 or 2.
				icon =table.manDrawables[value - 10];
				icon.setBounds(getWidth() - getPaddingRight() - icon.getMinimumWidth(), getHeight() - getPaddingBottom()*2 - icon.getMinimumHeight(),getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()*2);
				icon.draw(canvas);
		}

    }
}
