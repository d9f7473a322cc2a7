package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of JczqMixOrderAdapter, filled in its getView.
 */
class MixOrderViewHolder {
	TextView dateTv;
	TextView matchTv;
	View headDivide;
	TextView statusView;
	TextView gameSpf;
	TextView gameCon;
	TextView gameBifen;
	TextView gameTotal;
	TextView gameHalf;
	TextView stakeSpf;
	TextView stakeBifen;
	TextView stakeCon;
	TextView stakeTotal;
	TextView stakeHalf;
	TextView resultSpf;
	TextView resultCon;
	TextView resultBifen;
	TextView resultTotal;
	TextView resultHalf;
	View spf;
	View score;
	View concede;
	View totalBalls;
	View halfFull;
	View footDivide1;
	View container;
}
