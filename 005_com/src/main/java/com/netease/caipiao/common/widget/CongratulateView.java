/*
 * Celebration view: a light image turns endlessly behind a cup, while four stars blink one at a
 * time. Bitmaps are loaded once in init. onMeasure sizes each child to exactly its bitmap, and
 * onLayout places it by hand. starBlink picks a star other than the last one and fades it in,
 * giving a listener the view and the chosen index.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.caipiao.R;

import java.util.Random;

public class CongratulateView extends FrameLayout {
	
	/**
	 * Index 0 is the big star, 1 and 3 are mid stars, and 2 is the small star.
	 */
	ImageView[] starImage = new ImageView[4];
	private Bitmap[] starBitmap = new Bitmap[4];
	private Bitmap lightBitmap;
	private Bitmap cupBitmap;
	
	private ImageView lightImg;
	private ImageView cupImg;

	/**
	 * Index of the star that blinked last. It starts at 0, so a first draw of 0 is swapped for 3.
	 */
	private int last;
    private AlphaAnimation alphaStart;
	
	public CongratulateView(Context context) {
		super(context);
		this.init();
		this.starBlink();
	}
	
	public CongratulateView(Context context, AttributeSet set) {
		super(context, set);
		this.init();
		this.starBlink();
	}
	
	public CongratulateView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		this.init();
		this.starBlink();
	}


	public void init() {
		Context context = getContext();
	    
		lightBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.light)).getBitmap();
		cupBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.cup)).getBitmap();
		starBitmap[0] = ((BitmapDrawable)getResources().getDrawable(R.drawable.bigstar)).getBitmap();
		BitmapDrawable midStar = (BitmapDrawable)getResources().getDrawable(R.drawable.midstar);
		starBitmap[1] = midStar.getBitmap();
		// Both mid-star slots share the one bitmap from this drawable.
		starBitmap[3] = midStar.getBitmap();
		starBitmap[2] = ((BitmapDrawable)getResources().getDrawable(R.drawable.smallstar)).getBitmap();

        // One params object is shared by the light and the cup, centring both.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams. WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    params.gravity = Gravity.CENTER;

		lightImg = new ImageView(context);
		lightImg.setImageBitmap(lightBitmap);
        lightImg.setLayoutParams(params);
        addView(lightImg);

	    cupImg = new ImageView(context);
	    cupImg.setImageBitmap(cupBitmap);
	    cupImg.setLayoutParams(params);
	    addView(cupImg);
	    
		for (int i = 0; i < 4; i++) {
			starImage[i] = new ImageView(context);
			starImage[i].setImageBitmap(starBitmap[i]);
			addView(starImage[i]);
		}
		// Turns about its own centre once every 5 seconds at constant speed, repeating without
		// end.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(5000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		lightImg.startAnimation(rotateAnimation);
	}
	
	final void starBlink() {
		// nextInt() % 4 lies in -3..3, so abs gives an index from 0 to 3.
		int next = Math.abs(new Random().nextInt() % 4);
		// A repeat of the last index is replaced by 3 minus it (0↔3, 1↔2), so the same star never
		// blinks twice in a row.
		if (this.last == next)
			next = Math.abs(3 - next);
		this.last = next;

		// A single alpha animation is reused; each call replaces its listener and moves it to the
		// chosen star.
		if (alphaStart == null)
			alphaStart = new AlphaAnimation(0.1f, 1.0f);

		alphaStart.setDuration(400);
		alphaStart.setAnimationListener(new StarAnimationListener(this, next));
		starImage[next].startAnimation(alphaStart);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int mHeight = getHeight();
		int mWidth = getWidth();
		
		// Centred both ways. For example, a 300 px width and a 200 px bitmap give 50 to 250.
		lightImg.layout((mWidth - lightBitmap.getWidth()) / 2, (mHeight - lightBitmap.getHeight()) / 2, 
				(lightBitmap.getWidth() + mWidth) / 2, (lightBitmap.getHeight() + mHeight) / 2);
		
		cupImg.layout((mWidth - cupBitmap.getWidth()) / 2, (mHeight - cupBitmap.getHeight()) / 2, 
				(cupBitmap.getWidth() + mWidth) / 2, (cupBitmap.getHeight() + mHeight) / 2);

		// Star 0 is centred at the top. The others sit at fixed fractions of the size: 1/7 and
		// 1/4, 1/3 and 1/2, and 4/7 and 4/7.
		starImage[0].layout((mWidth - starBitmap[0].getWidth()) / 2, 0, 
				(starBitmap[0].getWidth() + mWidth) / 2, starBitmap[0].getHeight());
		starImage[1].layout(mWidth / 7, mHeight / 4, mWidth / 7 + starBitmap[1].getWidth(), 
				mHeight / 4 + starBitmap[1].getHeight());
		starImage[2].layout(mWidth / 3, mHeight / 2, mWidth / 3 + starBitmap[2].getWidth(), 
				mHeight / 2 + starBitmap[2].getHeight());
		starImage[3].layout(mWidth * 4 / 7, mHeight * 4 / 7, mWidth * 4 / 7 + starBitmap[3].getWidth(), 
				mHeight * 4 / 7 + starBitmap[3].getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass fixes this view's own size before the children are remeasured to their
		// exact bitmap sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int widthSpec, heightSpec;
		
		widthSpec = MeasureSpec.makeMeasureSpec(lightBitmap.getWidth(), MeasureSpec.EXACTLY);
		heightSpec = MeasureSpec.makeMeasureSpec(lightBitmap.getHeight(), MeasureSpec.EXACTLY);
		this.lightImg.measure(widthSpec, heightSpec);

		widthSpec = MeasureSpec.makeMeasureSpec(cupBitmap.getWidth(), MeasureSpec.EXACTLY);
		heightSpec = MeasureSpec.makeMeasureSpec(cupBitmap.getHeight(), MeasureSpec.EXACTLY);
		this.cupImg.measure(widthSpec, heightSpec);

		for (int i = 0; i < 4; i++) {
			widthSpec = MeasureSpec.makeMeasureSpec(starBitmap[i].getWidth(), MeasureSpec.EXACTLY);
			heightSpec = MeasureSpec.makeMeasureSpec(starBitmap[i].getHeight(), MeasureSpec.EXACTLY);
			this.starImage[i].measure(widthSpec, heightSpec);
		}
	}
}
