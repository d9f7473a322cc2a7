/*
 * Caches one credit row's views in the row's tag so CreditInfoAdapter can reuse them.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;
import android.widget.TextView;

class CreditInfoHolder {
	TextView timeView;
	TextView typeView;
	TextView valueView;
	View dividerView;
}
