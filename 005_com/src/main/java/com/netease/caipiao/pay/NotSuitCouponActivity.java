/*
 * Lists the coupons that do not apply to the current order. It reads the game, order type, total
 * money and a count from the launching intent, shows a loading view, and requests the coupon list
 * for that order. The RequestCallback result then shows either the list or a failure view with a
 * reload button. Only one of the loading, failed and list views is visible at a time.
 */
package com.netease.caipiao.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.EventBaseActivity;
import com.netease.caipiao.common.adapter.CouponAdapter;
import com.netease.caipiao.common.request.CouponListRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponListResponse;
import com.netease.caipiao.common.types.Coupon;

import java.util.ArrayList;

public class NotSuitCouponActivity extends EventBaseActivity implements RequestCallback {

    private String totalMoney;
    private View failedView;
    private TextView totalItemText;
    private int orderType;
    private String gameEn;
    private ListView listView;
    private CouponAdapter adapter;
    private View loadingView;
    private String notSuitCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_not_suit_pay);
        // The intent must carry extras, because a missing bundle throws a NullPointerException on
        // the next line.
        Bundle bundle = getIntent().getExtras();
        gameEn = bundle.getString("gameEn");
        orderType = bundle.getInt("orderType");
        totalMoney = bundle.getString("totalMoney");
        notSuitCount = bundle.getString("notSuitCount");
        initViews();
        loadCoupons();
    }

    private void initViews(){
        loadingView = findViewById(R.id.ll_loading);
        failedView = findViewById(R.id.ll_load_failed);
        Button btn = (Button) failedView.findViewById(R.id.btn_reload);
        btn.setOnClickListener(new CouponConfirmListener(this));
        totalItemText = (TextView) findViewById(R.id.total_item_tv);
        // The header first shows the count passed in the intent, and onLotteryRequestCompleted
        // later replaces it with the count from the response.
        totalItemText.setText("不适用本订单红包("+notSuitCount+")");
        Button closeBtn = (Button) findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new CloseActivityListener(this));
        adapter = new CouponAdapter(this, false, false, true);
        adapter.setSelectMode(true);
        adapter.setOnCouponClickListener(new CouponUnavailableListener(this));
        listView = (ListView) findViewById(R.id.not_suit_list);
        listView.setAdapter(adapter);
    }

    /**
     * Resets the views to the loading state before sending the request, so a repeated call starts
     * from a clean screen.
     */
    final void loadCoupons() {
        loadingView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        CouponListRequest request = new CouponListRequest();
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
        request.loadCouponForOrder(gameEn, orderType, totalMoney, 1);
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Only response type 40 is handled. Any other type leaves the loading view showing.
        if (response.getResponseType() == 40) {
            if (response.isSuccessful()) {
                CouponListResponse couponListResponse = (CouponListResponse) response;
                // The list is filled from the response's expired coupons.
                ArrayList<Coupon> expiredCoupons = couponListResponse.getExpiredCoupons();
                // A null or empty list is treated like a failed request and shows the failure
                // view.
                if(expiredCoupons!=null && expiredCoupons.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    failedView.setVisibility(View.GONE);
                    adapter.setItems(expiredCoupons);
                    // Uses the response's usableCount for the header, replacing the count from the
                    // intent.
                    totalItemText.setText("不适用本订单红包("+couponListResponse.usableCount+")");
                }else{
                    failedView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                failedView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
    }
}
