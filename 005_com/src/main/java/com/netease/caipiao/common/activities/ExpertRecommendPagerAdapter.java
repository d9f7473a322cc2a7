/*
 * Serves a fixed list of page views to a ViewPager. Each page is added to the container when it is
 * instantiated and removed when it is destroyed, and the view itself serves as the page key. No
 * page state is saved or restored.
 */
package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ExpertRecommendPagerAdapter extends PagerAdapter {

    final ExpertRecommendActivity activity;
    public List<View> pages;

    public ExpertRecommendPagerAdapter(ExpertRecommendActivity activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    /**
     * Removes the view found at this position in pages, so the list must not change while pages
     * are attached.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * The view is inserted at child index 0 and returned as its own key, which isViewFromObject
     * compares by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
