package com.netease.caipiao.jjc.activities;

class ClearStateTask implements Runnable {
    final MatchBetActivity activity;

    ClearStateTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    // Closes the mix guide 5 s after it appeared, if it is still open.
    @Override
    public void run() {
        // Any exception is swallowed, so a late run never crashes the caller.
        try {
            if (this.activity.mixGuidePopup != null && this.activity.mixGuidePopup.isShowing()) {
                this.activity.mixGuidePopup.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
