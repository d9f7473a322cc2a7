/*
 * Holds one SingleMatchAdapter row's child views so getView can reuse them without repeated
 * lookups.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

public class MatchSingleViewHolder {
	TextView rank;

	TextView homeTeam;

	TextView homeScore;

	TextView roadTeam;

	TextView chosen;

	TextView chosenResult;

	View headDivide;
	
	View gotoDetail;
}
