/*
 * Supplies drawables for Html image tags whose source is a resource id written as a decimal
 * integer string.
 */
package com.netease.caipiao.common.activities;

import android.graphics.drawable.Drawable;
import android.text.Html;

class OrderDetailImageGetter implements Html.ImageGetter {
	
	OrderDetailImageGetter(OrderDetailActivity own) {
		this.activity = own;
	}

    @Override
    public Drawable getDrawable(String source) {
    	// source is a drawable resource id
    	int id = Integer.parseInt(source);
        Drawable drawable = activity.getResources().getDrawable(id);
        if (drawable == null) {
        	return null;
        } else {       
            // Bounds are set to the intrinsic size, because a drawable with zero bounds draws
            // nothing inside the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
	
	final OrderDetailActivity activity;

}
