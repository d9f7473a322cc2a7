/*
 * Handles the reply to the usable-coupon request for PayUnitedActivity and picks which pay screen
 * follows. On success it writes the coupon list, the count of coupons that do not suit the order,
 * and the first coupon as the selection straight into the activity's fields. It then fills the
 * coupon adapter and refreshes the amount. With no coupons of either kind, it compares the balance
 * with the order amount and may submit at once. On failure it handles an expired session, may show
 * an error toast, and closes the activity.
 */
package com.netease.caipiao.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponListResponse;
import com.netease.caipiao.common.types.Coupon;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.ToastUtils;

class CouponLoadCallback implements RequestCallback {

    final PayUnitedActivity activity;

    CouponLoadCallback(PayUnitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful() && response instanceof CouponListResponse) {
            CouponListResponse couponResponse = (CouponListResponse) response;
            // activity.coupons has an entry appended further down, so the list returned here has
            // to be mutable.
            activity.coupons = couponResponse.getUsableCoupons();
            activity.pendingCount = couponResponse.usableCount;
            // The loading layout gives way to the pay layout here, but in the balance branch below it
            // stays up when submitWithDefaultType is called.
            if (activity.coupons.size() > 0 || activity.pendingCount > 0) {
                activity.showNormalPayLayout();
                if (activity.coupons.size() > 0) {
                    // The first usable coupon is preselected. When there are only unsuitable
                    // coupons, selectedCoupon keeps whatever value it already had, and that value
                    // is what refreshPayAmount receives below.
                    activity.selectedCoupon = activity.coupons.get(0);
                    // The size is checked before the placeholder is appended, so 1 here means
                    // exactly one usable coupon.
                    if (activity.coupons.size() == 1) {
                        activity.couponToggleText.setText(activity.getString(R.string.coupon_lookat));
                    } else {
                        activity.couponToggleText.setText(activity.getString(R.string.coupon_switch));
                    }
                }
                if (activity.pendingCount > 0) {
                    // placeholder entry standing for the coupons that do not suit this order
                    Coupon pendingCoupon = new Coupon();
                    pendingCoupon.setNotSuit(true);
                    pendingCoupon.setNotSuitCounts(activity.pendingCount);
                    activity.coupons.add(pendingCoupon);
                    // The highlight goes to the placeholder at the last index. For example, 2
                    // usable coupons plus the placeholder give position 2.
                    activity.couponAdapter.setHighlightedPosition(activity.coupons.size() - 1);
                    // After the append, a size of 1 means the placeholder is the only entry, that
                    // is, no coupon is usable.
                    if (activity.coupons.size() == 1) {
                        activity.couponToggleText.setText("无可用");
                    }

                }
                activity.couponAdapter.setItems(activity.coupons);
                activity.couponAdapter.notifyDataSetChanged();
                activity.refreshPayAmount(activity.selectedCoupon);
            } else if (activity.availableMoney.doubleValue() >= Float.valueOf(activity.orderAmount).floatValue()) {
                UserSession userSession = AppState.getInstance().getUserSession();
                // It submits directly when there is no session, no user info, or
                // getIsWybIdentify() returns 1. Any other value shows the pay layout with no
                // coupon.
                if ((userSession == null || userSession.getUserInfo() == null || userSession.getUserInfo().getIsWybIdentify() == 1)) {
                    activity.submitWithDefaultType();
                } else {
                    activity.showNormalPayLayout();
                    activity.refreshPayAmount(null);
                }
            } else {
                activity.showNormalPayLayout();
                activity.refreshPayAmount(null);
            }


        } else {
            // AppState.loginShowing works as a once-only guard here. The first expiry opens login and
            // hands "select_coupon_next_action_pay" to the application; later expiries only toast.
            if (response.isSessionExpired()) {
                if (!AppState.loginShowing) {
                    AppState.loginShowing = true;
                    final Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    ((Lottery) activity.getApplication()).handleUri("select_coupon_next_action_pay");
                } else {
                    ToastUtils.showToast(activity, response.getResultDesc());
                }
            }
            // This toast depends only on an empty result description, whether or not the session
            // expired. A non-empty description with no expiry shows no toast at all.
            if (TextUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(activity, activity.getString(R.string.get_usable_coupon_error));
            }
            // Every failure ends here, including right after login has been started.
            activity.finish();
        }
    }
}
