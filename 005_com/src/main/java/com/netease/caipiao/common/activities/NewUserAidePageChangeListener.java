/*
 * Keeps NewUserAideActivity's toggles in step with swipes: on each page selection it stores the
 * index in the activity and makes that page's toggle the only checked, disabled one. Scroll
 * callbacks are ignored.
 */
package com.netease.caipiao.common.activities;

import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;

public class NewUserAidePageChangeListener implements
        ViewPager.OnPageChangeListener {

    final NewUserAideActivity activity;

    public NewUserAidePageChangeListener(NewUserAideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page position indexes toggleButtons directly, so the pager must have no more pages
        // than toggles.
        activity.selectedIndex = position;
        for (ToggleButton button : activity.toggleButtons) {
            button.setChecked(false);
            button.setEnabled(true);
        }
        // Checking the toggle fires the activity's onCheckedChanged, which updates the dots, logs
        // the page event and animates the bet button after a swipe.
        activity.toggleButtons[activity.selectedIndex].setChecked(true);
        activity.toggleButtons[activity.selectedIndex].setEnabled(false);
        activity.viewPager.setCurrentItem(activity.selectedIndex);
    }
}
