/*
 * Runnable for AboutActivity whose run method passes three string arguments to AwardPopup.show,
 * keeping the activity that created it.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.widget.AwardPopup;

class AboutTaskRunnable implements Runnable{

    final AboutActivity activity;

    AboutTaskRunnable(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AwardPopup.show("", "",
                "");
    }
}
