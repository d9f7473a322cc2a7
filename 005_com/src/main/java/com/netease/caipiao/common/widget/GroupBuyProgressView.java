/*
 * Shows a group-buy share as a round chart, with the percentage and, when there is one, a
 * guarantee share underneath. setGroupBuyInfo turns the counts into clockwise sectors that start
 * at the top: bought, then guaranteed, then the rest. drawSector cuts each sector from its own
 * circle image, and the sectors are stacked with a centre image into one bitmap that becomes the
 * background. The view's size is fixed to the bought image's size, and the bitmap is released on
 * detach and rebuilt from the stored counts on attach.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

public class GroupBuyProgressView extends LinearLayout {
    private TextView percentText;
    private LinearLayout guaranteeLayout;
    private TextView guaranteeText;

    /**
     * Circle images for each sector plus a centre image; the bought one also fixes the view's
     * size.
     */
    private BitmapDrawable boughtDrawable;
    private BitmapDrawable remainingDrawable;
    private BitmapDrawable guaranteedDrawable;
    private BitmapDrawable topDrawable;

    /**
     * Last counts given, kept so onAttachedToWindow can rebuild the chart.
     */
    private int boughtCount;
    private int remainingCount;
    private int guaranteedCount;

    private int width;
    private int height;

    /**
     * Current chart bitmap; null until the first draw and again after detach.
     */
    private Bitmap progressBitmap;

    private int percentValue;

    public GroupBuyProgressView(Context context) {
        super(context);
        init();
    }

    public GroupBuyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        boughtDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.circle_bought);
        remainingDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.circle_remaining);
        guaranteedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.circle_guaranteed);
        topDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.circle_top);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        createPercentView();
        createGuaranteeView();

        // width/height根据背景图片确定
        width = boughtDrawable.getMinimumWidth();
        height = boughtDrawable.getMinimumHeight();
    }

    private void createPercentView() {
        Context context = getContext();

        percentText = new TextView(context);
        percentText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        percentText.setTextColor(Color.parseColor("#000000"));
        percentText.setTextSize(15);
        percentText.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = StringUtils.dipToPx(context, 2);
        // Trims 2 dp above and below the text to tighten the stacked lines.
        percentText.setPadding(0, -padding, 0, -padding);

        addView(percentText);
    }

    private void createGuaranteeView() {
        Context context = getContext();

        guaranteeLayout = new LinearLayout(context);
        guaranteeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        guaranteeLayout.setOrientation(LinearLayout.HORIZONTAL);
        guaranteeLayout.setGravity(Gravity.CENTER);
        // Hidden until setGroupBuyInfo gets a positive guarantee count.
        guaranteeLayout.setVisibility(GONE);
        addView(guaranteeLayout);

        ImageView guaranteeIcon = new ImageView(context);
        guaranteeIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        guaranteeIcon.setImageResource(R.drawable.icon_guarantee);
        guaranteeLayout.addView(guaranteeIcon);

        guaranteeText = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = StringUtils.dipToPx(context, 1);
        guaranteeText.setLayoutParams(params);
        guaranteeText.setTextColor(Color.parseColor("#E9A116"));
        guaranteeText.setTextSize(11.5f);
        int padding = StringUtils.dipToPx(context, 2);
        guaranteeText.setPadding(0, -padding, 0, -padding);
        guaranteeLayout.addView(guaranteeText);
    }

    /**
     * bought + remaining makes up the whole circle, so a zero total returns early: the counts are
     * stored, but the percent, texts and bitmap stay as they were.
     */
    public void setGroupBuyInfo(int bought, int remaining, int guaranteed, int percent) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;

        boughtCount = bought;
        remainingCount = remaining;
        guaranteedCount = guaranteed;

        // 剩余和已购买的都为0（进度为0）则不更新
        if (remainingCount + boughtCount == 0) {
            return;
        }

        percentValue = percent;
        percentText.setText(percent + "%");
        if (guaranteedCount <= 0) {
            guaranteeLayout.setVisibility(GONE);
        } else {
            guaranteeLayout.setVisibility(VISIBLE);
            // Guarantee share of the total, truncated: 30 guaranteed against 50 bought + 150
            // remaining shows 15%.
            guaranteeText.setText((guaranteed * 100) / (remainingCount + boughtCount) + "%");
        }

        if (progressBitmap != null) {
            // Frees the previous chart's pixels before a new one replaces it.
            progressBitmap.recycle();
        }

        progressBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        // Tagged with the display density so the background drawable shows it without rescaling.
        progressBitmap.setDensity(densityDpi);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Canvas canvas = new Canvas(progressBitmap);

        float startAngle = 0.0f;

        Bitmap boughtBitmap = null;
        if (boughtCount != 0) {
            // Each sector gets its own bitmap and canvas because drawSector leaves its clip on the
            // canvas it is given.
            boughtBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            boughtBitmap.setDensity(densityDpi);

            Canvas boughtCanvas = new Canvas(boughtBitmap);
            // Sectors are shares of 360 degrees, and canvas angle 270 is twelve o'clock, so 50
            // bought of 200 gives a 90 degree sector from 270.
            float boughtAngle = 360 * ((float) boughtCount / (boughtCount + remainingCount));
            drawSector(boughtCanvas, boughtDrawable.getBitmap(), 270.0f + startAngle, boughtAngle,
                    startAngle);
            startAngle += boughtAngle;
        }

        Bitmap guaranteedBitmap = null;
        if (guaranteedCount != 0) {
            guaranteedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            guaranteedBitmap.setDensity(densityDpi);

            Canvas guaranteedCanvas = new Canvas(guaranteedBitmap);
            // Clamped to the angle still free; with the same totals, 30 guaranteed adds 54 degrees
            // from 360, and the remaining sector gets the other 216.
            float guaranteedAngle = Math.min(360 - startAngle, 360 * ((float) guaranteedCount / (boughtCount + remainingCount)));
            drawSector(guaranteedCanvas, guaranteedDrawable.getBitmap(), 270.0f
                    + startAngle, guaranteedAngle, startAngle);
            startAngle += guaranteedAngle;
        }

        Bitmap remainingBitmap = null;
        // Skipped when bought and guaranteed already fill the circle.
        if (360 - startAngle > 0) {
            remainingBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            remainingBitmap.setDensity(densityDpi);

            Canvas remainingCanvas = new Canvas(remainingBitmap);

            float remainingAngle = 360 - startAngle;
            drawSector(remainingCanvas, remainingDrawable.getBitmap(),
                    270.0f + startAngle, remainingAngle, startAngle);

            startAngle += remainingAngle;
        }

        int topHeight = topDrawable.getBitmap().getHeight();
        int topWidth = topDrawable.getBitmap().getWidth();
        // Layers are stacked in drawing order, and each layer's bitmap is freed right after use.
        if (boughtBitmap != null) {
            canvas.drawBitmap(boughtBitmap, 0.0f, 0.0f, paint);
            boughtBitmap.recycle();
        }

        if (guaranteedBitmap != null) {
            canvas.drawBitmap(guaranteedBitmap, 0.0f, 0.0f, paint);
            guaranteedBitmap.recycle();
        }

        if (remainingBitmap != null) {
            canvas.drawBitmap(remainingBitmap, 0.0f, 0.0f, paint);
            remainingBitmap.recycle();
        }


        canvas.drawBitmap(topDrawable.getBitmap(), (width / 2) - (topWidth / 2),
                height / 2 - (topHeight / 2), paint);

        setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), progressBitmap));
    }

    /**
     * Draws only the wanted sector of the image. The path is the complement wedge, running from
     * the sector's end for 360 - sweepAngle degrees and back through the centre, and clipping with
     * DIFFERENCE cuts it away. Example: start 270 and sweep 90 give an arc from 0 through 270
     * degrees, leaving only 270 to 360 drawn.
     */
    @SuppressWarnings("deprecation")
    private void drawSector(Canvas canvas, Bitmap bitmap, float startAngle, float sweepAngle,
                            float endAngle) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float ox = width / 2.0f;
        float oy = height / 2.0f;
        RectF oval = new RectF(0, 0, width, height);
        Path p1 = new Path();

        p1.moveTo(ox, oy);
        p1.moveTo(pointX(endAngle), pointY(endAngle));
        p1.addArc(oval, (startAngle + sweepAngle) % 360, 360 - sweepAngle);
        p1.lineTo(ox, oy);
        p1.close();

        canvas.clipPath(p1, Region.Op.DIFFERENCE);
        canvas.drawBitmap(bitmap, 0, 0, p);
    }

    private float pointX(float angle) {
        float radius = width / 2.0f;
        float x = (float) (Math.sin(angle) * radius);
        if (angle > 180.0f && angle < 360.0f) {
            x = -x;
        }
        return radius + x;
    }

    private float pointY(float angle) {
        float radius = height / 2.0f;
        float y = (float) (Math.cos(angle) * radius);
        if (angle > 90.0f && angle < 270.0f) {
            y = -y;
        }
        return radius + y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always takes the image's size, whatever the parent's spec.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the chart when detach freed the bitmap and counts were set.
        if (progressBitmap == null && boughtCount + remainingCount != 0) {
            setGroupBuyInfo(boughtCount, remainingCount, guaranteedCount, percentValue);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressBitmap != null) {
            // The background is cleared before recycling so the view no longer refers to the freed
            // bitmap.
            setBackgroundDrawable(null);
            progressBitmap.recycle();
            progressBitmap = null;
        }
    }

}
