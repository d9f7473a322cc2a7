/*
 * Html image getter that reads an img source as a numeric drawable resource id and returns that
 * drawable with bounds set to its intrinsic size, so Html can draw it.
 */
package com.netease.caipiao.common.util;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.caipiao.common.context.AppState;

final class ResourceImageGetter implements Html.ImageGetter {
	public Drawable getDrawable(String source) {
		// A source that is not a number throws NumberFormatException.
		int id = Integer.parseInt(source);

		Drawable drawable = AppState.getInstance().getAppContext().getResources().getDrawable(id);
		if (drawable == null) {
			return null;
		} else {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	}
}
