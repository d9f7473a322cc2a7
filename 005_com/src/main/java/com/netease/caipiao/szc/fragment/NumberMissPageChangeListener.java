/*
 * Keeps the position tabs in step with the pager. On each page change, the new tab gets the
 * highlight drawable and red text, the previous tab loses its background and turns black, and the
 * fragment's currentPage is updated. The previous page is read from fragment.currentPage, so that
 * field must still hold the old page when a change arrives.
 */
package com.netease.caipiao.szc.fragment;

import android.support.v4.view.ViewPager;

import com.netease.caipiao.R;

public class NumberMissPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Shared with the fragment: this listener reads the fragment's tab toggles and resources and
     * writes its currentPage.
     */
    final NumberMissBettingFragment fragment;

    @Override
    public void onPageSelected(int position) {
        // Only the previous page's tab is reset. For example, moving from page 0 to page 2 clears
        // the first tab and highlights the third, leaving the second as it was.
        switch (position) {
            case 0:
                if (fragment.currentPage == 1) {
                    fragment.wanWeiToggle.setBackgroundResource(R.drawable.img_dital);
                    fragment.qianWeiToggle.setBackgroundDrawable(null);
                    fragment.wanWeiToggle.setTextColor(fragment.getResources().getColor(R.color.tc_red));
                    fragment.qianWeiToggle.setTextColor(fragment.getResources().getColor(R.color.black));
                } else if (fragment.currentPage == 2) {
                    fragment.wanWeiToggle.setBackgroundResource(R.drawable.img_dital);
                    fragment.wanWeiToggle.setTextColor(fragment.getResources().getColor(R.color.tc_red));
                    fragment.baiWeiToggle.setBackgroundDrawable(null);
                    fragment.baiWeiToggle.setTextColor(fragment.getResources().getColor(R.color.black));;
                }
                break;
            case 1:
                if (fragment.currentPage == 0) {
                    fragment.wanWeiToggle.setBackgroundDrawable(null);
                    fragment.qianWeiToggle.setBackgroundResource(R.drawable.img_dital);
                    fragment.wanWeiToggle.setTextColor(fragment.getResources().getColor(R.color.black));
                    fragment.qianWeiToggle.setTextColor(fragment.getResources().getColor(R.color.tc_red));
                }else if(fragment.currentPage == 2){
                    fragment.qianWeiToggle.setBackgroundResource(R.drawable.img_dital);
                    fragment.baiWeiToggle.setBackgroundDrawable(null);
                    fragment.qianWeiToggle.setTextColor(fragment.getResources().getColor(R.color.tc_red));
                    fragment.baiWeiToggle.setTextColor(fragment.getResources().getColor(R.color.black));
                }
                break;
            case 2:
                if (fragment.currentPage == 1) {
                    fragment.baiWeiToggle.setBackgroundResource(R.drawable.img_dital);
                    fragment.qianWeiToggle.setBackgroundDrawable(null);
                    fragment.baiWeiToggle.setTextColor(fragment.getResources().getColor(R.color.tc_red));
                    fragment.qianWeiToggle.setTextColor(fragment.getResources().getColor(R.color.black));
                } else if (fragment.currentPage == 0) {
                    fragment.wanWeiToggle.setBackgroundDrawable(null);
                    fragment.wanWeiToggle.setTextColor(fragment.getResources().getColor(R.color.black));
                    fragment.baiWeiToggle.setBackgroundResource(R.drawable.img_dital);
                    fragment.baiWeiToggle.setTextColor(fragment.getResources().getColor(R.color.tc_red));
                }
                break;
        }
        // Written last because the branches above compare against the previous page.
        fragment.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public NumberMissPageChangeListener(NumberMissBettingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
