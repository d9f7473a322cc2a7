/*
 * Holds the three text views of one news row for reuse.
 */
package com.netease.caipiao.common.adapter;

import android.widget.TextView;

class NewsViewHolder {
	TextView title;
	TextView source;
	TextView time;
}
