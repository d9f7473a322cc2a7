/*
 * Relays a bet view's check change to PKBetView as the Integer ball number in its tag, ignoring
 * the new state.
 */
package com.netease.caipiao.common.widget;

class PKBetCheckListener implements OnCheckChangeListener {

    final PKBetView pkBetView;

    public PKBetCheckListener(PKBetView pkBetView) {
        this.pkBetView = pkBetView;
    }

    @Override
    public void onCheckChanged(CheckableBetView choice, boolean checked) {
        int number = (Integer) choice.getTag();
        pkBetView.onBallCheckedChanged(number);
    }
}
