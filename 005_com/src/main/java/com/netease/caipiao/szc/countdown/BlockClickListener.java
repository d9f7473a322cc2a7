/*
 * On a click, acts only when the owner's context is a BettingActivity and it has a slider. In that
 * case it checks the toggle when the slider state is 0 and asks the activity to show the bet
 * slider in that same case; any other click does nothing.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class BlockClickListener implements View.OnClickListener {

    final NumberBlockView owner;

    BlockClickListener(NumberBlockView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.context instanceof BettingActivity && owner.slider != null) {
            owner.toggle.setChecked(owner.slider.getState() == 0);
            ((BettingActivity) owner.context).showBetSlider(owner.slider.getState() == 0);
        }
    }
}
