/*
 * Opens the decrypted login ticket in a viewer. TicketCallback reports the decrypted ticket
 * through onError with code 200, so only that code with a non-null message starts a view intent.
 * Any other code is dropped without notice.
 */
package com.netease.urs;

import android.content.Intent;
import android.net.Uri;

import com.netease.urs.callback.ResultCallback;
import com.netease.urs.util.LogUtil;

import java.net.URLEncoder;

class TicketLoginCallback implements ResultCallback {
    final ActivityLoginCallback accountListener;

    TicketLoginCallback(ActivityLoginCallback accountListener) {
        this.accountListener = accountListener;

    }

    @Override
    public void onError(int errorCode, String location) {
        if (errorCode == 200 && location != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The ticket goes into the query unescaped, while the target page address is
            // URL-encoded as one parameter value with the platform default charset.
            intent.setData(Uri.parse("https://reg.example/services/ticketlogin?ticket=" + location
                    + "&product=your_product_id&domains=mail-a.example,mail-b.example&url="
                    + URLEncoder.encode("http://entry.mail.example/coremail/fcg/door?" +
                            "username=tester1@mail.example&lightweight=1&verifycookie=1&language=0&style=11&df=smart_android_caipiao")));
            // The logged copy hides the ticket and shows the target address unencoded.
            LogUtil.error("urs", "https://reg.example/services/ticketlogin?ticket=***"
                    + "&product=your_product_id&domains=mail-a.example,mail-b.example&url="
                    + "http://entry.mail.example/coremail/fcg/door?" +
                    "username=tester1@mail.example&lightweight=1&verifycookie=1&language=0&style=11&df=smart_android_caipiao");
            // Launched from the activity held by the login callback, so that activity must still
            // be usable when the reply arrives.
            accountListener.activity.startActivity(intent);

        }
    }
}
