/*
 * Caches the five text views of one number-list row, so NumbersListAdapter can reuse an inflated
 * row without finding them again.
 */
package com.netease.caipiao.common.activities;

import android.widget.TextView;

class NumberDetailViewHolder {
	
	TextView playNumberText;
	TextView homeNameText;
	TextView visitorNameText;
	TextView scoreText;
	TextView stakeNumberText;
	
	NumberDetailViewHolder(NumbersListAdapter own) {
		this.adapter = own;
	}
	
	final NumbersListAdapter adapter;
	
}
