/*
 * Resolves img tags for the adapter's Html.fromHtml calls. Each src is read as a decimal drawable
 * resource id and sized to the drawable's own intrinsic size so it renders inline.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ShareJczqImageGetter implements Html.ImageGetter {

    final ShareJczqOrderAdapter owner;

    ShareJczqImageGetter(ShareJczqOrderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id;

        // A src that is not a decimal integer makes parseInt throw NumberFormatException.
        id = Integer.parseInt(source);

        Drawable d = owner.context.getResources().getDrawable(id);
        if (d == null) {
            return null;
        }
        // A drawable with empty bounds draws nothing, so this step is what makes the image
        // visible.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d
                .getIntrinsicHeight());
        return d;
    }
}
