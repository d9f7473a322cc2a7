/*
 * Applies a chosen option to a basketball recommend sub-tab when a switching animation ends. The
 * paired sub-tab keeps its current value.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.animation.Animation;

class TabChoiceAnimationListener implements Animation.AnimationListener
{
    final ArenaBasketBallRecommendFragment fragment;
    final int tabIndex;
    final int choice;
    
    TabChoiceAnimationListener(ArenaBasketBallRecommendFragment fragment , int tabIndex , int choice){
        super();
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.choice = choice;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        
        // The indexes use the same 0 to 5 grouping that ArenaDataReceiver passes to
        // pageChangeClean. 0 and 1 set the first and second csf choice, and 2 and 3 set the first
        // and second cdx choice; each keeps the other half as the fragment holds it at animation
        // end. 4 goes to setCdcsfDefaultChoice, 5 goes to setCdcdxDefaultChoice, and other indexes
        // do nothing.
        if (tabIndex == 3)
        {
        	this.fragment.setCdxDefaultChoice(this.fragment.curCdxTab1 , choice);
        }
        else if (tabIndex == 2)
        {
            this.fragment.setCdxDefaultChoice(choice , this.fragment.curCdxTab2);
        }
        else if (tabIndex == 1)
        {
        	this.fragment.setCsfDefaultChoice(this.fragment.curCsfTab1 , choice);
        }
        else if (tabIndex == 0)
        {
        	this.fragment.setCsfDefaultChoice(choice , this.fragment.curCsfTab2);
        }
        else if (tabIndex == 4)
        {
        	this.fragment.setCdcsfDefaultChoice(choice);
        }
        else if (tabIndex == 5)
        {
        	this.fragment.setCdcdxDefaultChoice(choice);
        }
    }
    
    
}
