/*
 * Moves the banner gallery of the football recommend fragment's current tab forward one page with
 * a smooth scroll, then calls the fragment's scrollBanner.
 */
package com.netease.plugin.sportlive.fragment;

import com.netease.plugin.sportlive.widget.PictureGalleryView;

class BannerAutoScrollRunnable implements Runnable
{
    final ArenaFootBallRecommendFragment fragment;
    
    BannerAutoScrollRunnable(ArenaFootBallRecommendFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        // A curTab from 0 to 4 picks gallery[curTab]. Any other tab leaves gallery null, so
        // nothing moves, but scrollBanner is still called on every run.
        PictureGalleryView gallery = null;
        if (this.fragment.curTab == 1)
        {
            gallery = this.fragment.gallery[1];
        }
        else if (this.fragment.curTab == 0)
        {
            gallery = this.fragment.gallery[0];
        }
        else if (this.fragment.curTab == 2)
        {
            gallery = this.fragment.gallery[2];
        }
        else if (this.fragment.curTab == 3)
        {
            gallery = this.fragment.gallery[3];
        }
        else if (this.fragment.curTab == 4)
        {
            gallery = this.fragment.gallery[4];
        }
        if (gallery != null)
        {
            gallery.setCurrentItem(gallery.getCurrentItem() + 1, true);
        }
        this.fragment.scrollBanner();
    }
    
    
}
