/*
 * Holds a score row's separators, expand indicator and title view.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ScoreRowHolder {

	View separatorTop;
	View separatorBottom;
	ImageView indicator;
	TextView title;
}
