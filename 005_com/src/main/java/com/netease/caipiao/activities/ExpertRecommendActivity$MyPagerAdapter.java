/*
 * Serves a fixed list of page views to a ViewPager. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, and destroyItem removes it again.
 * isViewFromObject can therefore match a page by identity. saveState returns null and restoreState
 * does nothing.
 */
package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * @Des   ViewPagerAdapter 主要用来控制tab的滑动
 */
public class ExpertRecommendActivity$MyPagerAdapter extends PagerAdapter {

    /**
     * The caller's list itself is kept, so getCount follows its current size.
     */
    private List views;
    private ExpertRecommendActivity activity;
    public ExpertRecommendActivity$MyPagerAdapter(ExpertRecommendActivity activity,List views) {
        super();
        this.activity = activity;
        this.views=views;
    }
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    public void finishUpdate(View container) {
    }

    public int getCount() {
        return views.size();
    }

    public Object instantiateItem(View container, int position) { 
        ((ViewPager) container).addView((View) views.get(position), 0);
        return views.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view itself as the key.
        return view==object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View container) {
    } 
    
}
