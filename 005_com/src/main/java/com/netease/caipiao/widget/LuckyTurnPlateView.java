/*
 * A View that draws a twelve-sector wheel (constellation or zodiac artwork) over a plate. Tapping
 * a sector selects it, and tapping the centre spins the wheel so the chosen sector stops under the
 * top marker. rotation, in degrees, is the shared state. A tap on the centre starts a Scroller
 * whose x offset computeScroll adds to rotation on each frame. onDraw rotates the plate, the wheel
 * and the highlight by it, and onTouchEvent subtracts it to map a touch angle to a sector. A
 * LuckyPlateListener hears when a spin starts and stops. Bitmaps are decoded in initViews and
 * setMode and released by recycleBitmaps.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.netease.caipiao.R;

public class LuckyTurnPlateView extends View {
	/**
	 * Mode values; setMode treats any value other than ZODIAC_MODE as the constellation mode.
	 */
	public static int CONSTELLATION_MODE = 0;
	public static int ZODIAC_MODE = 1;
	
	private Scroller scroller;
	private LuckyPlateListener listener;
	
	private boolean spinning = false;
	private Paint paint = new Paint();
	/**
	 * The scroller x read on the previous frame, so computeScroll adds only the change since then.
	 */
	private int lastScrollX;
	float rotation = 0;
	private boolean centerPressed = false;
	/**
	 * Half-side of the square hit zone around the view centre, set to a quarter of the centre
	 * bitmap's width.
	 */
	private int centerRadius = 0;
	/**
	 * Half the plate bitmap's width; onTouchEvent compares touches against its square.
	 */
	private int plateRadius;
	private int mode = CONSTELLATION_MODE;
	/**
	 * Sector 0..11 on the wheel, each 30 degrees wide.
	 */
	private int selectedIndex = 0;
	
	private Bitmap plateBitmap;
	private Bitmap wheelBitmap;
	private Bitmap constellationBitmap;
	private Bitmap zodiacBitmap;
	private Bitmap selectedBitmap;
	private Bitmap constellationSelectedBitmap;
	private Bitmap zodiacSelectedBitmap;
	private Bitmap selectorBitmap;
	private Bitmap centerBitmap;
	private Bitmap centerPressedBitmap;

	/**
	 * Null and already-recycled bitmaps are skipped, so recycleBitmaps also works when one mode's
	 * bitmaps were never loaded.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
		if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	private void initViews() {
		scroller = new Scroller(getContext());
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		paint.setAntiAlias(true);

		plateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_plate);
		plateRadius = plateBitmap.getWidth() / 2;
		
		// At construction mode still holds its field value CONSTELLATION_MODE, so the
		// constellation set is decoded here and the zodiac set is decoded lazily in setMode.
		if(mode == ZODIAC_MODE) {
			zodiacBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_chinese_zodiac);
			wheelBitmap = zodiacBitmap;
			zodiacSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_chinese_zodiac_selected);
			selectedBitmap = zodiacSelectedBitmap;
		}else {
			constellationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_constallation);
			wheelBitmap = constellationBitmap;
			constellationSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_constallation_selected);
			selectedBitmap = constellationSelectedBitmap;
		}
		
		centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_center_normal);
		centerRadius = centerBitmap.getWidth() / 4;
		centerPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_center_pressed);
		selectorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_selector);
	}
	
	public final void stopSpin() {
		// Once forced finished, computeScrollOffset returns false; clearing spinning stops
		// computeScroll from reporting onSpinStop for this spin.
		scroller.forceFinished(true);
		spinning = false;
	}
	
	/**
	 * Bitmaps decoded for a mode are cached and reused on later switches; any spin in progress is
	 * stopped.
	 */
	public final void setMode(int mode) {
		if(mode == ZODIAC_MODE) {
			if(zodiacBitmap == null) {
				zodiacBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_chinese_zodiac);
			}
			wheelBitmap = zodiacBitmap;
			if(zodiacSelectedBitmap == null) {
				zodiacSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_chinese_zodiac_selected);
			}
			selectedBitmap = zodiacSelectedBitmap;
			this.mode = ZODIAC_MODE;
		}else {
			if(constellationBitmap == null) {
				constellationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_constallation);
			}	
			wheelBitmap = constellationBitmap;
			if(constellationSelectedBitmap == null) {
				constellationSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.luck_constallation_selected);
			}
			selectedBitmap = constellationSelectedBitmap;
			this.mode = CONSTELLATION_MODE;
		}
		stopSpin();
	}
	
	public final void setListener(LuckyPlateListener listener) {
		this.listener = listener;
	}
	
	public final void recycleBitmaps() {
		// wheelBitmap and selectedBitmap only alias these bitmaps, so they are released through
		// them.
		recycleBitmap(constellationBitmap);
		recycleBitmap(constellationSelectedBitmap);
		recycleBitmap(zodiacSelectedBitmap);
		recycleBitmap(zodiacBitmap);
		recycleBitmap(centerBitmap);
		recycleBitmap(centerPressedBitmap);
		recycleBitmap(selectorBitmap);
		recycleBitmap(plateBitmap);
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}
	
	public LuckyTurnPlateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LuckyTurnPlateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Each frame adds the scroller's x change as degrees; for example rotation 350 plus a
			// change of 20 gives 370 % 360 = 10.
			rotation = (rotation + (float) (scroller.getCurrX() - lastScrollX)) % 360;
			// Java's % keeps the sign, so a negative value such as -20 becomes 340 here, keeping
			// rotation in [0, 360).
			rotation = (rotation + 360) % 360;
			lastScrollX = scroller.getCurrX();
			invalidate();
		} else if (spinning) {
			spinning = false;
			if (listener != null)
				listener.onSpinStop();
			// Both this branch and the idle one post a new SpinRunnable for this view after 200
			// ms, using a Handler on the current thread.
			new Handler().postDelayed(new SpinRunnable(this), 200);
		}else {
			new Handler().postDelayed(new SpinRunnable(this), 200);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = plateBitmap.getWidth();
		int h = plateBitmap.getHeight();
		
		// Moves the origin so the plate bitmap is centred in the view; every later step works in
		// plate coordinates.
		canvas.translate(this.getWidth() / 2 - w / 2, this.getHeight() / 2 - h / 2);
		canvas.rotate(rotation, w / 2, h / 2);
		canvas.drawBitmap(plateBitmap, 0, 0, paint);
		canvas.rotate(-rotation, w / 2, h / 2);
		// Moves from the plate's corner to the wheel's corner so both share one centre; the
		// translate after the wheel moves back.
		canvas.translate(w / 2 - wheelBitmap.getWidth() / 2, h / 2 - wheelBitmap.getHeight() / 2);
		
		canvas.rotate(rotation, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);
		canvas.drawBitmap(wheelBitmap, 0, 0, paint);
		canvas.rotate(-rotation, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);
		canvas.translate(-w / 2 + wheelBitmap.getWidth() / 2, -h / 2 + wheelBitmap.getHeight() / 2);
		
		// The marker and highlight turn with the wheel and sit over sector selectedIndex; for
		// example rotation 45 and index 2 give 105 degrees.
		float r = rotation + selectedIndex * 30;
		canvas.rotate(r, w / 2, h / 2);
		canvas.drawBitmap(selectorBitmap, w / 2 - selectorBitmap.getWidth() / 2, 0, paint);
		
		// The selected bitmap is a strip of twelve equal frames; with a 1200 px strip each frame
		// is 100 px and index 3 reads x 300..400.
		int sw = selectedBitmap.getWidth() / 12;
		int sh = selectedBitmap.getHeight();
		// Distance from the plate's top to the highlight: h/20 for constellations, h*23/200 for
		// zodiac, e.g. 20 or 46 px when h = 400.
		int offsetTop = h / 20;
		if(mode == ZODIAC_MODE) {
			offsetTop = h * 23 / 200;
		}
		
		Rect src = new Rect(selectedIndex * sw, 0, selectedIndex * sw + sw, sh);
		Rect dst = new Rect(w / 2 - sw / 2, offsetTop, w / 2 + sw / 2, offsetTop + sh);
		canvas.drawBitmap(selectedBitmap, src, dst, paint);
		
		canvas.rotate(-r, w / 2, h / 2);
		if (centerPressed)
			canvas.drawBitmap(centerPressedBitmap, w / 2 - centerPressedBitmap.getWidth() / 2, h / 2
					- centerPressedBitmap.getHeight() / 2, paint);
		else
			canvas.drawBitmap(centerBitmap, w / 2 - centerBitmap.getWidth() / 2, h / 2 - centerBitmap.getHeight() / 2,
					paint);
		
		// Undoes the first translate so the canvas ends at its starting origin.
		canvas.translate(w / 2 + (-this.getWidth() / 2), h / 2 + (-this.getHeight() / 2));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The centre is hit-tested as a square of side 2*centerRadius, not a circle.
			if (Math.abs(event.getX() - getWidth() / 2) < centerRadius
					&& Math.abs(event.getY() - getHeight() / 2) < centerRadius) {
				centerPressed = true;
			}else if(!spinning) {
				float x = event.getX() - getWidth() / 2;
				float y = event.getY() - getHeight() / 2;
				// Squared distance is compared with the squared radius, so no square root is
				// needed.
				float distance = Math.abs(x) * Math.abs(x) + Math.abs(y) * Math.abs(y);
				if (distance < plateRadius * plateRadius) {
					// atan(x / -y) gives the angle from straight up, clockwise positive; touching
					// at (50, -50) gives 45, and at (50, 50) gives -45, which becomes 135 below.
					int currentRotation = (int) Math.toDegrees(Math.atan(x / -y));
					if (event.getY() > getHeight() / 2)
						currentRotation += 180;
					// Removing the wheel's rotation and adding 15 centres each sector on a
					// multiple of 30; a touch at 100 with rotation 40 gives 75, so index 2, which
					// onDraw puts at 40 + 60 = 100.
					currentRotation -= (int) (rotation - 15);
					// Adding full turns makes the angle non-negative so the modulo and index below
					// stay in 0..11.
					while(currentRotation < 0){
						currentRotation += 360;
					}
					int index = (int) Math.floor((currentRotation % 360) / 30) % 12;
					if (index != selectedIndex) {
						selectedIndex = index;
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// This only clears the pressed drawing; ACTION_UP tests the release position again on
			// its own.
			if (Math.abs(event.getX() - getWidth() / 2) >= centerRadius
					|| Math.abs(event.getY() - getHeight() / 2) >= centerRadius) {
				centerPressed = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			centerPressed = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			centerPressed = false;
			if (Math.abs(event.getX() - getWidth() / 2) < centerRadius
					&& Math.abs(event.getY() - getHeight() / 2) < centerRadius) {
				spinning = true;
				lastScrollX = 0;
				// Three full turns minus the selected sector's current angle, so the sector ends
				// at the top; rotation 100 and index 2 give 1080 - 160 = 920, and 100 + 920 + 60
				// is a multiple of 360.
				int r = 360 * 3 - ((int)rotation + selectedIndex * 30) % 360;
				// x runs from 0 to r over 5000 ms; lastScrollX was set to 0 to match this start.
				scroller.startScroll(lastScrollX, 0, r, 0, 5000);
				if (listener != null) {
					listener.onSpinStart(this);
				}
			}
		}
		// Every event is consumed, so the view gets the rest of each gesture.
		return true;
	}
}
