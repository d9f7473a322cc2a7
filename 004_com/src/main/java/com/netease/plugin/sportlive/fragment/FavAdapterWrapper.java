/*
 * An expandable live-score adapter whose favourite buttons use the owning ArenaLiveFragment's
 * itemFavOnClickListener, so the fragment handles every row's favourite click.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Context;
import android.view.View;

import com.netease.plugin.sportlive.adapter.LiveScoreExpandableAdapter;

class FavAdapterWrapper extends LiveScoreExpandableAdapter {

	final ArenaLiveFragment fragment2;
	
	FavAdapterWrapper(ArenaLiveFragment outerParam1, Context context, boolean hideFav) {
		super(context, hideFav);
		this.fragment2 = outerParam1;
	}

	@Override
	public View.OnClickListener getFavClickListener() {
		return fragment2.itemFavOnClickListener;
	}
}
