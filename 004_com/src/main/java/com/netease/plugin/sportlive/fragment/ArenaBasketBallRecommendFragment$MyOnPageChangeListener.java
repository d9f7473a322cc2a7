/*
 * Keeps the recommend fragment's tab buttons, game pager and analytics in step when the user
 * swipes to another page. Only onPageSelected acts, reading and updating the fragment's shared
 * curTab, tabButtons, pagerViews and gameViewPager.
 */
package com.netease.plugin.sportlive.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

public class ArenaBasketBallRecommendFragment$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
  final ArenaBasketBallRecommendFragment fragment;
  
  public ArenaBasketBallRecommendFragment$MyOnPageChangeListener(ArenaBasketBallRecommendFragment fragment)
  {
    this.fragment=fragment;
  }

  public void onPageScrollStateChanged(int state) {

  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  public void onPageSelected(int position) {

    // The offset is taken from the previous tab before curTab changes; for example, going from
    // page 1 to page 3 gives 2, which is passed to autoScroll.
    int offset = position - this.fragment.curTab;
    // Hides the soft keyboard tied to the previous page's times input, except when leaving tab 4.
    if (this.fragment.curTab != 4) {
      this.fragment.collapseSoftInputMethod(this.fragment.pagerViews[this.fragment.curTab].findViewById(R.id.jclq_times_view));
    }
    this.fragment.curTab = position;
    // Every button is cleared first, so exactly one is checked after the branch below.
    for (ToggleButton button : this.fragment.tabButtons) {
      button.setChecked(false);
    }
    
    // When single-match play is not supported, page 2 lights button 4 instead of button 2.
    if((!this.fragment.supportSingle)&&(this.fragment.curTab==2)){//不支持比赛单关
    	this.fragment.tabButtons[4].setChecked(true);
    }else{
        this.fragment.tabButtons[this.fragment.curTab].setChecked(true);
    }
    
    
    // Moves the game pager to the same index so both pagers show the matching page.
    this.fragment.gameViewPager.setCurrentItem(this.fragment.curTab);
    if (this.fragment.supportSingle) {
      this.fragment.autoScroll(offset, this.fragment.curTab);
    }
    this.fragment.arenaInit();
    // Records one page-view event per tab, using pagerEvents at the index of the new tab; indexes
    // outside 0 to 4 record nothing.
    switch (this.fragment.curTab) {
      case 0 :
          SportUtils.addEvent("jjc_page_events", this.fragment.pagerEvents[0]);
        break;
      case 1 :
          SportUtils.addEvent("jjc_page_events", this.fragment.pagerEvents[1]);
        break;
      case 2 :
          SportUtils.addEvent("jjc_page_events", this.fragment.pagerEvents[2]);
        break;
      case 3 :
          SportUtils.addEvent("jjc_page_events", this.fragment.pagerEvents[3]);
        break;
      case 4 :
          SportUtils.addEvent("jjc_page_events", this.fragment.pagerEvents[4]);
        break;
      default:
          break;
    }
  
  
  }

}
