/*
 * Receives a logout result and only prints to standard output, one fixed text on error and another
 * on completion; the activity is not touched.
 */
package com.netease.urs;

import com.netease.urs.callback.CompletionCallback;

class LogoutCallback implements CompletionCallback {
    final URSAuthModuleActivity activity;

    LogoutCallback(URSAuthModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        System.out.println("error");

    }

    @Override
    public void onComplete() {
        System.out.println("retewrt");

    }
}
