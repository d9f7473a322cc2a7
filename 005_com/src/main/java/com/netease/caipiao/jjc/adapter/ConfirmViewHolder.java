/*
 * Holds the views of one confirm-page row so getView looks them up once per inflation.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

class ConfirmViewHolder {
	TextView homeTeamView;
	TextView roadTeamView;
	ToggleButton leftToggle;
	ToggleButton middleToggle;
	ToggleButton rightToggle;
	ToggleButton danToggle;
}
