package com.netease.plugin.sportlive.widget;

import android.support.v4.view.ViewPager;

import com.netease.plugin.sportlive.R;

/**
 * Moves the focused dot of the gallery's indicator to the shown picture. Pager positions run past
 * the picture count, so they wrap modulo pictures.length.
 */
class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureGalleryView gallery;

    PicturePageChangeListener(PictureGalleryView gallery) {
        this.gallery = gallery;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        int realIndex = position % gallery.pictures.length;
        gallery.currentIndex = realIndex;
        for (int i = 0; i < gallery.indicatorLayout.getChildCount(); i++) {
            gallery.indicatorLayout.getChildAt(i).setBackgroundResource(
                    i == realIndex ? R.drawable.point_focus : R.drawable.point_normal);
        }
    }
}
