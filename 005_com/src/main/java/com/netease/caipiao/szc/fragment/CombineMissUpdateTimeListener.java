/*
 * Index selection listener that refreshes periodUpdateText from the cached combined-rule data for
 * the fragment's gameEn and ruleCode. The selected index itself is not read.
 */
package com.netease.caipiao.szc.fragment;

import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.countdown.IndexSelectListener;

class CombineMissUpdateTimeListener implements IndexSelectListener {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onSelect(int i) {
        // The cache is read under the key gameEn_ruleCode. Text is shown only when an entry exists
        // and its formatted period is non-empty; otherwise the view becomes INVISIBLE and keeps
        // its layout space.
        if (AppState.getInstance().getCombineNumberByRule((new StringBuilder()).append(fragment.gameEn).append("_").append(fragment.ruleCode).toString()) != null && !"".equals(StringUtils.formatPeriod(fragment.gameEn, AppState.getInstance().getCombineNumberByRule((new StringBuilder()).append(fragment.gameEn).append("_").append(fragment.ruleCode).toString()).getPeriod()))) {
            // The formatted period is placed between a fixed prefix string and a fixed suffix
            // string.
            fragment.periodUpdateText.setText((new StringBuilder()).append("\u6570\u636E\u66F4\u65B0\u81F3").append(StringUtils.formatPeriod(fragment.gameEn, AppState.getInstance().getCombineNumberByRule((new StringBuilder()).append(fragment.gameEn).append("_").append(fragment.ruleCode).toString()).getPeriod())).append("\u671F").toString());
            fragment.periodUpdateText.setVisibility(View.VISIBLE);
        } else {
            fragment.periodUpdateText.setVisibility(View.INVISIBLE);
        }
    }

    CombineMissUpdateTimeListener(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
