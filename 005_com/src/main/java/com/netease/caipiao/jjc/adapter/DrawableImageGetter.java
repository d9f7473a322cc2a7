/*
 * Resolves Html img tags whose src is a numeric drawable resource id, so bet and date cells can
 * show icons.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {
	final GuessOneOrderAdapter adapter;

	DrawableImageGetter(GuessOneOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A src that is not a plain integer throws NumberFormatException here.
		int resId = Integer.parseInt(source);
		Drawable drawable = adapter.context.getResources().getDrawable(resId);
		if (drawable == null) {
			return null;
		} else {
			// Bounds are set to the intrinsic size because an image span draws the drawable within
			// its bounds.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
					.getIntrinsicHeight());
		}
		return drawable;
	}
}
