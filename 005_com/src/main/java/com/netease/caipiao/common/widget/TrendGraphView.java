/*
 * Draws a grid of number results: a label column followed by 11 square number columns, sized from
 * the screen width. In header mode it draws only the column numbers 01 to 11. Otherwise drawRows
 * paints one striped row per entry in the data arrays, filling a circle on each number listed in
 * that row's draw string and printing miss values in the other cells. With trend mode on, drawRows
 * also records each row's circle centre in pointPositions and then joins consecutive rows with
 * line segments. A non-header instance needs setData or setSingleData before its first draw.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.netease.caipiao.R;
import com.netease.caipiao.StyleableAttrs;
import com.netease.caipiao.common.util.StringUtils;

public class TrendGraphView extends View {
    private int columnWidth;
    private int labelWidth;
    private int rowHeight;
    private int rowOffset;
    private String[] missNumbers;
    private String[] drawNumbers;
    private String[] periodLabels;
    private String trendText;
    /**
     * One [x, y] per row: a circle centre, -1 for a waiting row, or the default 0 when nothing was
     * circled. The line pass skips entries that are not positive.
     */
    private int[][] pointPositions;
    private int textSize;
    private int viewHeight;
    private int viewWidth;
    /**
     * Used only in compact mode, where its parity replaces rowOffset + j when choosing stripe
     * colours.
     */
    private int period;
    /**
     * Holds a colour resource id; a value of 0 or less falls back to trend_award_red.
     */
    private int awardColor; // 中奖标记的颜色
    private boolean headerMode = false;
    private boolean compactMode = false;
    private boolean trendEnabled = false;
    private boolean showLine = true;
    private boolean showMissNumber = true;
    // 控制连向 trendText 所指列的折线画在最后一行之后还是第一行之前
    private boolean reverseLine = false;

    public TrendGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs,
                StyleableAttrs.TrendGraphView, 0, 0);
        if (localTypedArray != null) {
            // Only attributes present in the set are visited. Index 0 feeds headerMode and index 1
            // compactMode, the same indices the three-argument constructor reads directly.
            int count = localTypedArray.getIndexCount();
            for (int i = 0; i < count; ++i) {
                int attr = localTypedArray.getIndex(i);
                switch (attr) {
                case 0:
                    headerMode = localTypedArray.getBoolean(attr, headerMode);
                    break;
                case 1:
                    compactMode = localTypedArray.getBoolean(attr, compactMode);
                    break;
                }
            }
        }
        localTypedArray.recycle();
        // compactMode has already been read, so initLayout can use it when picking the height.
        initLayout(headerMode);
    }

    public TrendGraphView(Context context, boolean headerMode) {
        super(context);
        initLayout(headerMode);
    }

    public TrendGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs,
                StyleableAttrs.TrendGraphView, defStyle, 0);
        headerMode = localTypedArray.getBoolean(0, headerMode);
        compactMode = localTypedArray.getBoolean(1, compactMode);
        localTypedArray.recycle();
        initLayout(headerMode);
    }

    public TrendGraphView(Context context, String missNumber, String drawNumber, String period, int currentPeriod) {
        super(context);
        // headerMode and compactMode are still false here, so this instance is five rows tall even
        // though it holds a single row.
        initLayout(headerMode);
        setSingleData(missNumber, drawNumber, period, currentPeriod);
    }

    public TrendGraphView(Context context, int rowOffset, String[] missNumbers, String[] drawNumbers, String[] periodLabels,
            boolean trendEnabled, boolean reverseLine, String trendText, int awardColor) {
        super(context);
        initLayout(headerMode);
        // Trend settings are stored first; setData then invalidates, so the first draw sees them.
        this.trendEnabled = trendEnabled;
        this.reverseLine = reverseLine;
        this.trendText = trendText;
        this.awardColor = awardColor;
        setData(rowOffset, missNumbers, drawNumbers, periodLabels);
    }

    public TrendGraphView(Context context, int rowOffset, String[] missNumbers, String[] drawNumbers, String[] periodLabels) {
        super(context);
        initLayout(headerMode);
        setData(rowOffset, missNumbers, drawNumbers, periodLabels);
    }

    /**
     * One Paint shared by every drawing step. Each step sets the colour, text size or stroke width
     * it needs, and the FILL style set for circles stays set afterwards.
     */
    Paint paint = new Paint();

    private void initLayout(boolean headerMode) {
        this.headerMode = headerMode;
        // Width is the whole display width; onMeasure reports it regardless of the parent's
        // constraints.
        viewWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        textSize = StringUtils.dpToPx(getContext(), 16);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        // The label column is as wide as a sample label's text plus 6dp.
        labelWidth = (int) (StringUtils.dpToPx(getContext(), 6) + paint
                .measureText("78期")); // 期号标签部分的宽度
        // Example: a 1080px display and a 120px label column give columnWidth (1080 - 120) / 11 =
        // 87 with integer division. rowHeight copies it, so cells are square.
        columnWidth = (viewWidth - labelWidth) / 11;
        rowHeight = columnWidth;
        if (headerMode || compactMode) {
            viewHeight = rowHeight;
        } else {
            // Five rows tall. drawRows draws one row per array entry, so rows past the fifth fall
            // outside this height.
            viewHeight = rowHeight * 5; // 高度
        }
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowMissNumber(boolean showMissNumber) {
        this.showMissNumber = showMissNumber;
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (headerMode) {
            drawHeader(canvas);
        } else {
            drawRows(canvas);
        }
    }

    private void drawHeader(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.trend_period_gray_bg));
        // x positions start from getLeft(), the view's offset in its parent, not from 0.
        Rect rect = new Rect(getLeft(), 0, getRight(), rowHeight);
        // 表格的灰色背景,整个矩形
        canvas.drawRect(rect, paint);
        int top = 0;
        int bottom = rowHeight;
        int left = getLeft();
        // i = 0 is the blank label cell, and i = 1..11 print the zero-padded column number.
        // Afterwards left moves to that cell's right edge, where its divider is drawn, thicker
        // after the label cell.
        for (int i = 0; i < 12; i++) {
            paint.setTextSize(textSize);
            paint.setColor(getResources().getColor(R.color.trendchart_tc));
            if (i < 10 && i > 0) {
                // Baseline: centre the text box in the row, then drop 15/18 of the text size to
                // reach its baseline. Example: rowHeight 87 and textSize 48 give (87 - 48) / 2 +
                // 48 * 15 / 18 = 19 + 40 = 59.
                canvas.drawText("0" + i, left + (columnWidth - paint.measureText("0" + i)) / 2, top
                        + (rowHeight - textSize) / 2 + textSize * 15 / 18, paint); // 居中显示号码
            } else if (i != 0) {
                canvas.drawText(i + "", left + (columnWidth - paint.measureText(i + "")) / 2, top
                        + (rowHeight - textSize) / 2 + textSize * 15 / 18, paint);
            }
            if (i == 0) {
                left = getLeft() + labelWidth; // 一条特别粗的线，分割期
                paint.setStrokeWidth(2);
            } else {
                left = getLeft() + labelWidth + columnWidth * i;
                paint.setStrokeWidth(1);
            }
            paint.setColor(getResources().getColor(R.color.trend_text_grayish));
            // Only the last divider, at the right edge, keeps trend_text_grayish.
            if (i != 11)
                paint.setColor(getResources().getColor(R.color.trend_line_gray));
            canvas.drawLine(left, top, left, bottom, paint);
        }
        paint.setColor(getResources().getColor(R.color.trend_line_gray));
        paint.setStrokeWidth(2);
        // 最底下的那根粗分割线
        canvas.drawLine(getLeft(), rowHeight, getRight(), rowHeight, paint);
    }

    private void drawRows(Canvas canvas) {
        if (trendEnabled) {
            // Reallocated on each draw so its length always matches the current row count; entries
            // start at 0.
            pointPositions = new int[missNumbers.length][2];
        }
        for (int j = 0; j < missNumbers.length; j++) {
            // Odd parity gives a gray body and gray label cell, even parity gives white. Compact
            // mode takes parity from period, otherwise from rowOffset + j, so the offset shifts
            // where the stripes fall.
            if (compactMode) {
                if (period % 2 == 1) {
                    paint.setColor(getResources().getColor(R.color.trend_item_gray_bg));
                } else {
                    paint.setColor(getResources().getColor(R.color.trend_item_white_bg));
                }
            } else {
                if ((rowOffset + j) % 2 == 1) {
                    paint.setColor(getResources().getColor(R.color.trend_item_gray_bg));
                } else {
                    paint.setColor(getResources().getColor(R.color.trend_item_white_bg));
                }
            }
            // Rows stack from y = 0 in array order, one rowHeight each.
            int top = j * rowHeight;
            int left = getLeft();
            int right = getRight();
            int bottom = top + rowHeight;
            // 表格
            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawRect(rect, paint);
            // 期号列的背景
            rect = new Rect(left, top, left + labelWidth, bottom);
            if (compactMode) {
                if (period % 2 == 0) {
                    paint.setColor(getResources().getColor(R.color.trend_period_white_bg));
                } else {
                    paint.setColor(getResources().getColor(R.color.trend_period_gray_bg));
                }
            } else {
                if ((rowOffset + j) % 2 == 0) {
                    paint.setColor(getResources().getColor(R.color.trend_period_white_bg));
                } else {
                    paint.setColor(getResources().getColor(R.color.trend_period_gray_bg));
                }
            }
            canvas.drawRect(rect, paint);

            String[] missRow = null;
            // An empty draw string or the literal 等待开奖 means no result. The row then shows its
            // label, the thick divider, and that text centred across all 11 number columns.
            if ("等待开奖".equals(drawNumbers[j])
                    || StringUtils.isEmpty(drawNumbers[j])) {
                paint.setTextSize(textSize);
                // 期号数字
                paint.setColor(getResources().getColor(R.color.trendchart_tc));
                canvas.drawText(periodLabels[j], left + (labelWidth - paint.measureText(periodLabels[j])) / 2,
                        top + (rowHeight - textSize) / 2 + textSize * 15 / 18, paint);
                // 期数区粗线
                paint.setStrokeWidth(2);
                int k = getLeft() + labelWidth;
                paint.setColor(getResources().getColor(R.color.trend_line_gray));
                canvas.drawLine(k, top, k, bottom, paint);
                // 等待开奖
                paint.setColor(getResources().getColor(R.color.trendchart_tc));
                canvas.drawText("等待开奖", k + (columnWidth * 11 - paint.measureText("等待开奖")) / 2,
                        top + (rowHeight - textSize) / 2 + textSize * 15
                                / 18, paint);
                if (trendEnabled) {
                    // -1 keeps this row out of every trend segment.
                    pointPositions[j][0] = -1;
                    pointPositions[j][1] = -1;
                }
            } else {
                if (!StringUtils.isEmpty(missNumbers[j])) {
                    // Miss values are comma-separated and draw numbers space-separated. Only
                    // tokens that exactly match a two-digit column text are circled; for example,
                    // "03 07 11" circles columns 3, 7 and 11.
                    missRow = missNumbers[j].split(",");
                }
                String[] drawRow = null;
                if (!StringUtils.isEmpty(drawNumbers[j])) {
                    drawRow = drawNumbers[j].split(" ");
                }

                // k = 0 is the label cell and k = 1..11 are the number cells. left starts at the
                // row's left edge and, after each cell, moves to that cell's right edge.
                for (int k = 0; k < 12; k++) {
                    boolean b = containsNumber(k, drawRow);
                    paint.setTextSize(textSize);
                    if (k == 0) {
                        // 期号数字
                        paint.setColor(getResources().getColor(R.color.trendchart_tc));
                        canvas.drawText(periodLabels[j], left + (labelWidth - paint.measureText(periodLabels[j]))
                                / 2, top + (rowHeight - textSize) / 2
                                + textSize * 15 / 18, paint);
                    } else {
                        if (b) {
                            if (awardColor > 0)
                                paint.setColor(getResources().getColor(awardColor));
                            else
                                paint.setColor(getResources().getColor(R.color.trend_award_red)); // 红圈
                            paint.setStyle(Paint.Style.FILL);
                            // The radius is 2px less than half the row height, so the circle stays
                            // inside its square cell.
                            canvas.drawCircle(left + columnWidth / 2, top + rowHeight / 2, rowHeight
                                    / 2 - 2, paint);
                            paint.setColor(getResources().getColor(R.color.white));
                            if (k > 9) {
                                canvas.drawText(k + "", left + (columnWidth - paint.measureText(k + "")) / 2, top
                                        + (rowHeight - textSize) / 2 + textSize * 15
                                        / 18, paint);
                            } else {
                                canvas.drawText("0" + k, left + (columnWidth - paint.measureText("0" + k)) / 2, top
                                        + (rowHeight - textSize) / 2 + textSize * 15
                                        / 18, paint);
                            }
                            // When several numbers match in one row, the rightmost one becomes the
                            // row's trend point.
                            if (trendEnabled) {
                                pointPositions[j][0] = left + columnWidth / 2;
                                pointPositions[j][1] = top + rowHeight / 2;
                            }
                        } else {
                            if (showMissNumber) {
                                paint.setColor(getResources().getColor(R.color.trendchart_missnumber_tc));
                                // Cells get miss values only when the row has exactly 11 of them,
                                // one per number column.
                                if (!StringUtils.isEmpty(missNumbers[j]) && missRow != null
                                        && missRow.length == 11) {
                                    // k > 0, so missRow place is k-1
                                    canvas.drawText(missRow[k - 1], left + (columnWidth - paint.measureText(missRow[k - 1])) / 2,
                                            top + (rowHeight - textSize) / 2 + textSize * 15 / 18, paint);
                                }
                            }
                        }
                    }
                    if (k == 0) {
                        paint.setStrokeWidth(2);
                        left = getLeft() + labelWidth; // 一条特别粗的线，分割期
                    } else {
                        left += columnWidth;
                        paint.setStrokeWidth(1);
                    }
                    // No divider after column 11, which ends at the right edge.
                    if (k != 11) {
                        paint.setColor(getResources().getColor(R.color.trend_line_gray));
                        canvas.drawLine(left, top, left, bottom, paint);
                    }
                }
            }
        }

        // Needs at least two rows and showLine. Consecutive points are joined, with each end moved
        // a quarter cell from its centre toward the other point. Example with 87px cells: prev
        // (100, 43) and next (187, 130) give a line from (121, 64) to (166, 109).
        if (trendEnabled && pointPositions.length > 1 && showLine) {
            if (awardColor > 0)
                paint.setColor(getResources().getColor(awardColor)); // Set Color
            else
                paint.setColor(getResources().getColor(R.color.trend_award_red)); // Set Color
            paint.setStrokeWidth(StringUtils.dpToPx(getContext(), 2)); // Set thickness
            for (int i = 1; i < pointPositions.length; i++) {
                int[] preArray = pointPositions[i - 1];
                int[] nextArray = pointPositions[i];
                // Pairs that touch a waiting row (-1) or an uncircled row (0) are skipped, which
                // leaves a gap in the line.
                if (preArray[0] > 0 && preArray[1] > 0 && nextArray[0] > 0
                        && nextArray[1] > 0) {
                    if (preArray[0] > nextArray[0]) {
                        canvas.drawLine(preArray[0] - columnWidth / 4,
                                preArray[1] + rowHeight / 4, nextArray[0]
                                        + columnWidth / 4, nextArray[1] - rowHeight
                                        / 4, paint);
                    } else if (preArray[0] < nextArray[0]) {
                        canvas.drawLine(preArray[0] + columnWidth / 4,
                                preArray[1] + rowHeight / 4, nextArray[0]
                                        - columnWidth / 4, nextArray[1] - rowHeight
                                        / 4, paint);
                    } else {
                        // Same column: the segment is vertical, trimmed by a quarter row at each
                        // end.
                        canvas.drawLine(preArray[0], preArray[1] + rowHeight / 4, nextArray[0],
                                nextArray[1] - rowHeight / 4, paint);
                    }
                }
                // trendText is read as a 1-based column number. When it is positive and the
                // current pair is valid, one extra segment links an end row with that column in an
                // imaginary row just outside the table. Example: "5" gives lastX = left +
                // labelWidth + 4 * columnWidth + columnWidth / 2, the centre of column 5.
                if (!TextUtils.isEmpty(trendText) && StringUtils.toInt(trendText) > 0
                        && nextArray[1] > 0 && preArray[1] > 0) {
                    if (reverseLine && i == pointPositions.length - 1) {
                        // With reverseLine, the segment runs from the last row down to the
                        // imaginary row below it.
                        int lastX = getLeft() + labelWidth
                                + (StringUtils.toInt(trendText) - 1) * columnWidth + columnWidth / 2;
                        int lastY = nextArray[1] + rowHeight;
                        if (nextArray[0] > lastX) {
                            canvas.drawLine(nextArray[0] - columnWidth / 4, nextArray[1] + rowHeight / 4,
                                    lastX + columnWidth / 4, lastY - rowHeight / 4, paint);
                        } else if (nextArray[0] < lastX) {
                            canvas.drawLine(nextArray[0] + columnWidth / 4, nextArray[1] + rowHeight / 4,
                                    lastX - columnWidth / 4, lastY - rowHeight / 4, paint);
                        } else {
                            canvas.drawLine(nextArray[0], nextArray[1] + rowHeight / 4, lastX,
                                    lastY - rowHeight / 4, paint);
                        }
                    } else if (!reverseLine && i == 1) {
                        // Otherwise the segment runs from the imaginary row above the first one
                        // (its y may be negative) down into the first point.
                        int lastX = getLeft() + labelWidth
                                + (StringUtils.toInt(trendText) - 1) * columnWidth + columnWidth / 2;
                        int lastY = preArray[1] - rowHeight;
                        if (lastX > preArray[0]) {
                            canvas.drawLine(lastX - columnWidth / 4, rowHeight / 4 + lastY,
                                    preArray[0] + columnWidth / 4, preArray[1] - rowHeight / 4, paint);
                        } else if (lastX < preArray[0]) {
                            canvas.drawLine(lastX + columnWidth / 4, rowHeight / 4 + lastY,
                                    preArray[0] - columnWidth / 4, preArray[1] - rowHeight / 4, paint);
                        } else {
                            canvas.drawLine(lastX, rowHeight / 4 + lastY,
                                    preArray[0], preArray[1] - rowHeight / 4, paint);
                        }
                    }
                }
            }
        }
    }

    public void setData(int rowOffset, String[] missNumbers,
            String[] drawNumbers, String[] periodLabels) {
        // Arrays are kept as given. missNumbers sets the row count, so drawNumbers and
        // periodLabels need at least as many entries.
        this.rowOffset = rowOffset;
        this.missNumbers = missNumbers;
        this.drawNumbers = drawNumbers;
        this.periodLabels = periodLabels;
        invalidate();
    }

    public void setSingleData(String missNumber, String drawNumber,
            String period, int currentPeriod) {
        // currentPeriod only affects compact-mode striping; period is the label text.
        this.period = currentPeriod;
        rowOffset = 0;
        missNumbers = new String[] { missNumber };
        drawNumbers = new String[] { drawNumber };
        periodLabels = new String[] { period };
        invalidate();
    }

    // k is base index of number, drawNumbers maybe as: 01 02 03 04 ...
    private boolean containsNumber(int k, String[] drawNumbers) {
        // Builds the two-digit text for k (7 becomes "07", 11 stays "11") and compares it exactly
        // with each token; a null array matches nothing.
        String number = k + "";
        if (k < 10) {
            number = "0" + number;
        }
        if (drawNumbers != null) {
            for (int i = 0; i < drawNumbers.length; i++) {
                if (number.equals(drawNumbers[i])) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
