/*
 * Keeps NewsActivity's tab toggle buttons in step with its ViewPager. Each page selection is
 * written back to the activity's currentIndex, and only the button at that index is left checked.
 * Scroll callbacks do nothing.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

public class NewsActivity$MyOnPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  private int baseOffset;
  private int doubleOffset;
  private NewsActivity activity;
  private int tripleOffset;

  public NewsActivity$MyOnPageChangeListener(NewsActivity activity)
  {
    this.activity = activity;
    // Offsets are read from the activity once, when the listener is built; for example, pageOffset
    // 0 and tabOffset 12 give 12, 24 and 36.
    this.baseOffset = (activity.pageOffset * 2 + activity.tabOffset); this.doubleOffset = (this.baseOffset * 2); this.tripleOffset = (this.baseOffset * 3);
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  /**
   * The index must be valid for tabButtons; NewsActivity builds two pager pages and two buttons.
   */
  public void onPageSelected(int index) {
    activity.currentIndex = index;
    for (int i = 0; i < activity.tabButtons.length; i++) {
      activity.tabButtons[i].setChecked(false);
    }
    activity.tabButtons[index].setChecked(true);
  }

  public void onPageScrollStateChanged(int state)
  {
  }
}
