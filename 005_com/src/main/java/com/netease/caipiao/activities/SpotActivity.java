/*
 * Shows the shared spot bitmap full screen as a temporary screen that cannot be dismissed with
 * Back. It closes through a SpotCloseRunnable posted for 5000 ms later and listens for SPOT_ACTION
 * broadcasts through a SpotReceiver. The receiver is registered in onCreate and unregistered in
 * onDestroy, so those two calls must stay paired.
 */
package com.netease.caipiao.activities;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.util.BroadcastActions;

public class SpotActivity extends BaseActivity
{
    private SpotReceiver receiver;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The Back key is consumed for both press and release, so the user cannot leave early; all
        // other keys go through normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            return true;
        } else
        {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.themeResId = R.style.SplashTheme;
        this.titleStyle = 0;
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The background comes straight from AppContext, so the bitmap must be set before this
        // activity starts.
        mainLayout.setBackgroundDrawable(new BitmapDrawable(AppContext.getInstance().getSpotBitmap()));

        setContentView(mainLayout);

        this.receiver = new SpotReceiver(this);
        SpotReceiver spotReceiver = this.receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.SPOT_ACTION);
        spotReceiver.activity.registerReceiver(spotReceiver, filter);
        // The close runnable is posted on the layout, so it runs on the UI thread 5000 ms after
        // creation.
        mainLayout.postDelayed(new SpotCloseRunnable(this), 5000L);
    }

    @Override
    public void onDestroy()
    {
        SpotReceiver spotReceiver = this.receiver;
        // Unregistering through the same activity that registered, and before super.onDestroy,
        // avoids leaking the receiver.
        spotReceiver.activity.unregisterReceiver(spotReceiver);
        super.onDestroy();
        // Clearing the shared bitmap here means a later spot screen needs a freshly loaded image.
        AppContext.getInstance().setSpotBitmap((Bitmap) null);
    }
}
