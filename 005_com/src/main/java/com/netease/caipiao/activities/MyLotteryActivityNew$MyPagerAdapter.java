/*
 * Supplies the order pager with a fixed list of page views. instantiateItem adds the view at a
 * position into the pager and returns that same view as the page key, so isViewFromObject is an
 * identity check and destroyItem removes that same view again. No state is saved or restored
 * across recreation.
 */
package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyLotteryActivityNew$MyPagerAdapter extends PagerAdapter
{

    /**
     * Page views in pager order; each element must be a View, since every callback casts it.
     */
    private List pages;
    private MyLotteryActivityNew owner;

    public MyLotteryActivityNew$MyPagerAdapter(MyLotteryActivityNew owner, List pages) {
      super();
      this.owner = owner;
      this.pages = pages;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    public void finishUpdate(View container) {

    }

    public int getCount() {
        return pages.size();
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    public Parcelable saveState() {
        // Returning null means no adapter state is kept when the pager saves its state.
        return null;
    }

    public void startUpdate(View container) {

    }

  }
