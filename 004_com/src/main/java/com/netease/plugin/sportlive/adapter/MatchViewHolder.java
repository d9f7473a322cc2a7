/*
 * Plain package-private holder for the views of one match row; with no constructor or logic, each
 * field stays null until the code that inflates the row assigns it.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

class MatchViewHolder {
	TextView title;
	TextView subtitle;
	ToggleButton favoriteToggle;
	TextView time;
	TextView score;
	TextView half_point;
	TextView matchTimeDot;
	TextView matchStatus;
	TextView homeTeamStatus;
	TextView commentsCount;
	TextView liveAnimate;
	TextView matchTime;
	TextView liveAnimate1;
	View matchStatusLayout;
	View extraTimePointLayout;
	View divider;
}
