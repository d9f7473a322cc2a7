package com.netease.plugin.sportlive.widget;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import plugin.sportlive.UrlHelper;

/**
 * A tap on the gallery opens the link of the shown picture; a picture without a link opens
 * nothing.
 */
class PictureTouchListener implements SingleTouchListener {
    final PictureGalleryView gallery;

    PictureTouchListener(PictureGalleryView gallery) {
        this.gallery = gallery;
    }

    public void onSingleTouch(View v) {
        if (v instanceof ViewPager && gallery.pictures != null && gallery.pictures.length > 0) {
            int index = ((ViewPager) v).getCurrentItem() % gallery.pictures.length;
            String href = gallery.pictures[index].getImgHref();
            if (!TextUtils.isEmpty(href)) {
                UrlHelper.openPage(href, gallery.pictures[index].getImgDesc());
            }
        }
    }
}
