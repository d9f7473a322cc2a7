/*
 * Handles a tap on a match's favorite ToggleButton in the live basketball list. It finds the match
 * behind the button through the current tab's adapter, marks or unmarks it in
 * BasketballMatchManager and shows a toast. On the favorites tab it then rebuilds the list from
 * the manager's favorites.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.BasketballMatchInfo;

import plugin.sportlive.BasketballMatchManager;
import plugin.sportlive.ToastUtils;

class BasketballFavToggleClickListener implements View.OnClickListener {
    final ArenaBasketballLiveFragment fragment;
    
    BasketballFavToggleClickListener(ArenaBasketballLiveFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        ToggleButton toggleButton = (ToggleButton) v;
        // The screen position is read first. On an add, the animation is placed at the button's x
        // and at its y minus congratuImg's height, e.g. y 800 with a 60-pixel image gives 740.
        int[] location = new int[2];
        toggleButton.getLocationOnScreen(location);
        // favorite
        BasketballMatchInfo matchInfo = this.fragment.adapter[this.fragment.currentTabIndex].getMatchByView(toggleButton);
        // ToggleButton flips its own checked state before the click listener runs, so true here
        // means the user just turned it on. A view with no match does nothing.
        boolean isChecked = toggleButton.isChecked();
        if (matchInfo != null) {
            if (isChecked) {
                BasketballMatchManager.getInstance().markFavorite(matchInfo.getMatchId());
                ToastUtils.showToast(this.fragment.getActivity().getApplicationContext(),
                                     this.fragment.getString(R.string.add_fav));
                this.fragment.showAnim(location[0], location[1] - this.fragment.congratuImg.getHeight());
            } else {
                BasketballMatchManager.getInstance().unmarkFavorite(matchInfo.getMatchId());
                ToastUtils.showToast(this.fragment.getActivity().getApplicationContext(),
                                     this.fragment.getString(R.string.remove_fav));
            }
            //收藏tab
            if (this.fragment.currentTabIndex == ArenaBasketballLiveFragment.TAB_FAV) {
                // The favorites are read again from the manager after the change, so a removed
                // match drops out at once. When none are left, emptyView1 is added as a footer
                // with loading off before the adapter is set again.
                this.fragment.adapter[this.fragment.currentTabIndex].setMatches(BasketballMatchManager.getInstance()
                                                                                                      .getFavoriteMatches());
                if(BasketballMatchManager.getInstance().getFavoriteMatches().size() == 0){
                    this.fragment.emptyView1.setLoading(false);
                    this.fragment.liveListView.getListView().addFooterView(this.fragment.emptyView1);
                }
                this.fragment.liveListView.setAdapter(this.fragment.adapter[this.fragment.currentTabIndex]);
            }
        }
        
    }
    
    
}
