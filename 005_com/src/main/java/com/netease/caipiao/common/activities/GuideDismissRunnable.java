/*
 * Dismisses a guide popup after a delay, skipping the call when the activity reached through the
 * parent is flagged as destroyed.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.popup.GuidePopup;

class GuideDismissRunnable implements Runnable {
   
   final GuideOverlayRunnable parent;
   
   final GuidePopup popup;

   GuideDismissRunnable(GuideOverlayRunnable parent, GuidePopup popup) {
      this.parent = parent;
      this.popup = popup;
   }

   public void run() {
      // Any exception thrown while dismissing is caught and dropped.
      try {
         if (!this.parent.activity.destroyed) {
            popup.dismiss();
         }
      } catch (Exception e) {

      }
   }
}
