/*
 * Mutable pair of a drawable and a text that forms the data of one list row.
 */
package com.netease.caipiao.widget;

import android.graphics.drawable.Drawable;

public class SimpleListItem {
	public Drawable img;
	public String text;
}
