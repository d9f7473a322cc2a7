/*
 * Reacts to the order pager switching tabs by moving the activity to the new tab. It does this
 * through the activity's package-private fields. It updates the current tab index and indicator
 * dots, and points the slider at that tab's list. It resets paging to page 1, slides the
 * order-type label from the old name to the new one, and starts loading the new tab's first page
 * of orders.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class MyLotteryActivityNew$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{

   private  int doubleStep;
   private  int step;
   private  int tripleStep;

  private MyLotteryActivityNew activity;

  public MyLotteryActivityNew$MyOnPageChangeListener(MyLotteryActivityNew activity) {
    this.activity = activity;
    // One tab step is pageOffset plus two tabOffsets. For example, pageOffset 10 and tabOffset 5
    // give step 20, doubleStep 40 and tripleStep 60.
    step = activity.pageOffset + activity.tabOffset * 2;
    doubleStep = step * 2;
    tripleStep = step * 3;
  }

      public void onPageScrollStateChanged(int state) {

      }

      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      public void onPageSelected(int position) {
        // The previous tab is kept so that the direction of the label animation and the outgoing
        // label text can be chosen from it.
        int lastTab = activity.currentTab;
        activity.currentTab = position;
        MyLotteryActivityNew.selectPointDot(activity, position);

        activity.slider.setContentView(activity.listViews[activity.currentTab]);

        // A newly selected tab always starts again from the first page of orders.
        activity.requestPage = 1;

        // Clearing any running animations first stops a quick second swipe from leaving a
        // half-finished slide on either label.
        activity.orderTypeText.clearAnimation();
        activity.orderTypeTextOut.clearAnimation();

        int textViewW = activity.orderTypeText.getWidth();
        int translate = textViewW;
        // For example, with a label width of 100, moving from tab 0 to 1 gives translate -100,
        // moving from 2 to 1 gives +100, and reselecting the same tab gives 0, so nothing moves.
        if (lastTab < activity.currentTab) {
          translate = -translate;
        } else if(lastTab == activity.currentTab){
          translate = 0;
        }
        activity.orderTypeTextOut.setVisibility(View.VISIBLE);
        activity.orderTypeTextOut.setText(activity.orderTypes[lastTab]);
        activity.orderTypeText.setText(activity.orderTypes[activity.currentTab]);


        // The outgoing label, showing the old name, slides from 0 to translate. The visible label,
        // now showing the new name, slides from -translate back to 0. So with translate -100, the
        // old name leaves to the left and the new name enters from the right.
        TranslateAnimation in = new TranslateAnimation(0, translate, 0, 0);
        TranslateAnimation out = new TranslateAnimation(-translate, 0, 0, 0);
        in.setDuration(200);
        out.setDuration(200);
        in.setAnimationListener(new PageSlideListener(activity));

        activity.orderTypeText.startAnimation(out);
        activity.orderTypeTextOut.startAnimation(in);

        OrderCallback callback = new OrderCallback(activity, activity.currentTab);
        activity.loadOrders(callback, activity.requestPage, activity.currentTab);

        activity.expertPager.setCurrentItem(activity.currentTab);
      }

    }
