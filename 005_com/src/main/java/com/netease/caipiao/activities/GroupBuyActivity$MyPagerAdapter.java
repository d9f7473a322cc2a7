/*
 * Serves a fixed list of ready-made views to a ViewPager. Each view is attached to the pager when
 * its page is created and detached when its page is destroyed, and the view itself serves as the
 * page key. No state is saved or restored.
 */
package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GroupBuyActivity$MyPagerAdapter extends PagerAdapter {
    private GroupBuyActivity activity;
    private List pages;

    public GroupBuyActivity$MyPagerAdapter(GroupBuyActivity activity, List views) {
        super();
        this.activity = activity;
        this.pages = views;
    }

    @Override
    public void destroyItem(View rootView, int position, Object object) {
        ((ViewPager) rootView).removeView((View) this.pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(View rootView, int position) {
        ((ViewPager) rootView).addView((View) this.pages.get(position), 0);
        // The view object is returned as the page key, which is why isViewFromObject below can
        // compare the two by identity; destroyItem likewise finds the view to remove by position
        // in the same list.
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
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
