/*
 * Caches a group header's title and expand indicator for recycled views.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SectionViewHolder {
	TextView title;
	ImageView indicator;
}
