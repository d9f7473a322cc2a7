/*
 * Handles the combined-miss rule response. On success it caches the rule in AppState under the key
 * gameEn_ruleCode and may flag a period change. In either case it then refreshes the miss data and
 * schedules the guide overlay, unless a failure arrives after the fragment has detached.
 */
package com.netease.caipiao.szc.fragment;

import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.response.CombineRuleResponse;
import com.netease.caipiao.szc.types.CombineNumberByRuleType;

class CombineMissRequestCallback implements RequestCallback {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // loading is cleared before any branch runs, including the early return for a detached
        // fragment.
        fragment.loading = false;
        if (response.isSuccessful()) {
            CombineRuleResponse combinerule = (CombineRuleResponse)response;
            String cacheKey = (new StringBuilder()).append(fragment.gameEn).append("_").append(fragment.ruleCode).toString();
            CombineNumberByRuleType cached = AppState.getInstance().getCombineNumberByRule(cacheKey);
            // The flag is raised only when an earlier cached rule with a non-empty period differs
            // from the new one. The check runs before putCombineNumberByRule overwrites that
            // entry.
            if (cached != null && !TextUtils.isEmpty(cached.getPeriod()) && combinerule.getCombineRule() != null && !cached.getPeriod().equals(combinerule.getCombineRule().getPeriod()))
                fragment.periodChanged = true;
            AppState.getInstance().putCombineNumberByRule(cacheKey, combinerule.getCombineRule());
        } else
        if (fragment.getActivity() == null) {
            // A detached fragment returns here, so neither the refresh nor the delayed overlay
            // runs.
            return;
        } else {
            if (response.isNetworkError()) {
                ToastUtils.showToastWithIcon(fragment.getActivity(), fragment.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
            }
        }
        fragment.refreshMissData();
        // searchToggle's handler runs CombineMissDelayedRunnable after 200 ms, and that runnable
        // calls showGuideOverlay.
        fragment.searchToggle.postDelayed(new CombineMissDelayedRunnable(this), 200L);
    }

    CombineMissRequestCallback(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
