/*
 * Resolves images in HTML text by treating each image source string as a drawable resource id.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Image Getter for HTML text
 */
class ResourceImageGetter implements Html.ImageGetter {
    final PlayGroundBettingActivity activity;

    ResourceImageGetter(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String imageId) {
        // The source must be a decimal integer; a value that is not numeric throws
        // NumberFormatException.
        int id = Integer.parseInt(imageId);
        Drawable drawable = activity.getResources().getDrawable(id);
        if (drawable == null) {
            return null;
        }
        // Bounds have to be set here, otherwise the image is drawn with zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }
}
