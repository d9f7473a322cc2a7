package com.netease.caipiao.jjc.activities;

class ClearStateTask implements Runnable {
    final MatchBetActivity activity;

    ClearStateTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    // Releases the cached data once the activity is no longer active.
    @Override
    public void run() {
        // Any exception is swallowed, so a late run never crashes the caller.
        try {
            // Skipped if the activity is active again, so a delayed run cannot clear caches in
            // use.
            if (!this.activity.isActive) {
                this.activity.cacheHolder.clear();
                this.activity.primaryCache = null;
                this.activity.secondaryCache = null;
                this.activity.tertiaryCache = null;
                this.activity.extraCache = null;
            }
        } catch (Exception e) {
        }
    }
}
