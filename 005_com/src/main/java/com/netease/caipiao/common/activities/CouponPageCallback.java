/*
 * Finishes one page load for the coupon tab at tabIndex. That index selects from the activity's
 * parallel arrays of requests, lists, footers, adapters, page numbers and empty views. Responses
 * whose type is not 40 are ignored. A success merges the new coupons into the tab's list, while
 * session expiry and network errors are reported instead.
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

import java.util.List;

public class CouponPageCallback implements RequestCallback {
    
    final CouponActivity activity;
    
    /**
     * The field is public and not final, so the tab this callback writes to can be changed after
     * construction.
     */
    public int tabIndex;

    public CouponPageCallback(final CouponActivity activity, final int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.getResponseType() != 40)
            return;
        // The request slot is cleared and the footer removed before the result is read, so the
        // footer comes back below only when more items remain.
        activity.pageRequests[tabIndex] = null;
        activity.hideProgress();
        activity.listViews[tabIndex].removeFooterView(activity.footerViews[tabIndex]);
        activity.loadedFlags[tabIndex] = false;
        if (response.isSuccessful()) {
            CouponListResponse couponListResponse = (CouponListResponse) response;
            // Tab 0 and tab 1 show their label with the response's expiredCount in parentheses,
            // and other tabs keep their label.
            if (tabIndex == 0)
                ViewUtils.setToggleText(activity.tabButtons[tabIndex], "可用(" + couponListResponse.expiredCount + ")");
            else if (tabIndex == 1)
                ViewUtils.setToggleText(activity.tabButtons[tabIndex], "待派发(" + couponListResponse.expiredCount + ")");
            List coupons = activity.adapters[tabIndex].getItems();
            int itemCount = coupons.size();
            // With pageSize 10, 23 existing items are cut to the first 20 so the partial page is
            // replaced. 7 items are cleared, and 20 items stay as they are.
            if (itemCount % activity.pageSize != 0)
                if (itemCount > activity.pageSize)
                    coupons = coupons.subList(0, itemCount / activity.pageSize * activity.pageSize);
                else
                    coupons.clear();
            coupons.addAll(coupons.size(), couponListResponse.getUsableCoupons());
            itemCount = coupons.size();
            // The page count rounds up, so 25 items with pageSize 10 give 2 + 1 = 3.
            activity.pageNos[tabIndex] = ((itemCount / activity.pageSize) + ((itemCount % activity.pageSize == 0) ? 0
                    : 1));
            if (!activity.hasCache && itemCount < couponListResponse.expiredCount)
                activity.listViews[tabIndex].addFooterView(activity.footerViews[tabIndex]);
            activity.adapters[tabIndex].setItems(coupons);
            if (coupons.size() == 0 && activity.hasCache)
                ;
        } else if (response.isSessionExpired()) {
            // loginShowing works as a once-only guard. Only the first expired-session response resets
            // the session state to 0 and broadcasts jumpToPageAction, and later ones do nothing
            // while the flag stays set.
            if (!AppState.loginShowing) {
                AppState.loginShowing = true;
                UserSession userSession = AppState.getInstance().getUserSession();
                if (userSession != null) {
                    userSession.setState(0);
                }
                Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                intent.setPackage(activity.getPackageName());
                AppState.getInstance().getAppContext().sendBroadcast(intent);
            }
        } else if (response.isNetworkError()) {
            ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false,
                    R.drawable.icon_net_error);
        }
        // This runs for every response of type 40, so an empty tab shows its empty view whatever
        // the outcome.
        if (activity.adapters[tabIndex].getCount() == 0) {
            activity.emptyViews[tabIndex].setVisibility(View.VISIBLE);
        }
        activity.adapters[tabIndex].refresh();
    }

}
