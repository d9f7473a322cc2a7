package com.netease.caipiao.szc.fragment;

import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.response.CombineRuleResponse;
import com.netease.caipiao.szc.types.CombineNumberByRuleType;

/**
 * Handles the combined-rule response, updates the per game/rule cache, and refreshes the fragment.
 */
class CombineMissRequestCallback implements RequestCallback {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onLotteryRequestCompleted(BaseResponse baseresponse) {
        // loading is cleared on every outcome, including the early return.
        fragment.loading = false;
        if (baseresponse.isSuccessful()) {
            CombineRuleResponse combinerule = (CombineRuleResponse)baseresponse;
            // The cache key is gameEn, '_' and ruleCode. For example, ruleCode 8 gives a key
            // ending in "_8".
            String s = (new StringBuilder()).append(fragment.gameEn).append("_").append(fragment.ruleCode).toString();
            CombineNumberByRuleType combinenumberbyruletype1 = AppState.getInstance().getCombineNumberByRule(s);
            // The cached entry is read before put overwrites it. periodChanged is only set to true
            // here, never reset.
            if (combinenumberbyruletype1 != null && !TextUtils.isEmpty(combinenumberbyruletype1.getPeriod()) && combinerule.getCombineRule() != null && !combinenumberbyruletype1.getPeriod().equals(combinerule.getCombineRule().getPeriod()))
                fragment.periodChanged = true;
            AppState.getInstance().putCombineNumberByRule(s, combinerule.getCombineRule());
        } else
        if (fragment.getActivity() == null) {
            // On failure with no attached activity, nothing is refreshed or scheduled.
            return;
        } else {
            if (baseresponse.isNetworkError()) {
                ToastUtils.showToastWithIcon(fragment.getActivity(), fragment.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
            }
        }
        // This is reached on success, and on failure while attached. The guide overlay follows 200
        // ms later.
        fragment.refreshMissData();
        fragment.searchToggle.postDelayed(new CombineMissDelayedRunnable(this), 200L);
    }

    CombineMissRequestCallback(CombineMissBetttingFragment combinemissbetttingfragment) {
        fragment = combinemissbetttingfragment;
    }
}
