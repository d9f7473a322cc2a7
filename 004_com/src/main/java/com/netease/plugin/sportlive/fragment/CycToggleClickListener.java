/*
 * Lets a click on whatever view this listener is attached to act like a click on the cyc_win
 * ToggleButton in pager page 1. The button is toggled first, so cycToggleBtOnClickListener then
 * sees its new checked state.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

class CycToggleClickListener implements View.OnClickListener
{
    final ArenaFootBallRecommendFragment fragment;
    
    CycToggleClickListener(ArenaFootBallRecommendFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        ((ToggleButton)this.fragment.pagerViews[1].findViewById(R.id.cyc_win)).toggle();
        
        this.fragment.cycToggleBtOnClickListener.onClick(this.fragment.pagerViews[1].findViewById(R.id.cyc_win));
    }
    
    
}
