/*
 * When the count animation ends, writes the count into the coupon count text with its unit in
 * small type. It then fades out the floating coupon text, and RemoveViewAnimationListener removes
 * that text once the fade ends.
 */
package com.netease.caipiao.common.activities;

import android.text.Html;
import android.view.animation.Animation;

class CountAnimationListener implements Animation.AnimationListener {
   
   final MyLotteryActivityNew activity;
   
   final int count;

   CountAnimationListener(MyLotteryActivityNew activity, int count) {
      this.activity = activity;
      this.count = count;
   }

   public void onAnimationEnd(Animation animation) {
      this.activity.couponCountText.setText(Html.fromHtml(this.count + "<small>个</small>"));
      Animation anim = this.activity.createFadeAnimation();
      anim.setDuration(300);
      anim.setAnimationListener(new RemoveViewAnimationListener(this));
      this.activity.floatingCouponText.setAnimation(anim);
      // The 500 ms offset delays the 300 ms fade, so the text is gone about 800 ms after start.
      anim.setStartOffset(500);
      anim.start();
   }

   public void onAnimationRepeat(Animation animation) {

   }

   public void onAnimationStart(Animation animation) {

   }
}
