/*
 * A ViewGroup that shows a fixed background bitmap with three child Buttons on top: one centred
 * along the top edge and two in the bottom-left and bottom-right corners. Both constructors call
 * initViews, which loads the bitmaps whose sizes drive onMeasure and onLayout, so sizes are set
 * before any measure pass. onMeasure always sizes the view to the background bitmap and each
 * button exactly to a bitmap. onLayout then places the buttons at the matching positions. Callers
 * get the buttons through the getters to set their text and listeners.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.util.StringUtil;

public class LuckyButton extends ViewGroup {
	
	private Bitmap backgroundBitmap;
	private Bitmap countBitmap;
	private Bitmap typeBitmap;
	private Button gameButton;
	private Button typeButton;
	private Button countButton;

	public LuckyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LuckyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		Context context = getContext();
		// p is 8dp in pixels and is the padding unit for all buttons; for example with p = 16 the
		// type button gets 40 px of top padding.
		int p = StringUtil.dipToPx(context, 8);
		// The cast requires this resource to be a bitmap drawable; its Bitmap is kept only so
		// onMeasure can read its size.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.luck_choice_bg);
		backgroundBitmap = bitmapDrawable.getBitmap();
		setBackgroundDrawable(bitmapDrawable);
		
		// The count and type bitmaps are never drawn here; only their width and height are read,
		// as fixed button sizes.
		bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.luck_choice_count);
		countBitmap = bitmapDrawable.getBitmap();
		bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.luck_choice_type_pressed);
		typeBitmap = bitmapDrawable.getBitmap();
		
		// One LayoutParams object is shared by all three buttons; the EXACTLY specs in onMeasure
		// decide their real sizes.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		gameButton = new Button(context);
		gameButton.setTextColor(Color.WHITE);
		gameButton.setGravity(Gravity.CENTER);
		gameButton.setBackgroundResource(R.drawable.btn_luck_choice_game_bg);
		gameButton.setLayoutParams(lp);
		gameButton.setPadding(p, p/2, p, p);
		gameButton.setTextSize(12);
		addView(gameButton);
		
		typeButton = new Button(context);
		typeButton.setTextColor(Color.WHITE);
		typeButton.setBackgroundResource(R.drawable.btn_luck_choice_type_bg);
		typeButton.setLayoutParams(lp);
		// TOP gravity with the large top padding below puts the text lower down in the button.
		typeButton.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		typeButton.setTextSize(18);
		typeButton.setPadding(p, p*5/2, p, p);
		addView(typeButton);
		
		countButton = new Button(context);
		countButton.setTextColor(Color.WHITE);
		countButton.setBackgroundResource(R.drawable.btn_luck_choice_count_bg);
		countButton.setLayoutParams(lp);
		countButton.setGravity(Gravity.CENTER);
		countButton.setTextSize(12);
		countButton.setPadding(p, p/2, p, p);
		addView(countButton);
	}
	
	public final Button getGameButton() {
		return gameButton;
	}
	
	public final Button getTypeButton() {
		return typeButton;
	}

	public final Button getCountButton() {
		return countButton;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int viewHeight = this.getHeight();
		int viewWidth = this.getWidth();
		// Bottom-left corner, sized like the count bitmap; for a 300x200 view and an 80x60 bitmap
		// the box is (0,140)-(80,200).
		gameButton.layout(0, viewHeight - countBitmap.getHeight(), countBitmap.getWidth(), viewHeight);
		countButton.layout(viewWidth - countBitmap.getWidth(), viewHeight - countBitmap.getHeight(), viewWidth,
				viewHeight);
		// The box is centred on the view's horizontal midpoint; integer halving drops one pixel
		// when the bitmap width is odd.
		typeButton.layout(viewWidth / 2 - typeBitmap.getWidth() / 2, 0, viewWidth / 2 + typeBitmap.getWidth() / 2,
				typeBitmap.getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's specs are overridden, so the view always takes the background bitmap's
		// size.
		setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
		
		int width = MeasureSpec.makeMeasureSpec(countBitmap.getWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(countBitmap.getHeight(), MeasureSpec.EXACTLY);
		gameButton.measure(width, height);

		width = MeasureSpec.makeMeasureSpec(typeBitmap.getWidth(), MeasureSpec.EXACTLY);
		height = MeasureSpec.makeMeasureSpec(typeBitmap.getHeight(), MeasureSpec.EXACTLY);
		typeButton.measure(width, height);
		
		width = MeasureSpec.makeMeasureSpec(countBitmap.getWidth(), MeasureSpec.EXACTLY);
		height = MeasureSpec.makeMeasureSpec(countBitmap.getHeight(), MeasureSpec.EXACTLY);
		countButton.measure(width, height);
	}
}
