/*
 * ListView whose two constructors apply the same look: a transparent selector, a fully transparent
 * cache colour hint and zero-height dividers, so the rows' own backgrounds show without gaps.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.netease.caipiao.R;

/**
 * 具有Iphone风格的listview
 * 
 */
public class IphoneListView extends ListView {

	public IphoneListView(Context context) {
		super(context);
		setSelector(R.drawable.transparent);
		setCacheColorHint(0x00000000);
		setDividerHeight(0);
	}

	public IphoneListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(R.drawable.transparent);
		setCacheColorHint(0x00000000);
		setDividerHeight(0);
	}
}
