/*
 * Runnable that moves the hall's banner pager forward one page, with animation, while the pager is
 * on screen, and then asks the activity to schedule the next flip.
 */
package com.netease.caipiao.common.activities;

class BannerAutoScrollTask implements Runnable {

    final HallNewActivity activity;

    BannerAutoScrollTask(HallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pictureGallery != null
                && activity.pictureGallery.isShown()) {
            int index = activity.pictureGallery.getCurrentItem();
            activity.pictureGallery.setCurrentItem(++index, true);
        }
        activity.schedulePictureFlip();
    }

}
