/*
 * Item-click listener tied to the football recommend fragment. Its handler reads none of its
 * arguments and changes no state, so attaching it has no visible effect.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.AdapterView;

class FootballItemClickListener implements AdapterView.OnItemClickListener
{
    final ArenaFootBallRecommendFragment fragment;
    
    FootballItemClickListener(ArenaFootBallRecommendFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView < ? > parent , View view , int position , long id)
    {
        // Item clicks are ignored.
    }
}
