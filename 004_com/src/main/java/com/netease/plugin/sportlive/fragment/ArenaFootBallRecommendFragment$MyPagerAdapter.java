/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key, so isViewFromObject is an
 * identity check and destroyItem just detaches the view. No state is saved or restored.
 */
package com.netease.plugin.sportlive.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ArenaFootBallRecommendFragment$MyPagerAdapter extends PagerAdapter
{
    final ArenaFootBallRecommendFragment fragment;
    public List<View> pages;

    /**
     * The caller's list is stored as is, not copied, so getCount follows whatever later happens to
     * it.
     */
    public ArenaFootBallRecommendFragment$MyPagerAdapter(ArenaFootBallRecommendFragment fragment, List aList)
    {
        this.fragment = fragment;
        pages = aList;
    }

    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView((View)pages.get(position));
    }

    public void finishUpdate(View view)
    {
    }

    public int getCount()
    {
        return pages.size();
    }

    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView((View)pages.get(position), 0);
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void startUpdate(View view)
    {
    }
    
}
