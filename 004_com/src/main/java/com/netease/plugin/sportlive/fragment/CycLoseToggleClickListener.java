/*
 * Makes a tap on another view act like a tap on the cyc_lose toggle on pager page 1.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

class CycLoseToggleClickListener implements View.OnClickListener {

    final ArenaFootBallRecommendFragment footBallFragment;

    CycLoseToggleClickListener(
            ArenaFootBallRecommendFragment footBallFragment) {
        super();
        this.footBallFragment = footBallFragment;
    }

    @Override
    public void onClick(View v) {
        ToggleButton loseToggleButton = (ToggleButton)(footBallFragment.pagerViews[1].findViewById(R.id.cyc_lose));
        // The toggle flips first because the shared listener reads isChecked to decide between add
        // and remove.
        loseToggleButton.toggle();
        footBallFragment.cycToggleBtOnClickListener.onClick(footBallFragment.pagerViews[1].findViewById(R.id.cyc_lose));
    }
}
