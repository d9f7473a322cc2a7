/*
 * Deals a hand of cards as a chain of animations and paints a table strip under them before the
 * flip. The constructor renders the 13 rank labels in two colours into bitmaps, which
 * PokerCardView reads through getBitmap, and loads three sounds. dealCards builds one
 * PokerCardView per entry and posts staggered fly-ins. The listener classes then flip, reveal,
 * settle and hide each card, sharing this layout's stage, pending list, positions and sounds, and
 * finally call the OnCardsDealtListener.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PokerCardLayout extends FrameLayout {
	
    /**
     * Indexed [rank][colour]: rank 0-12 in KLPKBetItem.NORMAL order, colour 0 is pk_black and 1 is
     * pk_red. Failed entries stay null.
     */
    Bitmap[][] bitmaps = new Bitmap[13][2];

	/**
	 * Suit images indexed by suit index; must be set before any card is drawn face up.
	 */
	Drawable[] flowerDrawables;

	/**
	 * Face-card images for values 10 to 12, indexed by value minus 10.
	 */
	Drawable[] manDrawables;
	
	int cardSpacing;

    /**
     * Fly-in listeners still running; the flip starts when the last one removes itself.
     */
    List<CardFlipOutListener> pendingAnimations = new ArrayList<CardFlipOutListener>();

    int[][] cardPositions;
    
    /**
     * Per card id, the point its centre heads toward when collected.
     */
    int[][] endPositions;

    /**
     * Per card, the top-left slot it lands in after flying in.
     */
    int[][] targetPositions;

    int stage = 0; // 0未发牌，1翻牌，2亮牌，3收牌
    
    boolean showXing;
    
    OnCardsDealtListener finishListener;
    
    boolean finished;
    
    Drawable background;
    
    Rect bounds = new Rect();
    
    SoundPool soundPool;
    
    int  flySoundId, locationSoundId, turnSoundId;
    
    AudioManager audioManager;
    
    int streamId;
    
    String toastText = "";
    
    Paint paint = new Paint();
    
    float x = 0;
    float y = 0;
    
    public PokerCardLayout(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; without this the table strip is never painted.
        this.setWillNotDraw(false);
        
        background = getResources().getDrawable(R.drawable.pk_small_bg);
        
        this.setPadding(0, 0, 0, background.getMinimumHeight() - StringUtils.dipToPx(getContext(),10));

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"AmericanTypewriterStd-Med.otf");
        paint.setTypeface(typeface);
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        int[] colors = { getContext().getResources().getColor(R.color.pk_black),getContext().getResources().getColor(R.color.pk_red)};
        paint.setTextSize(42 * scale);
        paint.setAntiAlias(true);
        for (int i = 0; i < 13; i++) {
            // Each bitmap is 10% wider than the text and 1.2 times the text size tall. With text
            // size 84 the height is 100 and the baseline sits at 82.
            final int bmpWidth = (int) (paint.measureText(KLPKBetItem.NORMAL[i]) + 0.5f);
            final int bmpHeight = (int) (paint.getTextSize() * 1.2f);

            for (int j = 0; j < 2; j++) {
                try {
                    paint.setColor(colors[j]);
                    // An allocation or draw failure leaves the entry null, and PokerCardView then
                    // skips that label.
                    bitmaps[i][j] = Bitmap.createBitmap((int) (bmpWidth * 1.1f), bmpHeight, Bitmap.Config.ARGB_8888);

                    Canvas c = new Canvas(bitmaps[i][j]);
                    c.drawText(KLPKBetItem.NORMAL[i], bmpWidth * 0.05f, bmpHeight * 0.82f, paint);
                    c.save(Canvas.ALL_SAVE_FLAG);
                    c.restore();
                } catch (OutOfMemoryError oom) {

                } catch (Exception e) {

                }
            }
            

        }
        initSounds();
        
    }
    
    private void initSounds(){
        if (soundPool == null) {
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
            flySoundId = soundPool.load(getContext(), R.raw.fly, 1);
            locationSoundId = soundPool.load(getContext(), R.raw.location, 1);
            turnSoundId = soundPool.load(getContext(), R.raw.turn1, 1);
        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
    
    public void setShowXing(boolean x){
    	showXing =x;
    }
    
    public void setToastText(String text){
    	toastText =text;
    }
    
    public void setHuaDrawAble(Drawable[] drawables) {
		flowerDrawables =drawables;
	}
    
    public void setpkMen(Drawable[] drawables) {
		manDrawables=drawables;
	}
    
    /**
     * Only upper bounds are checked, so callers pass x from 0 to 12 and y of 0 or 1.
     */
    public Bitmap getBitmap(int x, int y){
    	if(x<13 && y<2 && bitmaps!=null)
    		return bitmaps[x][y];
    	else
    		return null;
    	
    }

    /**
     * Empty, so the framework never moves the cards; their place comes only from the explicit
     * layout calls in dealCards and the listeners.
     */
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
    	
    	
    }
    
    private void postAnimation(Animation a, View v, int interval){
        postDelayed(new DelayedAnimationStarter(this, v, a), interval);
    }
    
    /**
     * Needs one row per card in both arrays and a measured layout, since the slots come from
     * getWidth and getHeight.
     */
    public void dealCards(int[][] cardPositions, int[][] endPositions, OnCardsDealtListener finishListener) {

    	stage =0;
    	
        this.cardPositions = cardPositions;
        this.endPositions = endPositions;
        this.finishListener = finishListener;
        finished = false;
        removeAllViews();

        int totalWidth = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < cardPositions.length; i++) {
            PokerCardView card = new PokerCardView(getContext(), cardPositions[i][0], cardPositions[i][1], this);
            addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
            width = card.getBackground().getMinimumWidth(); 
            height = card.getBackground().getMinimumHeight();
            card.setFaceUp(false);
            card.setVisibility(View.INVISIBLE);
            card.layout(0, 0, width, height);
            card.setId(i);
        }
        // Six cards overlap more: width 120 gives a spacing of 35 instead of 40.
        if(cardPositions.length == 6){
            cardSpacing = (int)(width / 3.4f);
        }else{
        	cardSpacing = width/3;
        }
        // Slots are centred: 3 cards of width 120 span 200, so in a 600-wide layout x is 200, 240
        // and 280.
        totalWidth = width + (cardPositions.length - 1) * cardSpacing;
        targetPositions = new int[cardPositions.length][2];
        for (int i = 0; i < targetPositions.length; i++) {
            targetPositions[i][0] = this.getWidth() / 2 - totalWidth / 2 + cardSpacing * i;
            targetPositions[i][1] = (int) (this.getHeight() / 3 - height * 0.3f) ;

        }

		// 让卡牌飞进手里
        pendingAnimations.clear();
        for (int i = 0; i < getChildCount(); i++) {
            // Cards sit at 0,0, so these values are absolute: each card slides straight up from
            // the bottom edge to its slot.
            TranslateAnimation move = new TranslateAnimation(
                    targetPositions[i][0], targetPositions[i][0], getHeight(),
                    targetPositions[i][1]);
            move.setDuration(500);
            move.setFillAfter(false);
            CardFlipOutListener flipOutListener = new CardFlipOutListener(this,getChildAt(i), targetPositions[i]);
            move.setAnimationListener(flipOutListener);
            pendingAnimations.add(flipOutListener);
            postAnimation(move, getChildAt(i), i * 100 + 1);
        }
    }
    

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (bitmaps != null) {
			for (int i = 0; i < 13; i++) {
				for (int j = 0; j < 2; j++) {
					if (bitmaps[i][j] != null && !bitmaps[i][j].isRecycled())
						bitmaps[i][j].recycle();
					bitmaps[i][j] = null;
				}
			}
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(stage ==0){
			// Tiles the strip from the right edge leftward in steps of a third of its width, each
			// copy centred on i, so neighbouring copies overlap.
			for (int i = this.getWidth(); i >= 0 ; i-= background.getMinimumWidth()/3) {
				bounds.set(i- background.getMinimumWidth()/2, this.getHeight() - background.getMinimumHeight(), i+ background.getMinimumWidth()/2,this.getHeight());
				background.setBounds(bounds);
				background.draw(canvas);
			}
		}
	}
	
	final AnimationSet buildCardAnimation(final int fromX, final int fromY,
            final int toX, final int toY) {

        // Shrinks the card to nothing about its centre while moving it by the given offsets over
        // 500 ms. Fill-after keeps it shrunk until it is hidden.
        final AnimationSet set = new AnimationSet(true);
        // 缩小
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        set.addAnimation(scale);

        // 平移
        TranslateAnimation move = new TranslateAnimation(fromX, toX, fromY, toY);

        set.addAnimation(move);

        set.setFillAfter(true);
        set.setDuration(500);

        return set;
    }

}
