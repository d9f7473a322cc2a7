package com.netease.caipiao.common.trendcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Trend chart grid: cells laid out by column widths and row heights. The first headerRowCount rows
 * and headerColCount columns stay in place while the rest of the grid is dragged. Highlighted
 * cells (up to four groups) can be joined by a line from row to row.
 */
public class ChartBaseView extends View {

	private static final int[] LINE_COLORS = { 0xffe03c3c, 0xff3c78e0, 0xff2fa84f, 0xffe0a03c };

	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected float density;
	protected int defaultTextSize;
	protected int defaultWidth;

	protected int[] colWidths;
	protected int[] rowHeights;
	protected int[] colLefts;
	protected int[] rowTops;
	protected int contentWidth;
	protected int contentHeight;

	protected int offsetX;
	protected int offsetY;

	protected int headerRowCount;
	protected int headerColCount;

	/** columns before which a separator line is drawn */
	private int[] separators;
	private int[] borderColors = { 0xffdddddd, 0xff999999 };
	private int fillColor = 0xffffffff;

	private ArrayList<TrendCell> cells = new ArrayList<TrendCell>();
	private ArrayList<TrendCell> headerCells = new ArrayList<TrendCell>();
	private final ArrayList<ArrayList<TrendCell>> lineGroups = new ArrayList<ArrayList<TrendCell>>();
	private boolean showLinkedLine;

	private ScrollListener scrollListener;
	private float lastX;
	private float lastY;

