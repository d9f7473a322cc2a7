/*
 * Makes a tap on another view act like a tap on the jclq_win toggle on pager page 2.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

class JclqWinToggleClickListener implements View.OnClickListener {

     final ArenaBasketBallRecommendFragment basketBallFragment;

    JclqWinToggleClickListener(ArenaBasketBallRecommendFragment basketBallFragment) {
        this.basketBallFragment = basketBallFragment;
    }

    @Override
    public void onClick(View v) {
        ToggleButton jclqToggleButton = (ToggleButton)(basketBallFragment.pagerViews[2].findViewById(R.id.jclq_win));
        // The toggle flips first so cdcsfToggleBtOnClickListener sees the new checked state when
        // it is called.
        jclqToggleButton.toggle();
        basketBallFragment.cdcsfToggleBtOnClickListener.onClick(basketBallFragment.pagerViews[2].findViewById(R.id.jclq_win));
    }
}
