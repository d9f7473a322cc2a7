/*
 * Handles the result of a coupon list request for one tab of CouponActivity; tabIndex indexes the
 * activity's parallel per-tab arrays. It first clears the tab's pending request and loading state.
 * On success it updates the tab label and list items, and adds a load-more footer when more
 * coupons remain. On failure it either handles an expired session once for the whole app or shows
 * a network error toast. An empty adapter then reveals the tab's empty view.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponListResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;

class CouponListCallback implements RequestCallback{

    final CouponActivity activity;
    final int tabIndex;

    CouponListCallback(CouponActivity activity, int tabIndex){
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse baseResponse) {
        // Drops the activity's reference to this tab's finished request.
        activity.pageRequests[tabIndex] = null;

        activity.hideProgress();
        // The footer is removed on every response and re-added below only when needed, so it is
        // never attached twice.
        activity.listViews[tabIndex].removeFooterView(activity.footerViews[tabIndex]);
        activity.loadingViews[tabIndex].setVisibility(View.GONE);
        activity.loadedFlags[tabIndex] = false;
        if (baseResponse.isSuccessful()) {
            CouponListResponse response = (CouponListResponse) baseResponse;
            // Only tabs 0 and 1 get a count in their label, and both show response.expiredCount in
            // parentheses.
            if (tabIndex == 0) {
                ViewUtils.setToggleText(activity.tabButtons[tabIndex], "可用(" + response.expiredCount + ")");
            } else if (tabIndex == 1) {
                ViewUtils.setToggleText(activity.tabButtons[tabIndex], "待派发(" + response.expiredCount + ")");
            }
            activity.adapters[tabIndex].setItems(response.getUsableCoupons());

            //红包分页加载
            if(response.getUsableCoupons().size()<response.expiredCount){
                // Reached when fewer coupons are listed than expiredCount: 20 of 35 adds the
                // footer, 35 of 35 does not.
                activity.listViews[tabIndex].addFooterView(
                        activity.footerViews[tabIndex]);
            }
        } else {
            if (baseResponse.isSessionExpired()) {
                // sessionExpiredHandled is a shared static flag, so only the first expired-session
                // response sets the session state to 0 and broadcasts the jump; later ones do
                // nothing.
                if (!AppState.sessionExpiredHandled) {
                    AppState.sessionExpiredHandled = true;
                    UserSession session = AppState.getInstance().getUserSession();
                    if (session != null) {
                        session.setState(0);
                    }
                    Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                    // setPackage limits the broadcast to receivers in this app.
                    intent.setPackage(activity.getPackageName());
                    AppState.getInstance().getAppContext().sendBroadcast(intent);
                }
            } else if (baseResponse.isNetworkError()) {
                ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false,
                        R.drawable.icon_net_error);
            }
        }
        // Checked after both success and failure, so a failed first load also shows the empty
        // view.
        if (activity.adapters[tabIndex].getCount() == 0) {
            activity.emptyViews[tabIndex].setVisibility(View.VISIBLE);
        }
    }
}
