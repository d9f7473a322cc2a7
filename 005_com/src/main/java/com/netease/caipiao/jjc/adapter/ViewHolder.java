/*
 * Caches one row's child views so a recycled row skips findViewById. The adapter stores it as the
 * row view's tag.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class ViewHolder extends Object{
	TextView dateText;
	TextView matchText;
	TextView scoreText;
	TextView stakeText;
	TextView resultText;
	TextView changeHint;
	View headDivider;
	TextView statusText;
}
