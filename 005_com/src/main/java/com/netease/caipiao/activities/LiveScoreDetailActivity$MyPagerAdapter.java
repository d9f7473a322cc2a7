/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view at the
 * given position to the container and returns that view as the page key, so isViewFromObject is an
 * identity check, and destroyItem removes the same view. The page count is the list size, and no
 * state is saved or restored.
 */
package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class LiveScoreDetailActivity$MyPagerAdapter extends PagerAdapter
{

    public LiveScoreDetailActivity$MyPagerAdapter(LiveScoreDetailActivity activity, List pages)
    {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView((View)pages.get(position));
    }

    @Override
    public void finishUpdate(View container)
    {
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView((View)pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }

    @Override
    public void startUpdate(View container)
    {
    }

    private List pages;
    private LiveScoreDetailActivity activity;
}
