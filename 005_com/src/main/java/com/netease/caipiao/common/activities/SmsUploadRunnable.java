package com.netease.caipiao.common.activities;

 /**
  * Posted task that exchanges the coupon code through convertCouponCode once the phone is verified.
  */
 class SmsUploadRunnable implements Runnable {
    final CouponSMSUploadActivity activity;

    SmsUploadRunnable(CouponSMSUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.convertCouponCode();
    }
}
