/*
 * Opens a stored URI through the app-wide UI bus, then closes the splash activity that owns the
 * click listener.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;

class AdOpenUriTask implements Runnable {

    final SplashAdClickListener parent;
    final String url;

    AdOpenUriTask(SplashAdClickListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        AppState.getInstance().getUiBus().openUri(url, null);
        // parent.activity is the listener's splash activity, and it is finished only after openUri
        // has returned.
        parent.activity.finish();
    }
}