	public ChartBaseView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		defaultTextSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity);
		defaultWidth = (int) (30 * density);
		for (int i = 0; i < LINE_COLORS.length; i++) {
			lineGroups.add(new ArrayList<TrendCell>());
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		fillColor = color;
	}

	public void setBorderColor(int index, int color) {
		if (index >= 0 && index < borderColors.length) {
			borderColors[index] = color;
		}
		invalidate();
	}

	public void setTextSize(int size) {
		defaultTextSize = size;
		invalidate();
	}

	public void setShowLinkedLine(boolean show) {
		showLinkedLine = show;
		invalidate();
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setLayout(int[] colWidths, int[] rowHeights) {
		setLayoutWithSeparators(colWidths, rowHeights, null);
	}

	public void setCellSizes(int[] colWidths, int[] rowHeights) {
		setLayout(colWidths, rowHeights);
	}

	/**
	 * Columns starts[i]..ends[i] form a group; a separator is drawn before each group and after it.
	 */
	public void setLayoutWithMerges(int[] colWidths, int[] rowHeights, int[] starts, int[] ends) {
		int n = Math.min(starts.length, ends.length);
		int[] sep = new int[n * 2];
		for (int i = 0; i < n; i++) {
			sep[i * 2] = starts[i];
			sep[i * 2 + 1] = ends[i] + 1;
		}
		setLayoutWithSeparators(colWidths, rowHeights, sep);
	}

	public void setLayoutWithSeparators(int[] colWidths, int[] rowHeights, int[] separators) {
		this.colWidths = colWidths;
		this.rowHeights = rowHeights;
		this.separators = separators;
		colLefts = new int[colWidths.length + 1];
		for (int i = 0; i < colWidths.length; i++) {
			colLefts[i + 1] = colLefts[i] + colWidths[i];
		}
		rowTops = new int[rowHeights.length + 1];
		for (int i = 0; i < rowHeights.length; i++) {
			rowTops[i + 1] = rowTops[i] + rowHeights[i];
		}
		contentWidth = colLefts[colWidths.length];
		contentHeight = rowTops[rowHeights.length];
		clampOffset();
		requestLayout();
		invalidate();
	}

	public int[] getColWidth() {
		return colWidths;
	}

	public int[] getRowHeight() {
		return rowHeights;
	}

	public void setCells(ArrayList<TrendCell> cells, int headerRows, int headerCols) {
		this.cells = cells != null ? cells : new ArrayList<TrendCell>();
		this.headerRowCount = headerRows;
		this.headerColCount = headerCols;
		invalidate();
	}

	/** cells drawn in the fixed header band, above the scrolling rows */
	public void setHeaderCells(ArrayList<TrendCell> cells) {
		headerCells = cells != null ? cells : new ArrayList<TrendCell>();
		invalidate();
	}

	public void setHighlightCells(ArrayList<TrendCell> cells) {
		setLineGroup(0, cells);
	}

	public void setSecondaryCells(ArrayList<TrendCell> cells) {
		setLineGroup(1, cells);
	}

	public void setTertiaryCells(ArrayList<TrendCell> cells) {
		setLineGroup(2, cells);
	}

	public void setQuaternaryCells(ArrayList<TrendCell> cells) {
		setLineGroup(3, cells);
	}

	private void setLineGroup(int index, ArrayList<TrendCell> group) {
		lineGroups.set(index, group != null ? group : new ArrayList<TrendCell>());
		invalidate();
	}

	public int getOffX() {
		return offsetX;
	}

	public int getOffY() {
		return offsetY;
	}

	public void setOffset(int x, int y, boolean notify) {
		offsetX = x;
		offsetY = y;
		clampOffset();
		invalidate();
		if (notify && scrollListener != null) {
			scrollListener.onScrolled(this, offsetX, offsetY);
		}
	}

	public void scrollTo(int x, int y, boolean notify) {
		setOffset(x, y, notify);
	}

	public boolean canScroll(ScrollDirection direction) {
		switch (direction) {
			case RIGHT:
				return offsetX < 0;
			case LEFT:
				return offsetX > Math.min(0, getWidth() - contentWidth);
			case DOWN:
				return offsetY < 0;
			default:
				return offsetY > Math.min(0, getHeight() - contentHeight);
		}
	}

	private void clampOffset() {
		int minX = Math.min(0, getWidth() - contentWidth);
		int minY = Math.min(0, getHeight() - contentHeight);
		offsetX = Math.max(minX, Math.min(0, offsetX));
		offsetY = Math.max(minY, Math.min(0, offsetY));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveSize(contentWidth, widthMeasureSpec);
		int h = resolveSize(contentHeight, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getX() - lastX);
				int dy = (int) (event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				setOffset(offsetX + dx, offsetY + dy, true);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (scrollListener != null) {
					scrollListener.onScrollStopped(this, offsetX, offsetY);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private boolean inRange(TrendCell cell) {
		return rowTops != null && colLefts != null && cell.row >= 0 && cell.row < rowHeights.length
				&& cell.column >= 0 && cell.column < colWidths.length;
	}

	/** The cell's rectangle on the view, moved by the offset unless it is in a fixed row or column. */
	protected Rect getCellRect(TrendCell cell) {
		int lastCol = Math.min(colWidths.length, cell.column + cell.columnSpan());
		int lastRow = Math.min(rowHeights.length, cell.row + cell.rowCount());
		int dx = cell.column >= headerColCount ? offsetX : 0;
		int dy = cell.row >= headerRowCount ? offsetY : 0;
		return new Rect(colLefts[cell.column] + dx, rowTops[cell.row] + dy, colLefts[lastCol] + dx,
				rowTops[lastRow] + dy);
	}

	/** Fills the view and draws the grid lines and separators. */
	protected void drawGrid(Canvas canvas) {
		if (rowTops == null || colLefts == null) {
			return;
		}
		paint.setColor(borderColors[0]);
		int right = Math.min(getWidth(), contentWidth + offsetX);
		int bottom = Math.min(getHeight(), contentHeight + offsetY);
		for (int r = 1; r < rowTops.length; r++) {
			int y = rowTops[r] + (r > headerRowCount ? offsetY : 0);
			if (y >= 0 && y <= getHeight()) {
				canvas.drawLine(0, y, right, y, paint);
			}
		}
		for (int c = 1; c < colLefts.length; c++) {
			int x = colLefts[c] + (c > headerColCount ? offsetX : 0);
			if (x >= 0 && x <= getWidth()) {
				canvas.drawLine(x, 0, x, bottom, paint);
			}
		}
		if (separators != null) {
			paint.setColor(borderColors[1]);
			paint.setStrokeWidth(2 * density);
			for (int c : separators) {
				if (c > 0 && c < colLefts.length) {
					int x = colLefts[c] + (c > headerColCount ? offsetX : 0);
					canvas.drawLine(x, 0, x, bottom, paint);
				}
			}
			paint.setStrokeWidth(0);
		}
	}

	/** Draws one cell: fill, mark circle, text and corner icon. */
	protected void drawCell(Canvas canvas, TrendCell cell) {
		Rect rect = getCellRect(cell);
		int fill = cell.background != 0 ? cell.background
				: (cell.backgroundColor != null ? cell.backgroundColor : 0);
		if (fill != 0) {
			paint.setColor(fill);
			canvas.drawRect(rect, paint);
		}
		if (cell.markColor != null) {
			paint.setColor(cell.markColor);
			canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2 - 2, paint);
		}
		if (cell.text != null && cell.text.length() > 0) {
			paint.setColor(cell.textColor != null ? cell.textColor : 0xff333333);
			paint.setTextSize(cell.textSize > 0 ? cell.textSize : defaultTextSize);
			paint.setTypeface(cell.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			Paint.Align align = cell.align != null ? cell.align : Paint.Align.CENTER;
			paint.setTextAlign(align);
			int x = align == Paint.Align.LEFT ? rect.left + (int) (2 * density)
					: align == Paint.Align.RIGHT ? rect.right - (int) (2 * density) : rect.centerX();
			int y = rect.centerY() + (int) (paint.getTextSize() * 2.0f / 5 + 0.5f);
			canvas.drawText(cell.text, x, y, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.DEFAULT);
		}
		if (cell.icon != null) {
			int length = Math.min(cell.icon.getMinimumWidth(), rect.width() / 2);
			cell.icon.setBounds(rect.right - length, rect.top, rect.right, rect.top + length);
			cell.icon.draw(canvas);
		}
	}

	private void drawCells(Canvas canvas, ArrayList<TrendCell> list, boolean fixedRow, boolean fixedCol) {
		for (TrendCell cell : list) {
			if (cell == null || !inRange(cell)) {
				continue;
			}
			if ((cell.row < headerRowCount) == fixedRow && (cell.column < headerColCount) == fixedCol) {
				Rect rect = getCellRect(cell);
				if (rect.right >= 0 && rect.left <= getWidth() && rect.bottom >= 0 && rect.top <= getHeight()) {
					drawCell(canvas, cell);
				}
			}
		}
	}

	private void drawLinkedLines(Canvas canvas) {
		paint.setStrokeWidth(1.5f * density);
		for (int g = 0; g < lineGroups.size(); g++) {
			Rect last = null;
			paint.setColor(LINE_COLORS[g]);
			for (TrendCell cell : lineGroups.get(g)) {
				if (cell == null || !inRange(cell)) {
					continue;
				}
				Rect rect = getCellRect(cell);
				if (last != null) {
					canvas.drawLine(last.centerX(), last.centerY(), rect.centerX(), rect.centerY(), paint);
				}
				last = rect;
			}
		}
		paint.setStrokeWidth(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rowTops == null || colLefts == null) {
			return;
		}
		drawGrid(canvas);
		int fixedW = colLefts[Math.min(headerColCount, colWidths.length)];
		int fixedH = rowTops[Math.min(headerRowCount, rowHeights.length)];

		canvas.save();
		canvas.clipRect(fixedW, fixedH, getWidth(), getHeight());
		if (showLinkedLine) {
			drawLinkedLines(canvas);
		}
		drawCells(canvas, cells, false, false);
		canvas.restore();

		// fixed column, scrolled vertically only
		canvas.save();
		canvas.clipRect(0, fixedH, fixedW, getHeight());
		drawCells(canvas, cells, false, true);
		canvas.restore();

		// fixed rows, scrolled horizontally only
		canvas.save();
		canvas.clipRect(fixedW, 0, getWidth(), fixedH);
		paint.setColor(fillColor);
		canvas.drawRect(fixedW, 0, getWidth(), fixedH, paint);
		drawCells(canvas, cells, true, false);
		drawCells(canvas, headerCells, true, false);
		canvas.restore();

		drawCells(canvas, cells, true, true);
		drawCells(canvas, headerCells, true, true);
	}
}
