package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Caches a match row's child views. With no constructor, every field stays null until assigned.
 */
class MatchViewHolder {
	TextView title;
	TextView subtitle;
	ToggleButton favoriteToggle;
	TextView time;
	TextView score;
	TextView halfScore;
	TextView statusDot;
	TextView status;
	TextView extraText;
	TextView commentCount;
	TextView liveIcon;
	TextView leftTime;
	TextView rightTime;
	View statusLayout;
	View extraLayout;
	View divider;
}
