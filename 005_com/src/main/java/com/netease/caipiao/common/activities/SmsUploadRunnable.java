package com.netease.caipiao.common.activities;

 /**
  * Posted task that refreshes the activity title through updateTitle.
  */
 class SmsUploadRunnable implements Runnable {
    final CouponSMSUploadActivity activity;

    SmsUploadRunnable(CouponSMSUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateTitle();
    }
}
