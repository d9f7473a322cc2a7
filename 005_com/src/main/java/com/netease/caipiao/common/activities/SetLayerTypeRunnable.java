/*
 * Flips a text view away with FlipAnimations, first switching it to a hardware layer on Honeycomb
 * and later.
 */
package com.netease.caipiao.common.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.common.anim.FlipAnimations;

class SetLayerTypeRunnable implements Runnable {
   
   final MyLotteryActivityNew activity;

   final TextView view;

   SetLayerTypeRunnable(MyLotteryActivityNew activity, TextView view) {
      this.activity = activity;
      this.view = view;
   }

   /**
    * The lint warning is suppressed because setLayerType is reached only after the version check
    * below.
    */
   @SuppressLint("NewApi")
   public void run() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }
      FlipAnimations.flipAway(view);
   }

}
