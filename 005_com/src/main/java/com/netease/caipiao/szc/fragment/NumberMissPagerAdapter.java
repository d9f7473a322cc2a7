/*
 * Serves a fixed list of prebuilt page views to the pager, with each view acting as its own page
 * key. Views are added to the container when the pager asks for a page and removed when it drops
 * one.
 */
package com.netease.caipiao.szc.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NumberMissPagerAdapter extends PagerAdapter {

    public List<View> pageViews;

    final NumberMissBettingFragment fragment;

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public NumberMissPagerAdapter(NumberMissBettingFragment fragment, List<View> pageViews) {
        super();
        this.fragment = fragment;
        this.pageViews = pageViews;
    }

}
