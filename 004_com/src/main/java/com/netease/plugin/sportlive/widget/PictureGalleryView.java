/*
 * Shows a group of pictures as a horizontal pager, with a row of dot indicators stacked over its
 * bottom centre. The caller sets the adapter first and then calls setGroup, which stores the
 * pictures, resets currentIndex and starts one asynchronous load per picture. Calling setGroup
 * before an adapter is set skips loading entirely. refreshGallery then numbers the pictures, sizes
 * the pager from a bitmap's aspect ratio, hands the pictures to the adapter and wires the tap and
 * page-change listeners. Both loading and refreshing pass `this` into helper objects, which share
 * this view's package-visible fields.
 */
package com.netease.plugin.sportlive.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.PictureGalleryAdapter;
import com.netease.caipiao.common.types.PictureHrefInfo;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.sportlive.BitmapLoadTarget;
import plugin.sportlive.PicassoHelper;
import plugin.sportlive.SportUtils;

/**
 * 相册显示
 */
public class PictureGalleryView extends FrameLayout {
    ScrollContentViewPagerEx pager;

    /**
     * 图片滚动位置
     */
    LinearLayout indicatorLayout;

    PictureGalleryAdapter pagerAdapter;

    PictureHrefInfo[] pictures;

    /**
     * Stored for other code to read; nothing in this class uses it.
     */
    HashMap<String, String> urlParams;

    public PictureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setUrlParams(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    private void initViews() {
        pager = new ScrollContentViewPagerEx(getContext());
        FrameLayout.LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        this.addView(pager, params);

        indicatorLayout = new LinearLayout(getContext());
        params = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, 0, 0, 4);
        this.addView(indicatorLayout, params);
    }

    public void setPagerAdapter(PictureGalleryAdapter adapter) {
        this.pagerAdapter = adapter;
    }

    /**
     * Replacing the group always resets currentIndex to 0 when an adapter exists, so a new group
     * starts from its first picture.
     */
    public void setGroup(PictureHrefInfo[] group) {
        this.pictures = group;
        if (pagerAdapter != null) {//可能在之前已经设置了pagerAdapter
            currentIndex = 0;
            loadImages();
        }
    }

    /**
     * Holds a reference to every target of the current group, so each one stays reachable while
     * its image loads; it is emptied each time a new group starts loading.
     */
    ArrayList<BitmapLoadTarget> pictureTargets = new ArrayList<BitmapLoadTarget>();

    private void loadImages() {
        pictureTargets.clear();
        // Starts all loads at once, and they may finish in any order.
        for (PictureHrefInfo picture : pictures) {
            PictureLoadTarget target = new PictureLoadTarget(this,
                picture.getImgUrl(), picture);
            pictureTargets.add(target);
            PicassoHelper.loadImageWithTransform(getContext(),
                    picture.getImgUrl(), "", true)
                    .into(target);
        }
    }

    /**
     * 刷新显示相册内容
     */
    final void refreshGallery() {
        if (pictures == null || pictures.length == 0) {
            return;
        }

        setVisibility(View.VISIBLE);

        indicatorLayout.removeAllViews();
        // A single picture gets no dots; otherwise each dot is a 4dp square with a 4dp right gap,
        // and the first dot is the focused one.
        if (pictures.length > 1) {
            final int margin = SportUtils.dpToPx(getContext(), 4);
            for (int i = 0; i < pictures.length; i++) {
                View v = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    margin, margin);
                params.rightMargin = margin;

                if (i == 0) {
                    v.setBackgroundResource(R.drawable.point_focus);
                } else {
                    v.setBackgroundResource(R.drawable.point_normal);
                }
                indicatorLayout.addView(v, params);
            }
        }

        // Requires the context to be an Activity, or this cast throws.
        int screenWidth = ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay().getWidth();


        // Only becomes true for a loaded bitmap, so the first picture that has a bitmap sets the
        // final height. A missing bitmap before it sizes the pager from the default image, which a
        // later picture can override. With no bitmaps at all, the default image is decoded once
        // per picture.
        boolean isSetPagerPosition = false;//第一张图片是否被设置过ViewPager的容器
        for (int i = 0; i < pictures.length; i++) {
            // Positions are 1-based, so 3 pictures get positions 1, 2 and 3.
            pictures[i].setPosition(i + 1);

            if (pictures[i].getBitmap() != null && !isSetPagerPosition) {
                int imageHeight = pictures[i].getBitmap().getHeight();
                int imageWidth = pictures[i].getBitmap().getWidth();
                // 设置图片显示区域大小（高宽等比缩放）
                this.pager
                        .setLayoutParams(new LayoutParams(screenWidth,
                                imageHeight * screenWidth / imageWidth));
                isSetPagerPosition = true;
            } else if (pictures[i].getBitmap() == null && !isSetPagerPosition) {
                Bitmap tempBm = BitmapFactory.decodeResource(getResources(), pagerAdapter.getDefaultImageRes());
                int imageHeight = tempBm.getHeight();
                int imageWidth = tempBm.getWidth();
                this.pager.setLayoutParams(new LayoutParams(screenWidth,
                        imageHeight * screenWidth / imageWidth));
                tempBm.recycle();//清理临时存放的Bitmap
            }
        }

        pagerAdapter.setPictures(pictures);  //同一组图片，每次setPictures方法都会调用
        pager.setAdapter(pagerAdapter);

        pager.setOnSingleTouchListener(touchListener);

        pager.setOnPageChangeListener(new PicturePageChangeListener(this));

        Animation an = AnimationUtils.loadAnimation(getContext(),
        R.anim.push_left_in);
        this.setAnimation(an);

        // The start item is a multiple of the picture count, e.g. 3 pictures → 300, and 300 mod 3
        // = 0, which matches the first dot marked as focused above.
        pager.setCurrentItem(pictures.length * 100);

        invalidate();
    }

    int currentIndex = 0;

    private SingleTouchListener touchListener = new PictureTouchListener(this);

    /**
     * Returns the pager's raw item index, which can be far larger than the picture count because
     * of the large start item.
     */
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean param) {
        pager.setCurrentItem(item, param);
    }
}
