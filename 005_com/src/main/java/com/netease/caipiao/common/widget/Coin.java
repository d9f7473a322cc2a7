package com.netease.caipiao.common.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * A coin that PoolFlashView draws at its scroller's current position while the scroll runs.
 */
public class Coin {

    public final Scroller scroller;

    public Coin(Context context) {
        scroller = new Scroller(context);
    }
}
