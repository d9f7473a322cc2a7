/*
 * Html.ImageGetter that reads each image source as a decimal drawable resource id and loads it
 * through the adapter's context. It then sizes the drawable to its intrinsic width and height so
 * that Html can lay it out.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class BaseMatchImageGetter implements Html.ImageGetter {

	final BaseMatchAdapter adapter;

	BaseMatchImageGetter(BaseMatchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public Drawable getDrawable(String source) {
		// A source that is not a decimal integer makes Integer.parseInt throw
		// NumberFormatException.
		int id = Integer.parseInt(source);
		Drawable drawable = adapter.context.getResources().getDrawable(id);
		if (drawable == null) {
			drawable = null;
		} else {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
		return drawable;
	}
}
