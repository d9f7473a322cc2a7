/*
 * Draws a miss-count trend chart of ten values joined by a line, with the last value marked as the
 * current one, plus two horizontal reference lines for the ten-time maximum and the historical
 * average with their labels. Callers pass the data and the width to lay out against through
 * transmit, and the view shows them on its next onDraw. Paints are built lazily on the first draw.
 * Vertical positions are scaled from a 100 dp plot height and shifted down by half a font height,
 * and labels are nudged apart when the two reference lines lie close together.
 */
package com.netease.caipiao.common.widget;

import static com.netease.caipiao.common.util.StringUtils.dipToPx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.netease.caipiao.R;

public class TrendView extends View {
    private Paint mLinePaint;

    private Paint mPaintText;
    private Paint mPointPaint;
    private FontMetrics fontMetrics;
    private int fontHeight;
    private int textViewWidth;
    private Paint mTextPaintmax;
    private Paint mTextPaintav;
    private Paint mLinePaintmax;
    private Paint mLinePaintav;
    private Paint mLinePaintzero;
    private Paint mLinePaintdotted;
    private Paint mTextPaintcur;
    private Paint mTextCoord;
    private Paint mcirclePaint;
    private int avgMiss = 0;
    /**
     * Must hold at least ten entries; onDraw reads index 9 as the current value and draws the line
     * through every entry.
     */
    private int[] topTem = new int[10];
    /**
     * Layout width supplied by transmit; onDraw spaces the points from it rather than from the
     * measured view width.
     */
    private int width = 0;
    private int tenMaxMiss = 0;
    boolean paintHasInit;
    /**
     * Dash pattern of 5 on and 5 off, shared by the ring and the leader lines around the current
     * point.
     */
    PathEffect effects = new DashPathEffect(new float[]{5,5,5,5},1);

    public TrendView(Context context) {
        super(context);
    }


    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null array keeps the previous values, which start as ten zeros.
     */
    public void transmit(int avgMiss, int[] topTem, int view_width, int tenMax) {
        this.avgMiss = avgMiss;
        if (topTem != null) {
            this.topTem = topTem;
        }
        this.width = view_width;
        this.tenMaxMiss = tenMax;
    }

