/*
 * Applies downloaded tab logos to MainActivity's tab icons once every logo has both its active and
 * normal pictures.
 */
package com.netease.caipiao.common.activities;

import android.os.Handler;
import android.os.Message;

import com.netease.caipiao.common.types.ClientTabLogo;

class TabLogoHandler extends Handler {

    final MainActivity activity;

    TabLogoHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.tabLogos == null) {
            return;
        }
        if (msg.getData() == null) {
            return;
        }
        int index = msg.getData().getInt("index", -1);
        // An index of 0 or less is ignored, including the -1 default used when the key is missing.
        if (index > 0) {
            // only apply the logos once every one of them has both pictures loaded
            for (ClientTabLogo logo : activity.tabLogos) {
                if (logo.getActivePicture() == null || logo.getNormalPicture() == null) {
                    return;
                }
            }
            for (ClientTabLogo logo : activity.tabLogos) {
                // Only indexes 1 to 5 map to tabIcons, and each is shifted by one, so index 3 uses
                // tabIcons[2].
                if (logo.getIndex() > 0 && logo.getIndex() <= 5) {
                    activity.setStateImage(activity.tabIcons[logo.getIndex() - 1], logo.getNormalPicture(), logo.getActivePicture());
                }
            }
        }
    }

}
