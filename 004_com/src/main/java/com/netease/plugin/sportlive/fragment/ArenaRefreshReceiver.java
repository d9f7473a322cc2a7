/*
 * Reacts to a payment-success broadcast by clearing the selections on the fragment's current tab
 * and then calling arenaInit on the fragment. register must be called while the fragment is
 * attached to an activity, and unregister must follow it on that same activity.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import plugin.sportlive.BroadcastActions;

class ArenaRefreshReceiver extends BroadcastReceiver {

    final ArenaFootBallRecommendFragment fragment;

    ArenaRefreshReceiver(ArenaFootBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The filter built in register admits only this action, so this check passes for every
        // broadcast delivered through that registration.
        if (intent.getAction().equals(BroadcastActions.paySuccessAction)) {
            // Tab 0 clears two groups, 1 and 2; tabs 1 to 4 each clear one; any other curTab value
            // skips the clearing but still reaches arenaInit.
            if (fragment.curTab == 1) {
                fragment.cycPageChangerlean(fragment.curCycTab);
            } else if (fragment.curTab == 0) {
                fragment.clcPageChangeClean(1, fragment.curClcTab1);
                fragment.clcPageChangeClean(2, fragment.curClcTab2);
            } else if (fragment.curTab == 2) {
                fragment.cbfPageChangeClean(fragment.curCbfTab);
            } else if (fragment.curTab == 3) {
                fragment.cdxPageChangeClean(fragment.curCdxTab);
            } else if (fragment.curTab == 4) {
                fragment.cdsPageChangeClean(fragment.curCdsTab);
            }
            fragment.arenaInit();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.paySuccessAction);
        fragment.getActivity().registerReceiver(this, filter);
    }

    /**
     * Android's unregisterReceiver throws if this receiver is not registered, so register has to
     * run first.
     */
    public void unregister () {
        fragment.getActivity().unregisterReceiver(this);
    }

}
