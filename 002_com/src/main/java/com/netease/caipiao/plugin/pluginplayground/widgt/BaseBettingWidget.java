package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A part of the betting screen built from the layout layoutId. Subclasses set layoutId, inflate
 * it in createView and refresh it every second through refreshCountdown.
 */
public abstract class BaseBettingWidget {
    protected Context context;
    protected String gameEn;
    protected LayoutInflater inflater;
    protected View view;
    protected int layoutId;

    public BaseBettingWidget(Context context, String gameEn) {
        this.context = context;
        this.gameEn = gameEn;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract View createView(Context context);

    protected abstract void initViews();

    public abstract void refreshCountdown(String gameEn, int period, boolean everChanged);
}
