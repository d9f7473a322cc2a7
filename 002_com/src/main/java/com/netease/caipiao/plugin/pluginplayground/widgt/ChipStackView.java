/*
 * Draws a vertical stack of chip bitmaps, one for each value passed to addChip, with each layer
 * shifted by a density-scaled number of pixels. The values are kept in a list: addChip and
 * clearChips change it and request a redraw, and onDraw turns each value into a bitmap through
 * getChipDrawable. onMeasure sizes the view to one chip plus room for maxNum offsets. At most
 * maxNum layers are drawn, and past that count the newest value takes the top layer.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.caipiao.plugin.pluginplayground.R;

import java.util.ArrayList;

import plugin.playground.AppUtils;

/**
 * 筹码组合堆叠View
 */
public class ChipStackView extends View {

	/** 筹码重加点数默认错位像素 */
	private int deltaDefault = 2;

	/** 筹码重加点数错位像素 */
	private int chipOffsetPx = 3;

	/** 筹码重列表 */
	private ArrayList<Integer> chipValues = new ArrayList<Integer>();

	/** 筹码垛最大数量 */
	private int maxNum = 5;
	private Context context;

	public ChipStackView(Context context) {
		super(context);
		this.context = context;
		setWillNotDraw(false);
		// Runs only here, with the default delta, so a later setDeltaDefault leaves chipOffsetPx
		// unchanged.
		computeOffset();
	}

	public int getDeltaDefault() {
		return deltaDefault;
	}

	public void setDeltaDefault(int deltaDefault) {
		this.deltaDefault = deltaDefault;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		// Changes both how many layers are drawn and the measured height, but requests no new
		// layout or redraw itself.
		this.maxNum = maxNum;
	}

	/**
	 * 根据手机分辨率从dip转成pixel.
	 */
	private void computeOffset() {
		// 根据屏幕密度调整筹码的错位值
		chipOffsetPx = AppUtils.dp2px(context, deltaDefault);
	}

	/**
	 * 返回集合大小方法
	 */
	public int getListSize() {
		return chipValues.size();
	}

	/**
	 * 添加筹码方法
	 */
	public void addChip(int chipValue) {
		chipValues.add(chipValue);
		invalidate();
	}

	/**
	 * 清空筹码方法
	 */
	public void clearChips() {
		if (chipValues != null) {
			chipValues.clear();
		}
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap itemBmp;
		if (chipValues.size() > 0) {
			// Layer i is drawn at y = (maxNum - 1 - i) * chipOffsetPx, so the first chip sits
			// lowest and later chips are drawn over it, higher up; with maxNum 5 and a 3 px
			// offset, chip 0 is at y 12 and chip 4 at y 0.
			if (chipValues.size() <= maxNum) {
				for (int i = 0; i < chipValues.size(); i++) {
					itemBmp = ((BitmapDrawable) getChipDrawable(chipValues
							.get(i))).getBitmap();
					if (itemBmp != null) {
						canvas.drawBitmap(itemBmp, 0, (maxNum - 1 - i)
								* chipOffsetPx, null);
					}
				}
			} else {
				// With more values than maxNum, the first maxNum - 1 fill the lower layers and the
				// newest is drawn at y 0, so values in between are not shown; for 7 values and
				// maxNum 5 the drawn indexes are 0 to 3, then 6.
				for (int i = 0; i < maxNum - 1; i++) {
					itemBmp = ((BitmapDrawable) getChipDrawable(chipValues
							.get(i))).getBitmap();
					if (itemBmp != null) {
						canvas.drawBitmap(itemBmp, 0, (maxNum - 1 - i)
								* chipOffsetPx, null);
					}
				}
				itemBmp = ((BitmapDrawable) getChipDrawable(chipValues
						.get(chipValues.size() - 1))).getBitmap();
				if (itemBmp != null) {
					canvas.drawBitmap(itemBmp, 0, 0, null);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Size comes from the value-1 chip image: its width, and its height plus (maxNum - 1)
		// offsets; a 40 px chip with maxNum 5 and a 3 px offset measures 52 px tall.
		Bitmap itemBmp = ((BitmapDrawable) getChipDrawable(1)).getBitmap();
		setMeasuredDimension(itemBmp.getWidth(), itemBmp.getHeight() + (maxNum - 1)
				* chipOffsetPx);
	}

	/**
	 * 筹码值对应图片
	 */
	private Drawable getChipDrawable(int sth) {
		Drawable itemDrawable;
		// Values 1 to 4 each pick their own chip image, and any other value falls back to the same
		// image as 1.
		switch (sth) {
		case 1:
			itemDrawable = getResources().getDrawable(R.drawable.bet_chip_2);
			break;
		case 2:
			itemDrawable = getResources().getDrawable(R.drawable.bet_chip_10);
			break;
		case 3:
			itemDrawable = getResources().getDrawable(R.drawable.bet_chip_50);
			break;
		case 4:
			itemDrawable = getResources().getDrawable(R.drawable.bet_chip_100);
			break;
		default:
			itemDrawable = getResources().getDrawable(R.drawable.bet_chip_2);
			break;
		}
		return itemDrawable;
	}

}
