/*
 * Basketball match adapter for the live fragment whose item toggle listener is the fragment's
 * itemFavOnClickListener, read from that field at each getToggleListener call rather than copied
 * at construction.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Context;
import android.view.View;

import com.netease.plugin.sportlive.adapter.BasketballMatchAdapter;

class BasketballFavAdapter extends BasketballMatchAdapter
{
    final ArenaBasketballLiveFragment fragment;
    BasketballFavAdapter(ArenaBasketballLiveFragment fragment , Context context , boolean showLetGoals){
        super(context , showLetGoals);
        this.fragment = fragment;
    }
    @Override
    public View.OnClickListener getToggleListener()
    {
        return this.fragment.itemFavOnClickListener;
    }
    
}
