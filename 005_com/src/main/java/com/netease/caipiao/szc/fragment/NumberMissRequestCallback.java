/*
 * Handles a miss-number response for the fragment. A successful MissNumberResponse is compared
 * with the cached data, stored in AppState, and followed by a list refresh. A failure may show a
 * network error toast and still refreshes the lists.
 */
package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.response.MissNumberResponse;

class NumberMissRequestCallback implements RequestCallback {

    final NumberMissBettingFragment fragment;

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // A detached fragment returns before fetching is cleared, so the flag stays set in that
        // case.
        if (fragment.getActivity() == null)
            return;
        fragment.fetching = false;
        // A successful response of any other type is handled like a failure and goes to the toast
        // branch.
        if (response.isSuccessful() && (response instanceof MissNumberResponse)) {
            MissNumberResponse missResponse = (MissNumberResponse)response;
            String maxKey = missResponse.missData.maxKey;
            // Comparison runs against the old cached maxKey before putDataListener replaces it. The
            // flag is raised only when an earlier non-null maxKey differs.
            if (AppState.getInstance().getDataListener(fragment.gameEn) != null && !maxKey.equals(AppState.getInstance().getDataListener(fragment.gameEn).maxKey) && AppState.getInstance().getDataListener(fragment.gameEn).maxKey != null)
                fragment.pendingOpenNotice = true;
            // The data is stored under hotColdKey, which is the gameEn attribute parsed from the
            // response, while the check above looks it up by fragment.gameEn.
            AppState.getInstance().putDataListener(missResponse.missData.hotColdKey, missResponse.missData);
            fragment.refreshLists();
        } else
        if (fragment.getActivity() != null) {
            if (response.isNetworkError())
                ToastUtils.showToastWithIcon(fragment.getActivity(), fragment.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
            fragment.refreshLists();
        }
    }

    NumberMissRequestCallback(NumberMissBettingFragment fragment) {
        this.fragment = fragment;
    }
}
