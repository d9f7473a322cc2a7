/*
 * A round progress badge: a percent label, an optional guarantee row, and a background bitmap
 * drawn as a pie. The pie has bought, guaranteed and remaining shares, at the size of the
 * circle_bought image. setProgress stores the counts and clips the matching circle image to each
 * share's sector in its own bitmap. It layers those bitmaps, centres circle_top over them and sets
 * the result as the background. The bitmap is recycled on detach and rebuilt from the stored
 * counts on reattach, and onMeasure pins the view to the image size.
 */
package com.netease.caipiao.widget;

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
import com.netease.caipiao.util.StringUtil;

public class GroupBuyProgressView extends LinearLayout {

	private TextView percentText;
	private LinearLayout guaranteeLayout;
	private TextView guaranteeText;
	
	/**
	 * The composed pie shown as the background; null before the first drawn progress and after
	 * detach.
	 */
	private Bitmap progressBitmap;
	/**
	 * Every layer bitmap and the measured size use circle_bought's minimum width and height.
	 */
	private int drawWidth;
	private int drawHeight;
	/**
	 * The counts are kept so onAttachedToWindow can redraw after the bitmap was recycled.
	 */
	private int boughtCount;
	private int remainingCount;
	private int guaranteedCount;
	private int percentValue;
	/**
	 * These casts require bitmap-backed resources; the field initializers run before the
	 * constructor body uses the sizes.
	 */
	private BitmapDrawable remainingDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.circle_remaining);
	private BitmapDrawable boughtDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.circle_bought);
	private BitmapDrawable guaranteedDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.circle_guaranteed);
	private BitmapDrawable topDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.circle_top);

	public GroupBuyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		
		Context ctx = getContext();
		percentText = new TextView(ctx);
		percentText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		percentText.setTextColor(Color.parseColor("#000000"));
		percentText.setTextSize(15);
		percentText.setTypeface(Typeface.DEFAULT_BOLD);
		int padding = StringUtil.dipToPx(ctx, 2);
		// Negative vertical padding of 2dp trims the space above and below the percent line.
		percentText.setPadding(0, -padding, 0, -padding);
		this.addView(percentText);
		
		ctx = getContext();
		guaranteeLayout = new LinearLayout(ctx);
		guaranteeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		guaranteeLayout.setOrientation(LinearLayout.HORIZONTAL);
		guaranteeLayout.setGravity(Gravity.CENTER);
		guaranteeLayout.setVisibility(GONE);
		this.addView(guaranteeLayout);
		
		ImageView guarantee = new ImageView(ctx);
		guarantee.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		guarantee.setImageResource(R.drawable.icon_guarantee);
		guaranteeLayout.addView(guarantee);
		
		guaranteeText = new TextView(ctx);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = StringUtil.dipToPx(ctx, 1);
		guaranteeText.setLayoutParams(lp);
		guaranteeText.setTextColor(Color.parseColor("#E9A116"));
		guaranteeText.setTextSize(11.5f);
		padding = StringUtil.dipToPx(ctx, 2);
		guaranteeText.setPadding(0, -padding, 0, -padding);
		guaranteeLayout.addView(guaranteeText);
		
		drawWidth = boughtDrawable.getMinimumWidth();
		drawHeight = boughtDrawable.getMinimumHeight();
	}
	
	/**
	 * Draws sector onto cvs outside a wedge, so only the `angle` degrees starting at startAngle
	 * stay visible. The path runs from the centre along an arc that starts at startAngle+angle and
	 * sweeps the other 360-angle degrees, then back to the centre. Canvas angles start at 3
	 * o'clock and run clockwise, so 270 is 12 o'clock. With startAngle 270 and angle 90, the
	 * clipped-out arc runs from 0 for 270 degrees, leaving 12 to 3 o'clock.
	 */
	private void drawSector(Canvas cvs, Bitmap sector, float startAngle, float angle, float offsetAngle){
		//样式  
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);  
        //中点坐标  
        float midPxI = (drawWidth/2.0f);   
        float midPyI = (drawHeight/2.0f);
        //区域  
        RectF area = new RectF(0, 0, drawWidth, drawHeight);
        //path
        Path bitmapPath = new Path();  
        //移动到中心点
        bitmapPath.moveTo(midPxI, midPyI);  
        //移动到圆弧起点坐标(x轴)  
        float pxI_1 = drawWidth/2.0f + (float)(Math.sin(offsetAngle) * (drawWidth/2.0f));  
        if(offsetAngle > 180.0f && offsetAngle < 360.0f){
        	pxI_1 = drawWidth/2.0f - (float)(Math.sin(offsetAngle) * (drawWidth/2.0f));
        }
        //移动到圆弧起点坐标(y轴)  
        float pyI_1 = drawHeight/2.0f + (float)(Math.cos(offsetAngle) * (drawHeight/2.0f));
        if(offsetAngle > 90.0f && offsetAngle < 270.0f){
        	pyI_1 = drawHeight/2.0f - (float)(Math.cos(offsetAngle) * (drawHeight/2.0f));
        }
        bitmapPath.moveTo(pxI_1,pyI_1);  
        //添加圆弧到 bitmapPath  
        bitmapPath.addArc(area, (startAngle + angle) % 360, 360.0f - angle);
        //连线到中心点  
        bitmapPath.lineTo(midPxI, midPyI);  
        bitmapPath.close();
        //clip
        cvs.clipPath(bitmapPath, Region.Op.DIFFERENCE);
        //draw  
        cvs.drawBitmap(sector, 0, 0, paint);
	}
	
	/**
	 * Draws the shares clockwise from 12 o'clock: bought first, then guaranteed, then the
	 * remainder.
	 */
	public final void setProgress(int bought, int remaining, int guaranteed, int percent){
		DisplayMetrics display = getContext().getResources().getDisplayMetrics();
		int density = display.densityDpi;
		
		boughtCount = bought;
		remainingCount = remaining;
		guaranteedCount = guaranteed;
		// A zero total stores the counts but draws nothing, which avoids dividing by zero; the
		// label and background keep their previous content.
		if(remaining + bought == 0){
			return;
		}
		
		percentValue = percent;
		percentText.setText(percent + "%");
		
		if(guaranteed <= 0){
			guaranteeLayout.setVisibility(GONE);
		}
		else{
			guaranteeLayout.setVisibility(VISIBLE);
			// Integer division truncates: 3 guaranteed out of a total of 8 shows 37%.
			guaranteeText.setText(guaranteed * 100 / (remaining + bought) + "%");
		}
		
		if(progressBitmap != null){
			progressBitmap.recycle();
		}
		progressBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Config.ARGB_8888);
		progressBitmap.setDensity(density);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas cvs = new Canvas(progressBitmap);
		
		float bought_end_angle = 0.0f;
		Bitmap bought_bit = null;
		if(boughtCount != 0){
			bought_bit = Bitmap.createBitmap(drawWidth, drawHeight, Config.ARGB_8888);
			bought_bit.setDensity(density);
			Canvas bought_cvs = new Canvas(bought_bit);
			
			// Bought 30 and remaining 90 give 30/120*360 = 90 degrees.
			bought_end_angle = (float)boughtCount / (boughtCount + remainingCount) * 360.0f;
			drawSector(bought_cvs, boughtDrawable.getBitmap(), 270.0f, bought_end_angle, 0.0f);
		}
		
		float guaranteed_end_angle = 0.0f;
		Bitmap guaranteed_bit = null;
		if(guaranteedCount != 0){
			guaranteed_bit = Bitmap.createBitmap(drawWidth, drawHeight, Config.ARGB_8888);
			guaranteed_bit.setDensity(density);
			Canvas guaranteed_cvs = new Canvas(guaranteed_bit);
			
			// Continuing the example, guaranteed 12 gives 36 degrees starting where bought ends.
			// It is capped so that bought plus guaranteed never passes 360.
			guaranteed_end_angle = Math.min(360.0f - bought_end_angle, (float)guaranteedCount / (boughtCount + remainingCount) * 360.0f);
			drawSector(guaranteed_cvs, guaranteedDrawable.getBitmap(), 270.0f + bought_end_angle, guaranteed_end_angle, bought_end_angle);
		}

		float remaining_end_angle = 0.0f;
		Bitmap remaining_bit = null;
		if(360.0f - (bought_end_angle + guaranteed_end_angle) > 0.0f){
			remaining_bit = Bitmap.createBitmap(drawWidth, drawHeight, Config.ARGB_8888);
			remaining_bit.setDensity(density);
			Canvas remaining_cvs = new Canvas(remaining_bit);
			
			// Here the remainder is 360-90-36 = 234 degrees.
			remaining_end_angle = 360.0f - (bought_end_angle + guaranteed_end_angle);
			drawSector(remaining_cvs, remainingDrawable.getBitmap(), 270.0f + (bought_end_angle + guaranteed_end_angle), remaining_end_angle, bought_end_angle + guaranteed_end_angle);
		}
		
		// top_offset_x holds the overlay's height and top_offset_y its width; the final draw uses
		// them to centre circle_top.
		int top_offset_x = topDrawable.getBitmap().getHeight();
		int top_offset_y = topDrawable.getBitmap().getWidth();
		
		// Each layer is copied into progressBitmap and then recycled, so only the composed bitmap
		// stays alive.
		if(bought_bit != null){
			cvs.drawBitmap(bought_bit, 0, 0, paint);
			bought_bit.recycle();
		}
		if(guaranteed_bit != null){
			cvs.drawBitmap(guaranteed_bit, 0, 0, paint);
			guaranteed_bit.recycle();
		}
		if(remaining_bit != null){
			cvs.drawBitmap(remaining_bit, 0, 0, paint);
			remaining_bit.recycle();
		}
		cvs.drawBitmap(topDrawable.getBitmap(), drawWidth / 2 - top_offset_y / 2, drawHeight / 2 - top_offset_x / 2, paint);
		setBackgroundDrawable(new BitmapDrawable(this.getContext().getResources(), progressBitmap));
	}

	/**
	 * Rebuilds the pie only when detach recycled it and a non-zero total is stored.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(progressBitmap == null && boughtCount + remainingCount != 0){
			setProgress(boughtCount, remainingCount, guaranteedCount, percentValue);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(progressBitmap != null){
			// The background is cleared before recycling so the view never draws a recycled
			// bitmap.
			setBackgroundDrawable(null);
			progressBitmap.recycle();
			progressBitmap = null;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are measured by super, then the view's own size is forced to the image size
		// whatever the parent asks.
		setMeasuredDimension(drawWidth, drawHeight);
	}
	
}
