/*
 * Picasso callback for the home screen image. A successful load reveals the view, first
 * broadcasting the cs50 popup-shown action when fromMyLuckbuy is set. A failed load finishes the
 * activity.
 */
package com.netease.caipiao.common.cs50;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.util.NotificationHelper;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final CS50HomeActivity activity;
    final View view;

    ImageLoadCallback(CS50HomeActivity act, View v) {
        activity = act;
        view = v;
    }

    @Override
    public void onSuccess() {
        if (activity.fromMyLuckbuy) {
            Intent intent = new Intent();
            // setPackage limits delivery of the broadcast to receivers inside this app.
            intent.setPackage(activity.getPackageName());
            intent.setAction(NotificationHelper.chargeCs50PopupShowAction);
            activity.sendBroadcast(intent);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        activity.finish();
    }
}
