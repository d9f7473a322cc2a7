/*
 * Image load callback for one tab logo. On success it stores the bitmap as the logo's normal
 * picture and sends the logo index to the activity's handler. The "_normal" target key is removed
 * whether or not the load succeeded.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.types.ClientTabLogo;

class MainTabLogoImageCallback extends ImageLoadCallback {

    final MainActivity activity;

    final ClientTabLogo logo;

    MainTabLogoImageCallback(MainActivity activity, String url, ClientTabLogo logo) {
        super(url);
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    public void onImageLoaded(Bitmap bm, String imgUrl) {
        if (bm != null) {
            logo.setNormalPicture(bm);
            // The message carries only the index in its data bundle.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("index", logo.getIndex());
            msg.setData(bundle);
            // dispatchMessage handles the message immediately on the calling thread instead of
            // queuing it.
            activity.messageHandler.dispatchMessage(msg);
        }
        activity.logoTargets.remove(imgUrl + "_normal");
    }

}
