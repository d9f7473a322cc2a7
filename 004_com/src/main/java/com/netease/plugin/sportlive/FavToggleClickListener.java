/*
 * Handles taps on a match's favourite toggle button. It finds the match bound to the button in the
 * current tab's adapter, then adds it to or removes it from the favourites and shows a toast. When
 * the favourites tab is the one showing, it rebuilds that tab's list and adds a no-data footer if
 * no favourites remain. A button with no bound match is ignored.
 */
package com.netease.plugin.sportlive;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import java.util.ArrayList;

import plugin.sportlive.ToastUtils;

class FavToggleClickListener implements android.view.View.OnClickListener {
    final LiveScoreActivity activity;

    FavToggleClickListener(LiveScoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ToggleButton button = (ToggleButton)view;
        // The button's position on screen is the start point for the fly animation below.
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        LiveScoreMatchInfo info = activity.adapters[activity.currentTab].getInfoByView(button);
        boolean checked = button.isChecked();
        if(info != null) {
            // The current favourites list is fetched up front because removeFavorite takes it
            // along with the match.
            ArrayList favMatches = activity.filterMatches(LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal());
            if(checked) {
                activity.addFavorite(info);
                ToastUtils.showToast(activity, activity.getString(R.string.add_fav));
                // Subtracting the favourite icon's height starts the animation that many pixels
                // above the button's top.
                activity.animateFavFly(location[0], location[1] - activity.favIcon.getHeight());
            } else {
                activity.removeFavorite(favMatches, info);
                ToastUtils.showToast(activity, activity.getString(R.string.remove_fav));
            }

            // The footer is removed before the data is reset, so it is never added twice when the
            // favourites list becomes empty again.
            if(activity.currentTab == LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()) {
                activity.listViews[activity.currentTab].getListView().removeFooterView(activity.footers[activity.currentTab]);
                activity.adapters[activity.currentTab].setData(activity.filterMatches(LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()));
                // Setting the adapter again after adding the footer lets the footer show on
                // platforms that only honour footers added before setAdapter.
                if(activity.filterMatches(activity.currentTab).size() == 0) {
                    activity.footers[activity.currentTab].showError(false);
                    activity.listViews[activity.currentTab].getListView().addFooterView(activity.footers[activity.currentTab]);
                    activity.listViews[activity.currentTab].setAdapter(activity.adapters[activity.currentTab]);
                }
            }

        }
    }
} // end class FavToggleClickListener
