/*
 * Serves the fragment's ready-made header panels as ViewPager pages. The view is added on
 * instantiate, removed on destroy, and itself used as the page key, which isViewFromObject matches
 * by identity. No state is saved or restored.
 */
package com.netease.caipiao.szc.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CombineMissPagerAdapter extends PagerAdapter {
    final CombineMissBetttingFragment fragment;
    public List<View> pages;

    /**
     * The list is kept as given; the fragment fills it with one panel per tab before creating this
     * adapter.
     */
    public CombineMissPagerAdapter(CombineMissBetttingFragment fragment, List list) {
        super();
        this.fragment = fragment;
        pages = list;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    public void finishUpdate(View view) {
    }

    public int getCount() {
        return pages.size();
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View view) {
    }
}
