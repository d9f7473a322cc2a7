/*
 * A layout that draws moving coin bitmaps over itself during a refresh. startRefresh creates three
 * CoinAnimator objects, and onDraw paints the coin at each one's scroller position every frame.
 * stopRefresh drops the coins to end the drawing.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.plugin.sportlive.R;

public class CPRefreshPigView extends LinearLayout {

    CoinAnimator[] coins;
    Paint paint;
    Bitmap coinBitmap;
    ImageView indicator;

    public CPRefreshPigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // This is needed so that onDraw runs for this ViewGroup.
        setWillNotDraw(false);
        coinBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cp_refresh_coin)).getBitmap();
    }

    public void startRefresh() {
        if (indicator == null) {
            indicator = (ImageView) findViewById(R.id.indicator);
        }
        coins = new CoinAnimator[3];
        for (int i = 0; i < coins.length; ++i) {
            coins[i] = new CoinAnimator(this, getContext());
        }
        invalidate();
    }

    public void stopRefresh() {
        coins = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coins != null) {
            for (CoinAnimator v : coins) {
                // A coin whose scroller has finished is skipped and marked inactive.
                if (v.scroller.computeScrollOffset()) {
                    canvas.drawBitmap(coinBitmap, v.scroller.getCurrX(), v.scroller.getCurrY(), null);
                } else {
                    v.setActive(false);
                }
            }
            // Keeps requesting frames as long as coins is non-null, even after every coin has
            // finished.
            invalidate();
        }
    }
}
