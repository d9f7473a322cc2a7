/*
 * Shows or hides the notice banner of CouponActivity based on a coupon-activity response. The
 * banner and its divider become visible only when the request succeeded and the activity info has
 * both non-empty content and a non-empty URL. In that case the text is set, and tapping it opens
 * the URL through CouponNoticeClickListener. Every other outcome, including a null response, hides
 * both views.
 */
package com.netease.caipiao.common.activities;

import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponActivityResponse;

class CouponNoticeCallback implements RequestCallback{

    final CouponActivity activity;

    CouponNoticeCallback(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(final BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.isSuccessful()) {
            CouponActivityResponse response = (CouponActivityResponse ) baseResponse;
            if (response.getActivityInfo() != null
                    && !TextUtils.isEmpty(response.getActivityInfo().getContent())
                    && !TextUtils.isEmpty(response.getActivityInfo().getUrl())) {
                activity.noticeView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.coupon_notice_view_divider).setVisibility(View.VISIBLE);
                activity.noticeText.setText(response.getActivityInfo().getContent());
                final String url = response.getActivityInfo().getUrl();
                // Each successful response installs a new listener holding its own URL, replacing
                // the previous one.
                activity.noticeText.setOnClickListener(new CouponNoticeClickListener(this, url));

            } else {
                activity.noticeView.setVisibility(View.GONE);
                activity.findViewById(R.id.coupon_notice_view_divider).setVisibility(View.GONE);
            }
        } else {
            activity.noticeView.setVisibility(View.GONE);
            activity.findViewById(R.id.coupon_notice_view_divider).setVisibility(View.GONE);
        }
    }
}
