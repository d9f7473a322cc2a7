/*
 * Makes a tap on another view act like a tap on the lose toggle of pagerViews[2]. It flips that
 * button and then runs the fragment's cdcsf click listener on it, so the selection map and price
 * update as for a direct tap.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

/*package*/ class LoseToggleClickListener implements View.OnClickListener {
    private ArenaBasketBallRecommendFragment fragment;

    LoseToggleClickListener(ArenaBasketBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToggleButton visit_name = (ToggleButton) fragment.pagerViews[2].findViewById(R.id.jclq_lose);
        // The toggle comes first because the listener reads isChecked to decide whether to add or
        // remove the lose code.
        visit_name.toggle();
        fragment.cdcsfToggleBtOnClickListener.onClick(fragment.pagerViews[2].findViewById(R.id.jclq_lose));
    }
}
