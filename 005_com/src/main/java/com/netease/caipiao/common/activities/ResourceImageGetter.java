/*
 * Html image getter that reads each img source as a decimal resource id and loads that drawable; a
 * source that is not a number makes parseInt throw NumberFormatException.
 */
package com.netease.caipiao.common.activities;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {

    final GroupOrderDetailActivity activity;

    ResourceImageGetter(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public Drawable getDrawable(String label) {
        int resourceId = Integer.parseInt(label);
        Drawable drawable = activity.getResources().getDrawable(resourceId);
        if (drawable == null) {
            return null;
        }
        // A drawable with no bounds has zero size in the rendered text, so it is given its
        // intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }

}
