package com.netease.caipiao.jjc.activities;

/**
 * Selects the current pager and reactivates both tab controllers. It then loads the pending pages
 * of the current game.
 */
class RefreshAndSelectTask implements Runnable {
    final MatchBetActivity activity;

    RefreshAndSelectTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        this.activity.selectCurrentPager();
        this.activity.firstTabController.setActive(true);
        this.activity.secondTabController.setActive(true);
        if ("jczq".equals(this.activity.gameEn)) {
            // Pages 0 and 1 are checked independently; a null page or one whose state is not 0 is
            // skipped.
            if (this.activity.footballPages.getPages()[0] != null && this.activity.footballPages.getPages()[0].getState() == 0) {
                this.activity.loadPage(this.activity.footballPages.getPageViews()[0], this.activity.footballPages.getPages()[0], 0);
            }
            if (this.activity.footballPages.getPages()[1] != null && this.activity.footballPages.getPages()[1].getState() == 0) {
                this.activity.loadPage(this.activity.footballPages.getPageViews()[1], this.activity.footballPages.getPages()[1], 1);
                return;
            }
            return;
        }
        // Only jczq and jclq load pages; any other game just selects the pager and activates the
        // tabs.
        if ("jclq".equals(this.activity.gameEn)) {
            if (this.activity.basketballPages.getPages()[0] != null && this.activity.basketballPages.getPages()[0].getState() == 0) {
                this.activity.loadPage(this.activity.basketballPages.getPageViews()[0], this.activity.basketballPages.getPages()[0], 0);
            }
            if (this.activity.basketballPages.getPages()[1] != null && this.activity.basketballPages.getPages()[1].getState() == 0) {
                this.activity.loadPage(this.activity.basketballPages.getPageViews()[1], this.activity.basketballPages.getPages()[1], 1);
            }
        }
    }
}
