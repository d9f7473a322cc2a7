/*
 * Shows a guide image in an undimmed popup on the activity's flipper, then posts
 * GuideDismissRunnable on the same flipper to close it 3000 ms later.
 */
package com.netease.caipiao.common.activities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GuidePopup;

class GuideOverlayRunnable implements Runnable {
   
   final MyLotteryActivityNew activity;

   GuideOverlayRunnable(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void run() {
      GuidePopup popup = new GuidePopup(activity);
      popup.setDimBackground(false);
      ImageView guideView = new ImageView(activity);
      guideView.setImageResource(R.drawable.my_lottery_guide);
      Drawable drawable = activity.getResources().getDrawable(R.drawable.my_lottery_guide);
      int height = activity.getWindowManager().getDefaultDisplay().getHeight();
      int width = activity.getWindowManager().getDefaultDisplay().getWidth();
      // x centres the image by its intrinsic width. For example, a 1080 px wide display and a 600
      // px image give x = 240, while y is half the display height.
      popup.addAt(guideView, (width - drawable.getIntrinsicWidth()) / 2, height / 2);
      popup.show(this.activity.flipper);
      this.activity.flipper.postDelayed(new GuideDismissRunnable(this, popup), 3000);
   }
}
