/*
 * Image load callback for a tab logo's active picture. It stores the bitmap on the logo and passes
 * the logo's index to MainActivity's handler. It then removes its url plus "_active" key from
 * logoTargets, even when the load failed.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.types.ClientTabLogo;

class TabLogoPictureCallback extends ImageLoadCallback {

    final MainActivity mainActivity;
    final ClientTabLogo tabLogo;

    TabLogoPictureCallback(MainActivity activity, String url, ClientTabLogo logo) {
        super(url);
        mainActivity = activity;
        tabLogo = logo;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            tabLogo.setActivePicture(bitmap);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("index", tabLogo.getIndex());
            msg.setData(bundle);
            // dispatchMessage runs handleMessage on the current thread instead of queueing the
            // message.
            mainActivity.messageHandler.dispatchMessage(msg);
        }
        mainActivity.logoTargets.remove(url + "_active");
    }
}
