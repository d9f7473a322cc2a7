/*
 * Listens for the pay-success broadcast. When it arrives, it clears the pages of the basketball
 * recommend fragment's current tab and then runs the fragment's arenaInit again. register and
 * unregister attach the receiver to the fragment's current activity and detach it, so register
 * must come before unregister, and both need the fragment to be attached.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import plugin.sportlive.BroadcastActions;

class ArenaDataReceiver extends BroadcastReceiver
{
    final ArenaBasketBallRecommendFragment fragment;
    
    ArenaDataReceiver(ArenaBasketBallRecommendFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context , Intent intent)
    {
        
        if (intent.getAction().equals(BroadcastActions.paySuccessAction))
        {
            
            // Tab 0 clears pages 0 and 1, tab 1 clears pages 2 and 3, tab 2 clears page 4 and tab
            // 3 clears page 5, each with that page's current sub-tab value. Any other curTab
            // clears nothing, but arenaInit still runs.
            if (this.fragment.curTab == 0)
            {
                this.fragment.pageChangeClean(0 , this.fragment.curCsfTab1);
                this.fragment.pageChangeClean(1 , this.fragment.curCsfTab2);
            }
            else if (this.fragment.curTab == 1)
            {
                this.fragment.pageChangeClean(2 , this.fragment.curCdxTab1);
                this.fragment.pageChangeClean(3 , this.fragment.curCdxTab2);
            }
            else if (this.fragment.curTab == 2)
            {
                this.fragment.pageChangeClean(4 , this.fragment.curCdcsfTab);
            }
            else if (this.fragment.curTab == 3)
            {
                this.fragment.pageChangeClean(5 , this.fragment.curCdcdxTab);
            }
            this.fragment.arenaInit();
        }
        
        
    }
    
    public void register()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.paySuccessAction);
        this.fragment.getActivity().registerReceiver(this , filter);
    }
    
    public void unregister()
    {
        this.fragment.getActivity().unregisterReceiver(this);
    }
    
    
}
