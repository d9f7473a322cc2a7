/*
 * Draws a set of moving coins, each at its Coin's current scroller position, and skips a coin once
 * its scroller finishes. Each coin's bitmap is picked from three frames by x modulo 3, so its look
 * changes as it moves. The view's size is fixed to the minimum size of a drawable that is loaded
 * once into a static field shared by all instances.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.caipiao.R;

public class PoolFlashView extends View {
    
    Coin[] coins = null;
    int[] coinResIds = {R.drawable.coin01,R.drawable.coin02,R.drawable.coin03};
    Bitmap[] coinBitmaps;
    static Drawable coinDrawable;
    
    

    public PoolFlashView(Context cx) {
        this(cx, null);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);

    }

    public PoolFlashView(Context cx, AttributeSet attrs) {
        super(cx, attrs);
        setWillNotDraw(false);  
        coinBitmaps = new Bitmap[coinResIds.length];
        int i=0;
        for (int coinResId:coinResIds){
            coinBitmaps[i] = ((BitmapDrawable)getResources().getDrawable(coinResId)).getBitmap();
            i++;
        }
        if (coinDrawable == null) {
            coinDrawable = cx.getResources().getDrawable(R.drawable.money_01);
        }
    }
    
    /**
     * Setting null stops the drawing; invalidate makes the new set draw right away.
     */
    public void setCoins(Coin[] coins){
        this.coins = coins;
        invalidate();
    }
    
    

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coins!=null){
            for (Coin coin:coins){
                if (!coin.scroller.isFinished())
                    canvas.drawBitmap(coinBitmaps[coin.scroller.getCurrX()%3], coin.scroller.getCurrX(), coin.scroller.getCurrY(), null);
            }
        }
    }
   

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size, so the parent's constraints do not change it.
        setMeasuredDimension(coinDrawable.getMinimumWidth(), coinDrawable.getMinimumHeight());
    }
}
