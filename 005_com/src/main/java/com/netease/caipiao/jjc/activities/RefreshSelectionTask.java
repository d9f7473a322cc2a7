/*
 * Disables both pass-level buttons, the reverse of RefreshAndSelectTask, and does not reselect the
 * pager. For jczq or jclq it adds an empty footer to page 0 and to page 1 of the matching pager
 * adapter whenever that page's item adapter exists and has a chosen count of zero.
 */
package com.netease.caipiao.jjc.activities;

class RefreshSelectionTask implements Runnable {
    final MatchBetActivity activity;

    RefreshSelectionTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        this.activity.passLevelButtons[0].setEnabled(false);
        this.activity.passLevelButtons[1].setEnabled(false);
        if ("jczq".equals(this.activity.gameEn)) {
            // Example: page 0 with 0 chosen gets a footer, while page 1 with 2 chosen does not.
            if (this.activity.footballPagerAdapter.getItemAdapters()[0] != null && this.activity.footballPagerAdapter.getItemAdapters()[0].getChosenCount() == 0) {
                this.activity.addEmptyFooter(this.activity.footballPagerAdapter.getListViews()[0], this.activity.footballPagerAdapter.getItemAdapters()[0], 0);
            }
            if (this.activity.footballPagerAdapter.getItemAdapters()[1] != null && this.activity.footballPagerAdapter.getItemAdapters()[1].getChosenCount() == 0) {
                this.activity.addEmptyFooter(this.activity.footballPagerAdapter.getListViews()[1], this.activity.footballPagerAdapter.getItemAdapters()[1], 1);
                return;
            }
            // Reached whether or not page 1 got a footer, so jczq never falls through to the jclq
            // checks.
            return;
        }
        if ("jclq".equals(this.activity.gameEn)) {
            if (this.activity.basketballPagerAdapter.getItemAdapters()[0] != null && this.activity.basketballPagerAdapter.getItemAdapters()[0].getChosenCount() == 0) {
                this.activity.addEmptyFooter(this.activity.basketballPagerAdapter.getListViews()[0], this.activity.basketballPagerAdapter.getItemAdapters()[0], 0);
            }
            if (this.activity.basketballPagerAdapter.getItemAdapters()[1] != null && this.activity.basketballPagerAdapter.getItemAdapters()[1].getChosenCount() == 0) {
                this.activity.addEmptyFooter(this.activity.basketballPagerAdapter.getListViews()[1], this.activity.basketballPagerAdapter.getItemAdapters()[1], 1);
            }
        }
    }
}
