/*
 * A custom View that keeps a checked flag, flips it on each finger lift and reports every real
 * change to a single OnCheckChangeListener. The setters only store bitmaps, drawables, texts, a
 * typeface and a style pair for drawing. drawCorners stretches normalBitmap across the view as a
 * nine-slice frame with fixed 15 dp corners. All state changes go from setChecked or toggle into
 * updateChecked, and toggle then invalidates so the view redraws.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.netease.caipiao.common.util.StringUtils;

public class CheckableBetView extends View implements Checkable {
	
	Bitmap normalBitmap = null;
	Bitmap pressedBitmap = null;
	Bitmap disabledBitmap = null;
	Bitmap checkedBitmap = null;
	Bitmap frameBitmap = null;
	Bitmap overlayBitmap = null;
    Drawable[] huasheDrawables;
    Typeface typeface;
	
	private boolean checked = false;
	private OnCheckChangeListener listener;
    /**
     * Reused rectangles for drawCorners; getWidth() and getHeight() are 0 while fields initialize,
     * so both start empty and are reset before every bitmap draw.
     */
    Rect srcRect = new Rect(0, 0, getWidth(), getHeight());
    Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
    int styleId = 0;
    int styleVariant = -1;
    /**
     * setTexts overwrites index 0 with the top text and index 1 with the bottom text; the array
     * itself is never replaced.
     */
    String[] texts = new String[] {"", ""};
    Paint paint = new Paint();
    
    RectF rect = new RectF();
    
    public CheckableBetView(Context context) {
    	super(context);
    }
    
    public void setBitmaps(Bitmap normalBitmap, Bitmap pressedBitmap, Bitmap disabledBitmap){
    	this.normalBitmap = normalBitmap;
    	this.pressedBitmap = pressedBitmap;
    	this.disabledBitmap = disabledBitmap;
    }
    
    public void setOverlayBitmap(Bitmap bitmap) {
    	overlayBitmap = bitmap;
    }
    
    public void setFrameBitmap(Bitmap bitmap) {
    	frameBitmap = bitmap;
    }
    
    public void setHuashe(Drawable[] drawables) {
        huasheDrawables = drawables;
    }
    
    public void setTexts(String topText, String bottomText) {
        texts[0] = topText;
        texts[1] = bottomText;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
    
    public void setStyle(int styleId, int styleVariant) {
        this.styleId = styleId;
        this.styleVariant = styleVariant;
    }

    /**
     * Nine-slice draw: a 15 dp inset x splits the bitmap into corners, edges and center, and each
     * piece is drawn into the matching area of the view. Corners are copied at 1:1, while edges
     * and center stretch to the view size, with the bottom row lifted by paddingBottom. Example: x
     * = 30, a 100x100 bitmap, a 300x200 view and paddingBottom 20 map the center source 30..70 to
     * 30..270 wide and 30..150 tall. Nothing is drawn when normalBitmap is null.
     */
    protected void drawCorners(Canvas canvas, int paddingBottom) {
        if (normalBitmap != null){
            // The inset depends on screen density, not on the bitmap, so the same x pixels are cut
            // from the source and drawn on screen.
            int x = StringUtils.dpToPx(getContext(), 15);
            srcRect.set(0, 0, x, x);
            dstRect.set(0, 0, x, x);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            // top center
            srcRect.set(x, 0, normalBitmap.getWidth() - x, x);
            dstRect.set(x, 0, getWidth() - x, x);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            srcRect.set(normalBitmap.getWidth() - x, 0, normalBitmap.getWidth(), x);
            dstRect.set(getWidth() - x, 0, getWidth(), x);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            // left center
            srcRect.set(0, x, x, normalBitmap.getHeight() - x);
            // Edges and center end x above height - paddingBottom, so the bottom row fits above
            // that padding.
            dstRect.set(0, x, x, getHeight() - paddingBottom - x);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            // center center
            srcRect.set(x, x, normalBitmap.getWidth() - x, normalBitmap.getHeight() - x);
            dstRect.set(x, x, getWidth() - x, getHeight() - paddingBottom - x);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            // right center
            srcRect.set(normalBitmap.getWidth() - x, x, normalBitmap.getWidth(), normalBitmap.getHeight() - x);
            dstRect.set(getWidth() - x, x, getWidth(), getHeight() - paddingBottom - x);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            // bottom left
            srcRect.set(0, normalBitmap.getHeight() - x, x, normalBitmap.getHeight());
            dstRect.set(0, getHeight() - paddingBottom - x, x, getHeight() - paddingBottom);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            srcRect.set(x, normalBitmap.getHeight() - x, normalBitmap.getWidth() - x, normalBitmap.getHeight());
            dstRect.set(x, getHeight() - paddingBottom - x, getWidth() - x, getHeight() - paddingBottom);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
            srcRect.set(normalBitmap.getWidth() - x, normalBitmap.getHeight() - x, normalBitmap.getWidth(), normalBitmap.getHeight());
            dstRect.set(getWidth() - x, getHeight() - paddingBottom - x, getWidth(), getHeight() - paddingBottom);
            canvas.drawBitmap(normalBitmap, srcRect, dstRect, paint);
        }
    }

	/**
	 * A lift toggles the state and consumes the event. MOVE and CANCEL return false and leave the
	 * state alone. DOWN and any other action return true, which keeps the rest of the gesture
	 * coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			return false;
		case MotionEvent.ACTION_UP:
			this.setChecked(!this.isChecked());
			return true;
		}
        return true;
    }

	/**
	 * Toggles only when the requested state differs, so passing the current state neither notifies
	 * nor invalidates.
	 */
	@Override
	public void setChecked(boolean checked) {
    	if (this.isChecked() != checked) {
    		toggle();
    	}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * updateChecked notifies the listener before invalidate is called, so the listener runs before
	 * the redraw is requested.
	 */
	@Override
	public void toggle() {
		updateChecked(!checked);
		invalidate();
	}

    /**
     * This is the only writer of checked. The equality guard makes the listener fire once per
     * actual change, and a null listener is skipped.
     */
    private void updateChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (listener != null){
            	listener.onCheckChanged(this, checked);
            }
        }
    }

	/**
	 * Keeps only one listener; a later call replaces the earlier one, and null removes it.
	 */
	public void setOnCheckChangeListener(OnCheckChangeListener listener){
		this.listener = listener;
	}
	
}
