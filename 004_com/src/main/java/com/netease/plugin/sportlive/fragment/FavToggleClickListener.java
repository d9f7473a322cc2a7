/*
 * Handles a tap on a row's favourite toggle. It finds the row's match through the current tab's
 * adapter. It then adds or removes the match according to the toggle's new checked state and shows
 * a toast. While the favourites tab is open, it reloads that tab's list and shows the empty footer
 * when no favourites remain. A button with no match behind it does nothing.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;

import java.util.ArrayList;

import plugin.sportlive.ToastUtils;

class FavToggleClickListener implements View.OnClickListener {
	
	final ArenaLiveFragment fragment;
	
	FavToggleClickListener (ArenaLiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		ToggleButton favBtn =  (ToggleButton)v;
		int[] location = new int[2];
		// The button's screen position places the congratulation animation just above it.
		favBtn.getLocationOnScreen(location);
		LiveScoreMatchInfo matchInfo = fragment.adapter[fragment.currentTabIndex].getMatchInfo(favBtn);
		boolean mark = favBtn.isChecked();
		if (matchInfo != null){
			ArrayList curFavMatches = fragment.queryMatches(MatchStatus.MY_FAV.ordinal());
			if (mark == true){
				//加入收藏
				fragment.insertMatchToFav(matchInfo);
				ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.add_fav));
				// Example: a button at screen y 800 and a congratuImg 60 pixels tall start the
				// animation at y 740.
				fragment.showAnim(location[0], location[1] - fragment.congratuImg.getHeight());
			} else {
				//取消收藏	
				fragment.deleteMatchFromFav(curFavMatches, matchInfo);
				ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.remove_fav));
			}
			
			// Only the favourites tab shows the change at once. Other tabs keep their current
			// lists.
			if (fragment.currentTabIndex == MatchStatus.MY_FAV.ordinal()){
				fragment.adapter[fragment.currentTabIndex].setMatches(fragment.queryMatches(MatchStatus.MY_FAV.ordinal()));
				fragment.adapter[fragment.currentTabIndex].setFragment(fragment.currentTitle);
				ArrayList listMatches = fragment.queryMatches(MatchStatus.MY_FAV.ordinal());
				if (listMatches.size() == 0){
					fragment.emptyView1.setNetworkErrorMode(false);
					fragment.liveListView.getListView().addFooterView(fragment.emptyView1);
					fragment.lightenStar.setVisibility(View.GONE);
				}
				
				fragment.liveListView.setAdapter(fragment.adapter[fragment.currentTabIndex]);
			}
		}
	}
}
