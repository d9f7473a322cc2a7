/*
 * Feeds a ViewPager with image pages that cycle endlessly over a PictureHrefInfo array.
 * setPictures must be called with a non-empty array before the first page is built.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.caipiao.common.types.PictureHrefInfo;

public class PictureGalleryAdapter extends PagerAdapter {
    PictureHrefInfo[] pictures;
    private Context context;
    private View.OnClickListener clickListener;
    private int defaultImageRes = R.drawable.worldcup_news_picture_default;

    public PictureGalleryAdapter(Context cxt) {
        this.context = cxt;
    }

    public void setPictures(PictureHrefInfo[] pictures2) {
        this.pictures = pictures2;
    }

    // Endless paging: positions wrap around the picture array.
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public int getDefaultImageRes() {
        return this.defaultImageRes;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public Object instantiateItem(View container, int position) {
        // When PluginState reports initialized, or there is no context, no image page is built and
        // the container itself is returned.
        if (PluginState.getInstance().isInitialized() || this.context == null) {
            return container;
        }
        ImageView imageView = new ImageView(this.context);
        // The position wraps onto the array: with three pictures, position 7 shows index 7 % 3 =
        // 1. A picture without a bitmap falls back to defaultImageRes.
        if (this.pictures[position % this.pictures.length].getBitmap() != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(this.pictures[position % this.pictures.length].getBitmap());
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(this.defaultImageRes);
        }
        ((ViewPager) container).addView(imageView);
        // Each page carries its PictureHrefInfo as a tag, so code handling the view can read which
        // picture it shows.
        imageView.setTag(this.pictures[position % this.pictures.length]);
        if (this.clickListener != null) {
            imageView.setOnClickListener(this.clickListener);
        }
        return imageView;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
