/*
 * Resolves img tags in the adapter's HTML whose src is a numeric drawable resource id, such as the
 * highlight icon, into drawables. Each is bounded to its intrinsic size so the TextView can draw
 * it.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {

    final JczqOrderDetailAdapter adapter;

    ResourceImageGetter(JczqOrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);
        Drawable drawable =adapter. context.getResources().getDrawable(id);
        if(drawable == null){
            return null;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
