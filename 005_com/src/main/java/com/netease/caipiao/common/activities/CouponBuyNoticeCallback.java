/*
 * Receives the coupon activity notice response and shows or hides the notice view and its divider
 * on the coupon buy page. The notice is shown only when the response succeeded and carries extra
 * activity info with both non-empty content and a non-empty URL. In that case the content becomes
 * the notice text, and a click opens the URL through NoticeUrlClickListener.
 */
package com.netease.caipiao.common.activities;

import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponActivityResponse;

class CouponBuyNoticeCallback implements RequestCallback {

    final CouponBuyActivity activity;

    CouponBuyNoticeCallback(final CouponBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response == null || !response.isSuccessful()) {
            // Hide notice view.
            activity.noticeView.setVisibility(View.GONE);
            activity.findViewById(R.id.coupon_notice_view_divider).setVisibility(View.GONE);
        } else {
            // The cast relies on a successful response for this callback being a
            // CouponActivityResponse.
            CouponActivityResponse cr = (CouponActivityResponse) response;
            if (cr.getExtraActivityInfo() == null || TextUtils.isEmpty(cr.getExtraActivityInfo().getContent())
                    || TextUtils.isEmpty(cr.getExtraActivityInfo().getUrl())) {
                activity.noticeView.setVisibility(View.GONE);
                activity.findViewById(R.id.coupon_notice_view_divider).setVisibility(View.GONE);
                return;
            }
            activity.noticeView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.coupon_notice_view_divider).setVisibility(View.VISIBLE);
            activity.noticeText.setText(cr.getExtraActivityInfo().getContent());
            final String url = cr.getExtraActivityInfo().getUrl();
            // The click listener is replaced on each successful load, so the URL from the latest
            // response is the one opened.
            activity.noticeText.setOnClickListener(new NoticeUrlClickListener(this, url));
        }
    }

}
