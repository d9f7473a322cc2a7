/*
 * Feeds a ViewPager with an endless strip of picture pages: getCount reports Integer.MAX_VALUE,
 * and each position wraps onto the pictures array by modulo. Each page is an ImageView, loaded
 * from the picture's URL or set to the default image when the picture has no bitmap width. The
 * page is tagged with its PictureHrefInfo for the optional click listener. destroyItem detaches
 * the page and clears its bitmap reference.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.PictureHrefInfo;

/**
 * 图片滚动数据适配器
 *
 */
public class PictureGalleryAdapter extends PagerAdapter {

    PictureHrefInfo[] pictures;

    /**
     * The constructor always overwrites this with its argument.
     */
    private int defaultImageRes = R.drawable.worldcup_news_picture_default;

    private Context context;

    private View.OnClickListener clickListener;

    public PictureGalleryAdapter(Context context, int defaultImageRes) {
        this.context = context;
        this.defaultImageRes = defaultImageRes;
    }

    public void setPictures(PictureHrefInfo[] pictures) {
        this.pictures = pictures;
    }

    public int getDefaultImageRes() {
        return defaultImageRes;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Clearing the image drops the detached view's reference to its bitmap; a bitmap that is
        // already recycled is left alone.
        if (object != null) {
            ((ViewPager) container).removeView((View) object);
            if (object instanceof ImageView) {
                Drawable drawable = ((ImageView) object).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                    if (b != null && !b.isRecycled()) {
                        ((ImageView) object).setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // When the session is ready or no context is set, no page is built and the container
        // itself is returned.
        if (AppState.getInstance().isSessionReady() || context == null) {
            return container;
        }
        ImageView image = new ImageView(context);
        // pictures must be set and non-empty. The modulo wraps any position, so position 7 with
        // three pictures shows picture 1. A bitmap width of 0 selects the default image.
        if (pictures[position % pictures.length].getBitmapWidth() != 0) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888.
            ImageLoader.with(context).load(pictures[position % pictures.length].getImgUrl()).config(Bitmap.Config.RGB_565).into(image);
            ImageLoader.tagUrl("HallNewActivity", pictures[position % pictures.length].getImgUrl());
        } else {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(defaultImageRes);
        }
        ((ViewPager) container).addView(image);
        // The tag lets a shared click listener find which picture was tapped.
        image.setTag(pictures[position % pictures.length]);
        if (clickListener != null) {
            image.setOnClickListener(clickListener);
        }
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
