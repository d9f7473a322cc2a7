/*
 * Handles a selection in the picture gallery. When the selected view is a ViewPager, it maps the
 * current page onto a picture and appends the gallery's stat parameters to web links. It then
 * reports the one-based position and opens the link through the app's UI bus.
 */
package com.netease.caipiao.common.widget;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.UrlUtils;

import java.util.HashMap;

class PictureClickListener implements OnViewSelectedListener {

    final PictureGalleryView gallery;

    PictureClickListener(PictureGalleryView gallery) {
        this.gallery = gallery;
    }

    // 设置广告条的监听
    @Override
    public void onViewSelected(View v) {
        if (v instanceof ViewPager) {
            int index = ((ViewPager) v).getCurrentItem();
            // Modulo wraps the page index onto the pictures array; page 7 with 3 pictures gives
            // picture 1.
            String imgHref = gallery.pictures[index % gallery.pictures.length].getImgHref();
            if (!TextUtils.isEmpty(imgHref)) {
                // Only links starting with http get parameters, and only when some exist; they are
                // copied into a new map first.
                if (imgHref.startsWith("http") && gallery.statParams != null
                        && gallery.statParams.size() > 0) {
                    HashMap<String, String> m = new HashMap<String, String>();
                    m.putAll(gallery.statParams);
                    imgHref = UrlUtils.appendQueryParams(imgHref, m);
                }
                // The reported position is one-based.
                gallery.reportStat(index % gallery.pictures.length + 1);
                AppState.getInstance().getUiBus().openUri(imgHref, null);
            }
        }
    }

}
