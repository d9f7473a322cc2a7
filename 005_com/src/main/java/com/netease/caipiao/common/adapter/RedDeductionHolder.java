/*
 * Caches one row's views, including the checkbox image, so RedDeductionAdapter can reuse them.
 */
package com.netease.caipiao.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RedDeductionHolder {
	TextView nameView;
	TextView amountView;
	TextView expireView;
	TextView availableView;
	ImageView selectView;
}
