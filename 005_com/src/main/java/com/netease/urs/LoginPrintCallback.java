/*
 * Login callback that only prints a fixed line on success and ignores errors; the activity it is
 * given is stored but never read here.
 */
package com.netease.urs;

import com.netease.urs.callback.DetailedCallback;

class LoginPrintCallback implements DetailedCallback {
    final URSAuthModuleActivity activity;

    LoginPrintCallback(URSAuthModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onSuccess(String ticket, String userName, String email) {
        System.out.println("login ticket received");
    }
}
