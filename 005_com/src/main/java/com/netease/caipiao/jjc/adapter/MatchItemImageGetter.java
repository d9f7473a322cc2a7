/*
 * Turns an HTML img src into a drawable by parsing it as a resource id; a non-numeric src makes
 * Integer.parseInt throw NumberFormatException.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class MatchItemImageGetter implements Html.ImageGetter {

	MatchItemImageGetter(MatchItemAdapter adapter){
		this.adapter = adapter;
	}

	private final MatchItemAdapter adapter;

	@Override
	public Drawable getDrawable(String source){
		int id = Integer.parseInt(source);
		Drawable d = adapter.context.getResources().getDrawable(id);
		if(d==null) {
			return null;
		}
		// Without bounds Html would draw nothing.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
};
