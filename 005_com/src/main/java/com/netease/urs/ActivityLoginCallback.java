/*
 * Handles a password login result for the activity: errors are printed and shown in a short toast,
 * and success starts a ticket request.
 */
package com.netease.urs;

import android.widget.Toast;

import com.netease.urs.account.AccountManager;
import com.netease.urs.callback.DetailedCallback;

class ActivityLoginCallback implements DetailedCallback {
    final URSAuthModuleActivity activity;

    ActivityLoginCallback(URSAuthModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        System.out.println(errorMessage);
        // Appending an empty string turns a null message into the text "null", so the toast always
        // has text to show.
        Toast.makeText(activity, errorMessage+"", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String ticket, String userName, String email) {
        System.out.println("login ticket received");
        // The ticket argument is the token that LoginResponseCallback passes first; it goes with
        // the stored product id, and TicketLoginCallback keeps this object to reach the activity
        // later.
        AccountManager.getInstance().loginWithTicket(AccountManager.getInstance().getProductId(), ticket, new TicketLoginCallback(this));
    }
}
