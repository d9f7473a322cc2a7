/*
 * Holds a share row's logo and name views for reuse.
 */
package com.netease.caipiao.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareModeViewHolder {
	ImageView logoImage;
	TextView nameText;
}
