package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of a "guess one, get one" order: the user's match and the added match, each with its
 * status, stake, result and date. position is the row index, the header included.
 */
class GuessOrderHolder {
	TextView userStatusView;
	TextView autoStatusView;
	TextView userMatch;
	TextView autoMatch;
	TextView userStake;
	TextView userResult;
	TextView userDate;
	TextView autoStake;
	TextView autoResult;
	TextView autoDate;
	View autoDateView;
	View matchsDetail;
	View headDivide;
	View footDivide;
	int position;
}
