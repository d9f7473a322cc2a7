/*
 * Delayed step that opens the login activity's back URI through the receiver's activity reference.
 */
package com.netease.caipiao.common.activities;

class LoginRedirectRunnable implements Runnable {

    final LoginReceiver receiver;

    LoginRedirectRunnable(LoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.openBackUri();
    }

}
