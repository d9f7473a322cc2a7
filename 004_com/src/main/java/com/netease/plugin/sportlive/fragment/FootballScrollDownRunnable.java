/*
 * Scrolls one ScrollView to its bottom with fullScroll(View.FOCUS_DOWN), which also moves focus
 * down. As a Runnable it can be posted instead of called inline.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ScrollView;

class FootballScrollDownRunnable implements Runnable
{
    final ArenaFootBallRecommendFragment fragment;
    final ScrollView scrollView ;
    
    FootballScrollDownRunnable (ArenaFootBallRecommendFragment fragment , ScrollView scrollView){
        super();
        this.fragment = fragment;
        this.scrollView = scrollView;
    }
    
    @Override
    public void run()
    {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }
    
    
}
