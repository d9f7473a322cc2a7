/*
 * Resolves Html img src values by parsing them as integer drawable resource ids through the
 * adapter's context, so a non-numeric src throws NumberFormatException. The bounds are set to the
 * drawable's intrinsic size, because Html draws each image inside its bounds.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class GuessOrderImageGetter implements Html.ImageGetter {

    final GuessOrderAdapter adapter;

    GuessOrderImageGetter(GuessOrderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source)
    {
        Drawable drawable = adapter.context.getResources().getDrawable(Integer.parseInt(source));
        if(drawable == null)
        {
            return null;
        } else
        {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
