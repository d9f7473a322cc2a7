/*
 * Moves the fragment's viewPager to the page whose ballCounts entry equals the clicked view's
 * Integer tag. Nothing happens when there is only one page or the tag is null. If several entries
 * match, the last match wins.
 */
package com.netease.caipiao.szc.fragment;

import android.view.View;

class CombineMissPageClickListener implements View.OnClickListener {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onClick(View view) {
        Integer ballCount = (Integer)view.getTag();
        if (fragment.ballCounts.length > 1 && ballCount != null) {
            for (int i = 0; i < fragment.ballCounts.length; i++) {
                if (fragment.ballCounts[i] == ballCount.intValue()) {
                    fragment.viewPager.setCurrentItem(i);
                }
            }

        }
    }

    CombineMissPageClickListener(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
