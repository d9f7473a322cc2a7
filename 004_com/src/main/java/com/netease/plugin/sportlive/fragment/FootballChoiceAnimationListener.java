/*
 * Applies a chosen option to one football recommend tab when its switching animation ends, so the
 * choice takes effect only after the animation.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.animation.Animation;

class FootballChoiceAnimationListener implements Animation.AnimationListener
{
    final ArenaFootBallRecommendFragment fragment;
  
    final int tabIndex;
    final int choice;
    
    FootballChoiceAnimationListener(ArenaFootBallRecommendFragment fragment , int tabIndex , int choice){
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
    	// Tab 0 goes to setCycDefaultChoice, 3 to setCbfMatchView, 4 to setCdxMatchView and 5 to
    	// setCdsMatchView. Tabs 1 and 2 share setClcDefaultChoice: choice fills the first or
    	// second argument, and the other is curClcTab2 or curClcTab1 as it stands when the
    	// animation ends. Other indexes do nothing.
    	if(this.tabIndex == 0){
            this.fragment.setCycDefaultChoice(choice);
        }  
    	else if(this.tabIndex == 3){
    		this.fragment.setCbfMatchView(choice);
    	} 
    	else if(this.tabIndex == 4){
    		this.fragment.setCdxMatchView(choice);
    	} 
    	else if(this.tabIndex == 5){
    		this.fragment.setCdsMatchView(choice);
    	} 
    	
    	else if(this.tabIndex == 1){
        	this.fragment.setClcDefaultChoice(choice , this.fragment.curClcTab2);
        }
        else if(this.tabIndex == 2){
        	this.fragment.setClcDefaultChoice(this.fragment.curClcTab1 , choice);
        }
    }
    
    
}
