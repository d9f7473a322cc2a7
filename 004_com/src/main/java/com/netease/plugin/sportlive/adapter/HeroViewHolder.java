/*
 * Caches the eight views of one hero row so HeroAdapter.getView can reach them through the row's
 * tag instead of searching again; the adapter reference is fixed at construction.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

import com.netease.caipiao.common.widget.CircleImageView;

class HeroViewHolder {
	final HeroAdapter adapter;

	CircleImageView avatar;
	TextView nickname;
	TextView deadline;
	TextView profit;
	TextView redCount;
	TextView totalCount;
	TextView prizeCount;
	TextView followCount;

	HeroViewHolder(HeroAdapter adapter) {
		this.adapter = adapter;
	}
}
