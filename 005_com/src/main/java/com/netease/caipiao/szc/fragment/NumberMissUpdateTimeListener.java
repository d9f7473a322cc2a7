/*
 * Index selection listener that updates periodText from the cached miss data stored for the
 * fragment's gameEn. The index argument is not read.
 */
package com.netease.caipiao.szc.fragment;

import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.countdown.IndexSelectListener;

class NumberMissUpdateTimeListener implements IndexSelectListener {

    final NumberMissBettingFragment fragment;

    @Override
    public void onSelect(int i) {
        // Text appears only when cached data exists and its maxKey formats to a non-empty period,
        // which is placed between a fixed prefix and suffix. Otherwise the view turns INVISIBLE.
        if (AppState.getInstance().getDataListener(fragment.gameEn) != null && !"".equals(StringUtils.formatPeriod(fragment.gameEn, AppState.getInstance().getDataListener(fragment.gameEn).maxKey))) {
            fragment.periodText.setText((new StringBuilder()).append("\u6570\u636E\u66F4\u65B0\u81F3").append(StringUtils.formatPeriod(fragment.gameEn, AppState.getInstance().getDataListener(fragment.gameEn).maxKey)).append("\u671F").toString());
            fragment.periodText.setVisibility(View.VISIBLE);
        } else {
            fragment.periodText.setVisibility(View.INVISIBLE);
        }
    }

    NumberMissUpdateTimeListener(NumberMissBettingFragment fragment) {
        this.fragment = fragment;
    }
}
