/*
 * Hands out the plugin's sport-live screens and arena objects: getFragments builds a fragment from
 * a numeric index, while the two getters read what the PluginState singleton holds at call time.
 */
package com.netease.plugin.sportlive.service.impl;

import android.support.v4.app.Fragment;

import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.fragment.ArenaHallBasketballFragment;
import com.netease.plugin.sportlive.fragment.ArenaHallBasketballWorldCupFragment;
import com.netease.plugin.sportlive.fragment.ArenaHallFootballFragment;
import com.netease.plugin.sportlive.fragment.ArenaHallFootballWorldCupFragment;
import com.netease.plugin.sportlive.publicservice.ArenaIniter;
import com.netease.plugin.sportlive.publicservice.ExtraInfo;
import com.netease.plugin.sportlive.publicservice.SportLiveService;

public class SportLiveServiceImpl implements SportLiveService{

	@Override
	public Fragment getFragments(final int index){
		Fragment fragment = null;
		switch (index) {
		case 0:
			fragment = new ArenaHallBasketballFragment();
			break;
		case 1:
			fragment = new ArenaHallBasketballWorldCupFragment();
			break;
		case 2:
			fragment = new ArenaHallFootballFragment();
			break;
		case 3:
			fragment = new ArenaHallFootballWorldCupFragment();
			break;
		// Any other index, negatives included, leaves fragment null, so callers must check before
		// attaching it.
		default:
			break;
		}
		return fragment;
	}

	/**
	 * Looks the singleton up on every call, so a value replaced in PluginState later is what
	 * callers get.
	 */
	public ArenaIniter getArenaIniter() {
		return PluginState.getInstance().getArenaIniter();
	}

	public ExtraInfo getArenaExtraInfo() {
		return PluginState.getInstance().getExtraInfo();
	}
	
}
