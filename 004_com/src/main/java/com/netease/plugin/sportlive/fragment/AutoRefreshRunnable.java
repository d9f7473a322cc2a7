/*
 * Wraps the live basketball fragment's listAutorefresh in a Runnable, so a handler or thread can
 * start the list refresh later.
 */
package com.netease.plugin.sportlive.fragment;

class AutoRefreshRunnable implements Runnable
{
    final ArenaBasketballLiveFragment fragment;
    AutoRefreshRunnable(ArenaBasketballLiveFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        this.fragment.listAutorefresh();
    }
    
    
}
