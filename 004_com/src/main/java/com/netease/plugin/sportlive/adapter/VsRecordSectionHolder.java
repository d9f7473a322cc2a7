/*
 * Caches a group header's title and expand indicator views as the view tag.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分组标题的 ViewHolder
 */
class VsRecordSectionHolder {
	TextView titleView;
	ImageView indicatorView;
}