    private void initPainters() {
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setColor(getResources().getColor(R.color.dark_green));
        mPaintText.setTextSize(dipToPx(getContext(), 12));

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(getResources().getColor(R.color.dark_green));

        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.dark_green));
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(dipToPx(getContext(), 1));
        mLinePaint.setStyle(Style.FILL);

        mLinePaintav = new Paint();
        mLinePaintav.setColor(getResources().getColor(R.color.drak_bule));
        mLinePaintav.setAntiAlias(true);
        mLinePaintav.setStrokeWidth(dipToPx(getContext(), 1));
        mLinePaintav.setStyle(Style.FILL);

        mLinePaintmax = new Paint();
        mLinePaintmax.setColor(getResources().getColor(R.color.deep_red));
        mLinePaintmax.setAntiAlias(true);
        mLinePaintmax.setStrokeWidth(dipToPx(getContext(), 1));
        mLinePaintmax.setStyle(Style.FILL);

        mLinePaintzero = new Paint();
        mLinePaintzero.setColor(getResources().getColor(R.color.gray_line));
        mLinePaintzero.setAntiAlias(true);
        mLinePaintzero.setStrokeWidth(dipToPx(getContext(), 1));
        mLinePaintzero.setStyle(Style.FILL);

        mLinePaintdotted = new Paint();
        mLinePaintdotted.setColor(getResources().getColor(R.color.dark_green));
        mLinePaintdotted.setStrokeWidth(1);
        mLinePaintdotted.setAntiAlias(true);
        mLinePaintdotted.setStyle(Style.STROKE);

        mTextCoord = new Paint();
        mTextCoord.setAntiAlias(true);
        mTextCoord.setColor(getResources().getColor(R.color.dark_green_tv));
        mTextCoord.setTextSize(dipToPx(getContext(), 12));

        mTextPaintav = new Paint();
        mTextPaintav.setAntiAlias(true);
        mTextPaintav.setColor(getResources().getColor(R.color.drak_bule_tv));
        mTextPaintav.setTextSize(dipToPx(getContext(), 12));

        mTextPaintmax = new Paint();
        mTextPaintmax.setAntiAlias(true);
        mTextPaintmax.setColor(getResources().getColor(R.color.deep_red_tv));
        mTextPaintmax.setTextSize(dipToPx(getContext(), 12));

        mTextPaintcur = new Paint();
        mTextPaintcur.setAntiAlias(true);
        mTextPaintcur.setColor(getResources().getColor(R.color.dark_green_tv));
        mTextPaintcur.setTextSize(dipToPx(getContext(), 12));

        mcirclePaint = new Paint();
        mcirclePaint.setColor(getResources().getColor(R.color.dark_green));
        mcirclePaint.setStrokeWidth(1);
        mcirclePaint.setAntiAlias(true);
        mcirclePaint.setStyle(Style.STROKE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints need the view's resources and context, so they are made on the first draw and
        // reused afterwards.
        if (!paintHasInit) {
            initPainters();
            paintHasInit = true;
        }
        fontMetrics = mTextPaintav.getFontMetrics();
        fontHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        // The label column width is sized from a sample label with four digits, reserving room on
        // the right for the texts.
        textViewWidth = (int) mTextPaintav.measureText("历史平均0000");
        int view_max = 0;
        if (tenMaxMiss > avgMiss) {
            view_max = tenMaxMiss;
        } else {
            view_max = avgMiss;
        }
        int viewHeight = dipToPx(getContext(), 100);
        // Pixels per miss: the current value tops the scale when it is at least view_max,
        // otherwise view_max does; with 300 px height, view_max 20 and current 5, ratio is 15.
        // When the current value is zero and view_max is not above it, ratio stays 0 and every
        // point sits at the top.
        float ratio = 0;
        if (topTem[9] < view_max) {
            ratio = viewHeight * 1f / view_max;
        } else if (topTem[9] != 0) {
            ratio = (viewHeight * 1f / topTem[9]);
        }

        // Nine equal gaps between ten points, after a 30 px left margin and 30 px plus the label
        // column on the right; width 1000 and label width 200 give 82 px per gap.
        int viewWidth = (width - textViewWidth - 60) / 9;

        float everyOffset = 0;
        canvas.drawLine(0, viewHeight + fontHeight / 2, width, viewHeight + fontHeight / 2, mLinePaintzero);
        for (int i = 0; i < topTem.length; i++) {
            // Offsets are measured down from the top, so a value equal to the scale top sits at
            // the top and zero lands on the baseline: with ratio 15 and top 20, value 5 is 225 px
            // down.
            if (view_max > topTem[9]) {
                everyOffset = ratio * (view_max - topTem[i]);
            } else {
                everyOffset = ratio * (topTem[9] - topTem[i]);
            }
            // The last entry gets no segment or axis label here; it is labelled as the current
            // value after the loop. Inner points are circled twice, as the end of one segment and
            // the start of the next.
            if (i != topTem.length - 1) {
                float nextOffset = 0;
                if (view_max > topTem[9]) {
                    nextOffset = ratio * (view_max - topTem[i + 1]);
                } else {
                    nextOffset = ratio * (topTem[9] - topTem[i + 1]);
                }
                canvas.drawText(String.valueOf(topTem[i]), viewWidth * i + 20, dipToPx(getContext(), 124), mTextCoord);
                canvas.drawLine(viewWidth * i + 30, 0 + everyOffset + fontHeight / 2, viewWidth + 30 + viewWidth * i, 0 + nextOffset + fontHeight / 2, mLinePaint);
                canvas.drawCircle(viewWidth * i + 30, 0 + everyOffset + fontHeight / 2, dipToPx(getContext(), 2), mPointPaint);
                canvas.drawCircle(30 + (i + 1) * viewWidth, 0 + nextOffset + fontHeight / 2, dipToPx(getContext(), 2), mPointPaint);
            }
        }
        canvas.drawText("当前遗漏 " + topTem[9], 20 + viewWidth * 9 + 30, dipToPx(getContext(), 124), mTextPaintcur);
        mcirclePaint.setPathEffect(effects);
        // everyOffset still holds the last entry's offset from the final loop pass, which places
        // the dashed ring and leader lines on the current point.
        canvas.drawCircle(viewWidth * 9 + 30, 0 + everyOffset + fontHeight / 2, dipToPx(getContext(), 4), mcirclePaint);
        mLinePaintdotted.setPathEffect(effects);
        // The dashed leader runs from just below the ring down to the 120 dp row, then across to
        // the left edge of the current-value label.
        canvas.drawLine(30 + viewWidth * 9, 10 + 0 + everyOffset + fontHeight / 2, 30 + viewWidth * 9 + 10, dipToPx(getContext(), 120), mLinePaintdotted);
        canvas.drawLine(30 + viewWidth * 9 + 10, dipToPx(getContext(), 120), 20 + viewWidth * 9 + 30, dipToPx(getContext(), 120), mLinePaintdotted);
        // max: height of the ten-times-max line, max2: height of the average line
        int max = 0, max2 = 0;
        // max and max2 are heights in px above the baseline. When the current value exceeds both
        // references they scale against it; otherwise the larger reference fills the plot height.
        // With tenMax 20, average 10, current 5 and 300 px, max is 300 and max2 150.
        float maxByMax = 0f, maxByMax2 = 0f;
        if (topTem[9] > view_max) {
            maxByMax = (tenMaxMiss * 1f / topTem[9]);
            maxByMax2 = (avgMiss * 1f / topTem[9]);
            max = (int) (maxByMax * viewHeight);
            max2 = (int) (maxByMax2 * viewHeight);
        } else {
            if (tenMaxMiss >= avgMiss) {
                maxByMax = 1f;
                maxByMax2 = (avgMiss * 1f / view_max);
                max = (int) (maxByMax * viewHeight);
                max2 = (int) (maxByMax2 * viewHeight);
            } else {
                maxByMax = (tenMaxMiss * 1f / view_max);
                maxByMax2 = 1f;
                max = (int) (maxByMax * viewHeight);
                max2 = (int) (maxByMax2 * viewHeight);
            }
        }
        String tenMaxText = "十次最大 " + tenMaxMiss;
        String avgText = "历史平均 " + avgMiss;
        // The tempText paints hold line paints and the tempLine paints hold text paints; both
        // pairs follow their labels.
        Paint tempTextPaint1 = mLinePaintmax;
        Paint tempTextPaint2 = mLinePaintav;
        Paint tempLinePaint1 = mTextPaintmax;
        Paint tempLinePaint2 = mTextPaintav;
        // When the average is higher, labels, paints and heights are swapped so that max,
        // tenMaxText and the first paints always belong to the higher line; on a tie nothing is
        // swapped.
        if (tenMaxMiss < avgMiss) {
            tenMaxText = "历史平均 " + avgMiss;
            avgText = "十次最大 " + tenMaxMiss;
            tempTextPaint1 = mLinePaintav;
            tempTextPaint2 = mLinePaintmax;
            tempLinePaint1 = mTextPaintav;
            tempLinePaint2 = mTextPaintmax;
            int temp = max;
            max = max2;
            max2 = temp;
        }


        canvas.drawLine(0, viewHeight - max + fontHeight / 2, 15 + viewWidth * 9 + 30, viewHeight - max + fontHeight / 2, tempTextPaint1);
        canvas.drawLine(0, viewHeight - max2 + fontHeight / 2, 15 + viewWidth * 9 + 30, viewHeight - max2 + fontHeight / 2, tempTextPaint2);


        // Label baselines sit half a font height below their line, less 5 px.
        int factor1 = viewHeight - max + fontHeight - 5;
        int factor2 = viewHeight - max2 + fontHeight - 5;
        // There is enough room above the 120 dp row for the lower label. If the lines are more
        // than a font height apart, both labels stay put. Otherwise one label shifts by fontHeight
        // minus the gap so the baselines end one font height apart, downward when two rows fit
        // below and upward otherwise. With fontHeight 40 and gap 10 the shift is 30.
        if (dipToPx(getContext(), 120) - factor2 > fontHeight + 5) {
            if ((max - max2) > fontHeight) {
                canvas.drawText(tenMaxText, 20 + viewWidth * 9 + 30, factor1, tempLinePaint1);
                canvas.drawText(avgText, 20 + viewWidth * 9 + 30, factor2, tempLinePaint2);
            } else {
                if (dipToPx(getContext(), 120) - factor2 > 2 * fontHeight + 5) {
                    canvas.drawText(tenMaxText, 20 + viewWidth * 9 + 30, factor1, tempLinePaint1);
                    canvas.drawText(avgText, 20 + viewWidth * 9 + 30, factor2 + fontHeight - (max - max2), tempLinePaint2);
                } else {
                    canvas.drawText(tenMaxText, 20 + viewWidth * 9 + 30, factor1 - fontHeight + (max - max2), tempLinePaint1);
                    canvas.drawText(avgText, 20 + viewWidth * 9 + 30, factor2, tempLinePaint2);
                }
            }

        } else {
            // With too little room above the 120 dp row, the lower label is lifted half a font
            // height, and the upper one is lifted a full font height unless the gap already clears
            // it.
            canvas.drawText(avgText, 20 + viewWidth * 9 + 30, factor2 - fontHeight / 2, tempLinePaint2);
            if ((max - max2 - fontHeight / 2) > fontHeight + 5) {
                canvas.drawText(tenMaxText, 20 + viewWidth * 9 + 30, factor1, tempLinePaint1);
            } else {
                canvas.drawText(tenMaxText, 20 + viewWidth * 9 + 30, factor1 - fontHeight, tempLinePaint1);
            }
        }
    }

}
