/*
 * Runnable that reselects the current pager on a MatchBetActivity and re-enables both pass-level
 * buttons. For the jczq or jclq game it then adds an empty-list footer to each of the two pager
 * lists whose item adapter exists but has no chosen matches. The football adapter is used for jczq
 * and the basketball one for jclq. Other games get only the pager and button steps.
 */
package com.netease.caipiao.jjc.activities;

class RefreshAndSelectTask implements Runnable {
    final MatchBetActivity activity;

    RefreshAndSelectTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        this.activity.selectCurrentPager();
        // passLevelButtons needs at least two entries here.
        this.activity.passLevelButtons[0].setEnabled(true);
        this.activity.passLevelButtons[1].setEnabled(true);
        if ("jczq".equals(this.activity.gameEn)) {
            // A null item adapter is skipped rather than given a footer.
            if (this.activity.footballPagerAdapter.getItemAdapters()[0] != null && this.activity.footballPagerAdapter.getItemAdapters()[0].getChosenCount() == 0) {
                this.activity.addEmptyFooter(this.activity.footballPagerAdapter.getListViews()[0], this.activity.footballPagerAdapter.getItemAdapters()[0], 0);
            }
            if (this.activity.footballPagerAdapter.getItemAdapters()[1] != null && this.activity.footballPagerAdapter.getItemAdapters()[1].getChosenCount() == 0) {
                this.activity.addEmptyFooter(this.activity.footballPagerAdapter.getListViews()[1], this.activity.footballPagerAdapter.getItemAdapters()[1], 1);
                // Both returns end the football branch, so the basketball checks never run for
                // jczq.
                return;
            }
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
