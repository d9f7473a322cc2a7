/*
 * Resolves images in Html text whose source attribute is a decimal drawable resource id.
 */
package com.netease.caipiao.common.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ShareOrderImageGetter implements Html.ImageGetter {

    final ShareOrderDetailActivity activity;

    ShareOrderImageGetter(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A source that is not a number throws NumberFormatException out of getDrawable.
        int resId = Integer.parseInt(source);
        Resources r = activity.getResources();
        Drawable drawable = r.getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        // Html lays out the drawable by its bounds, so they are set to its intrinsic width and
        // height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
