/*
 * Feeds a fixed list of prebuilt page views to a ViewPager. Each view serves as its own page key:
 * instantiateItem attaches it and returns it, isViewFromObject matches by identity, and
 * destroyItem detaches the view at the same position. No page state is saved or restored.
 */
package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NewsActivity$MyPagerAdapter extends PagerAdapter
{
  private List pageViews;
  private NewsActivity activity;

  public NewsActivity$MyPagerAdapter(NewsActivity activity, List pageViews)
  {
    this.activity = activity;
    this.pageViews = pageViews;
  }

  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)this.pageViews.get(position));
  }

  public void finishUpdate(View container)
  {
  }

  public int getCount()
  {
    return this.pageViews.size();
  }

  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView((View)this.pageViews.get(position), 0);
    // Returning the view itself is what lets isViewFromObject use a plain identity test.
    return this.pageViews.get(position);
  }

  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  public void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  public Parcelable saveState()
  {
    return null;
  }

  public void startUpdate(View container)
  {
  }
}
