package com.netease.caipiao.common.trendcharts;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * One cell of a trend chart grid, placed by row and column. A cell covers colSpan (or cellKind)
 * columns and rowSpan (or span) rows when these are above one.
 */
public class TrendCell {
	public int row;
	public int column;
	public String text;
	/** name of the condition a formatter matched */
	public String label;
	public Integer textColor;
	/** 0 uses the chart's default text size */
	public int textSize;
	public boolean bold;
	public Paint.Align align;
	/** fill colour of the cell, 0 for none */
	public int background;
	/** fill colour of the cell, set by the conditional formatters */
	public Integer backgroundColor;
	/** colour of the circle drawn behind the text (a drawn number) */
	public Integer markColor;
	/** small icon drawn in the top right corner */
	public Drawable icon;
	public int cellKind;
	public int span;
	public int colSpan;
	public int rowSpan;
	public boolean merged;
	public int minHeight;
	public boolean flagged;
	public boolean highlighted;
	public boolean header;
	public boolean followScrollX;
	public boolean followScrollY;

	int columnSpan() {
		return Math.max(1, Math.max(colSpan, cellKind));
	}

	int rowCount() {
		return Math.max(1, Math.max(rowSpan, span));
	}
}
