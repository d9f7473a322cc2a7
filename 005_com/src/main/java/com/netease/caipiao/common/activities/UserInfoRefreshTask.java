/*
 * Runnable that calls the user-info page's countdown update each time it runs.
 */
package com.netease.caipiao.common.activities;

class UserInfoRefreshTask implements Runnable {

    final UserInfoActivity activity;

    UserInfoRefreshTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateCountdown();
    }
}
