/*
 * Caches one MatchTableAdapter row's child views, stored as the row view's tag for reuse.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

public class MatchTableViewHolder {
	TextView homeTeam;

	TextView roadTeam;

	TextView vs;

	TextView rank;

	TextView chosen;

	View chosenLine;
	View bottomLine;

	View contentInfo;
}
