/*
 * Keeps NoticeActivity's two toggle buttons in step with its ViewPager. Selecting page 0 checks
 * the notices button and any other page checks the push button, after both are unchecked.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

public class NoticeActivity$MyOnPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  private int baseOffset;
  private int doubleOffset;
  private NoticeActivity activity;
  private int tripleOffset;

  public NoticeActivity$MyOnPageChangeListener(NoticeActivity activity)
  {
    this.activity = activity;
    // Offsets are read from the activity once, when the listener is built.
    this.baseOffset = (activity.pageOffset * 2 + activity.itemOffset); this.doubleOffset = (this.baseOffset * 2); this.tripleOffset = (this.baseOffset * 3);
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int index)
  {
    activity.noticesButton.setChecked(false);
    activity.pushButton.setChecked(false);
    if (index == 0) 
    {
    	activity.noticesButton.setChecked(true);
    } else
    {
    	activity.pushButton.setChecked(true);
    }
  }

  public void onPageScrollStateChanged(int state)
  {
  }
}
