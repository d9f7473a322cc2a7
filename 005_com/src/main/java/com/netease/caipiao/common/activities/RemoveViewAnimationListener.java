/*
 * Ends the floating coupon sequence started by CountAnimationListener. When the fade ends, it
 * removes the floating coupon text from the activity's content FrameLayout, reaching the activity
 * through the parent listener. The start and repeat callbacks do nothing.
 */
package com.netease.caipiao.common.activities;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.netease.caipiao.R;

class RemoveViewAnimationListener implements Animation.AnimationListener {
   
   final CountAnimationListener parent;

   RemoveViewAnimationListener(CountAnimationListener parent) {
      this.parent = parent;
   }

   public void onAnimationEnd(Animation animation) {
      FrameLayout content = (FrameLayout) parent.activity.findViewById(R.id.content);
      content.removeView(parent.activity.floatingCouponText);
   }

   public void onAnimationRepeat(Animation animation) {
      
   }

   public void onAnimationStart(Animation animation) {
      
   }
}
