package com.netease.caipiao.jjc.activities;

/**
 * Deactivates both tab controllers, then loads page 0 and page 1 of the current game if they still
 * have state 0.
 */
class RefreshSelectionTask implements Runnable {
    final MatchBetActivity activity;

    RefreshSelectionTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        this.activity.firstTabController.setActive(false);
        this.activity.secondTabController.setActive(false);
        // jczq uses the football pages and jclq the basketball pages; any other gameEn only
        // deactivates the tabs.
        if ("jczq".equals(this.activity.gameEn)) {
            // Each page is checked on its own; a null page or one whose state is not 0 is skipped
            // and not reloaded.
            if (this.activity.footballPages.getPages()[0] != null && this.activity.footballPages.getPages()[0].getState() == 0) {
                this.activity.loadPage(this.activity.footballPages.getPageViews()[0], this.activity.footballPages.getPages()[0], 0);
            }
            if (this.activity.footballPages.getPages()[1] != null && this.activity.footballPages.getPages()[1].getState() == 0) {
                this.activity.loadPage(this.activity.footballPages.getPageViews()[1], this.activity.footballPages.getPages()[1], 1);
                return;
            }
            return;
        }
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
