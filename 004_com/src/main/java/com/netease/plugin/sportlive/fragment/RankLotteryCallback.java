/*
 * Applies a ranking response to ArenaStoreFragment's lists. While currentTab is 0, team standings
 * go to rankAdapter and cupRankAdapter; while it is 2, shooters go to shooterAdapter. Standings
 * whose first item has a group name are shown in cupRankListView with refreshView1 visible.
 * Ungrouped standings and shooters are shown in rankListView with refreshView0 visible. On failure
 * the service-error footer is attached to whichever adapter matches the tab.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.request.response.ArenaStoreRankResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaStoreRankCupinfo;
import com.netease.plugin.sportlive.type.ArenaStoreRankShooter;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeamItem;

import plugin.sportlive.RequestListener;

/*package*/ class RankLotteryCallback implements RequestListener {
    private ArenaStoreFragment fragment;

    RankLotteryCallback(ArenaStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        // Both footers are removed first so that each path adds at most one, and refreshes don't
        // stack them.
        fragment.rankListView.removeFooterView(fragment.emptyView);
        fragment.rankListView.removeFooterView(fragment.emptyView1);

        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshView0.setRefreshTime(System.currentTimeMillis());

        if (response != null && response.isSuccessful()) {
            // The cast relies on this listener being attached only to rank requests. Any other
            // successful response type would throw ClassCastException.
            ArenaStoreRankResponse rankResponse = (ArenaStoreRankResponse) response;
            if (fragment.currentTab == 0) {
                // Empty standings: clear both adapter arrays and show the no-data footer (error
                // mode off) in the plain list.
                if (rankResponse.getTeamItemList() == null || rankResponse.getTeamItemList().length == 0) {
                    fragment.emptyView1.setServiceErrorMode(false);
                    fragment.rankAdapter.setGroups(new ArenaStoreRankTeamItem[0]);
                    fragment.rankAdapter.setCups(new ArenaStoreRankCupinfo[0]);
                    // Adapter, then footer, then adapter again. The second setAdapter is what
                    // makes the footer appear on older Android versions.
                    fragment.rankListView.setAdapter(fragment.rankAdapter);
                    fragment.rankListView.addFooterView(fragment.emptyView1);
                    fragment.rankListView.setAdapter(fragment.rankAdapter);
                    fragment.refreshView0.setVisibility(View.VISIBLE);
                    fragment.refreshView1.setVisibility(View.GONE);
                    fragment.refreshView0.finishRefreshing();
                    fragment.refreshView1.finishRefreshing();
                } else {
                    // Only the first item decides whether the whole list is treated as grouped.
                    if (rankResponse.getTeamItemList()[0].getGroupName() != null && !rankResponse.getTeamItemList()[0].getGroupName().equals("")) {
                        fragment.setCurrentListView(fragment.cupRankListView);
                        // This path needs an attached activity; unlike the agenda callback, this
                        // method has no detached check.
                        fragment.cupRankListView.setBackgroundColor(
                                fragment.getActivity().getResources().getColor(R.color.grades_light));
                        fragment.refreshView0.setVisibility(View.GONE);
                        fragment.refreshView1.setVisibility(View.VISIBLE);
                    } else {
                        fragment.setCurrentListView(fragment.rankListView);
                        fragment.refreshView0.setVisibility(View.VISIBLE);
                        fragment.refreshView1.setVisibility(View.GONE);
                    }
                    // Both adapters receive the data whichever list is shown.
                    fragment.rankAdapter.setGroups(rankResponse.getTeamItemList());
                    fragment.rankAdapter.setCups(rankResponse.getCupInfoList());
                    fragment.cupRankAdapter.setData(rankResponse.getTeamItemList());

                    // The observer is created and registered once per fragment, so repeated
                    // responses don't register duplicates.
                    if (fragment.rankObserver == null) {
                        fragment.rankObserver = new RankDataSetObserver(this);
                        fragment.rankAdapter.registerDataSetObserver(fragment.rankObserver);
                    }
                    fragment.rankAdapter.notifyDataSetChanged();

                }
            } else if (fragment.currentTab == 2) {
                fragment.setCurrentListView(fragment.rankListView);
                fragment.refreshView0.setVisibility(View.VISIBLE);
                fragment.refreshView1.setVisibility(View.GONE);
                // A non-empty shooter list replaces the adapter's data; an empty one shows the
                // no-data footer through shooterAdapter.
                if (rankResponse.getShooterList().length > 0) {
                    fragment.shooterAdapter.setShooters((rankResponse.getShooterList()));
                    fragment.shooterAdapter.notifyDataSetChanged();
                } else {
                    fragment.emptyView1.setServiceErrorMode(false);
                    fragment.shooterAdapter.setShooters(new ArenaStoreRankShooter[0]);
                    fragment.rankListView.setAdapter(fragment.shooterAdapter);
                    fragment.rankListView.addFooterView(fragment.emptyView1);
                    fragment.rankListView.setAdapter(fragment.shooterAdapter);
                    fragment.refreshView0.setVisibility(View.VISIBLE);
                    fragment.refreshView1.setVisibility(View.GONE);
                    fragment.refreshView0.finishRefreshing();
                    fragment.refreshView1.finishRefreshing();
                }
            }
            // These calls run on every successful path, including a success while currentTab is 1,
            // which updates no adapter at all.
            fragment.refreshView0.finishRefreshing();
            fragment.refreshView1.finishRefreshing();
        } else {
            // On failure, tab 0 rebuilds the rank adapter, and any other tab shows the error
            // through shooterAdapter.
            fragment.emptyView.setServiceErrorMode(true);
            if (fragment.currentTab == 0) {
                fragment.rankAdapter.setGroups(new ArenaStoreRankTeamItem[0]);
                fragment.rankAdapter.setCups(new ArenaStoreRankCupinfo[0]);
                fragment.rankListView.setAdapter(fragment.rankAdapter);
                fragment.rankListView.addFooterView(fragment.emptyView);
                fragment.rankListView.setAdapter(fragment.rankAdapter);
            } else {
                fragment.shooterAdapter.setShooters(new ArenaStoreRankShooter[0]);
                fragment.rankListView.setAdapter(fragment.shooterAdapter);
                fragment.rankListView.addFooterView(fragment.emptyView);
                fragment.rankListView.setAdapter(fragment.shooterAdapter);
            }
            fragment.refreshView0.setVisibility(View.VISIBLE);
            fragment.refreshView1.setVisibility(View.GONE);
            fragment.refreshView0.finishRefreshing();
            fragment.refreshView1.finishRefreshing();
        }
    }
}
