/*
 * Keeps the dot indicator in step with the gallery. On each page selection it wraps the position
 * onto the pictures array, gives the dot at that index the focus background and gives every other
 * dot the normal one. Scroll callbacks do nothing.
 */
package com.netease.caipiao.common.widget;

import android.support.v4.view.ViewPager;

import com.netease.caipiao.R;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

    final PictureGalleryView gallery;

    PicturePageChangeListener(PictureGalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrollStateChanged(int status) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 更新导航栏
    @Override
    public void onPageSelected(int position) {
        // Position 5 with 3 pictures highlights dot 2.
        int realIndex = position % gallery.pictures.length;
        for (int i = 0; i < gallery.pointContainer.getChildCount(); i++) {
            if (i == realIndex) {
                gallery.pointContainer.getChildAt(i).setBackgroundResource(R.drawable.point_focus);
            } else {
                gallery.pointContainer.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
            }
        }
    }

}
