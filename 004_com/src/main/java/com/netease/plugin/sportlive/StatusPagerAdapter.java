/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that view as the page key. isViewFromObject compares the
 * key by identity, and destroyItem removes the view. No state is saved or restored.
 */
package com.netease.plugin.sportlive;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class StatusPagerAdapter extends PagerAdapter {
    public List<View> pages;
    final LiveScoreActivity activity;

    public StatusPagerAdapter(LiveScoreActivity activity, List<View> page) {

        this.activity = activity;
        // The caller's list is held directly, and getCount reads its current size.
        this.pages=page;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    public void finishUpdate(View container) {
    }

    public int getCount() {
        return pages.size();
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View container) {

    }
}
