/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is its own page key, so
 * lookups compare by identity. Pages are added and removed directly from the container, and no
 * paging state is saved or restored.
 */
package com.netease.plugin.sportlive.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ArenaBasketBallRecommendFragment$MyPagerAdapter extends PagerAdapter {
  final ArenaBasketBallRecommendFragment fragment;
  public List<View> views;
  
  public ArenaBasketBallRecommendFragment$MyPagerAdapter(ArenaBasketBallRecommendFragment fragment, List<View> views)
  {
    this.fragment=fragment;
    this.views = views;
  }

  public void destroyItem(View container, int position, Object object) {
    // A view is removed only when the position is within the list, so a position left over after
    // the list has shrunk is ignored.
    if ((views != null) && (views.size() > 0)&&(position<views.size())) {
      ((ViewPager)container).removeView(views.get(position));
    }
  }

  public void finishUpdate(View container) {

  }

  public int getCount() {
    return views.size();
  }

  /**
   * Inserts the page at child index 0 and returns the view itself as the key that isViewFromObject
   * checks.
   */
  public Object instantiateItem(View container, int position) {
    ((ViewPager)container).addView(views.get(position), 0);
    return views.get(position);
  }

  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public void restoreState(Parcelable state, ClassLoader loader) {

  }

  /**
   * Returns null, so the adapter keeps no state across configuration changes.
   */
  public Parcelable saveState() {
    return null;
  }

  public void startUpdate(View container) {

  }
}
