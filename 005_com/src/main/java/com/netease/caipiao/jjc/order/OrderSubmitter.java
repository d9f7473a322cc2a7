/*
 * Loads a shared lottery order from a content string and reports a result code to a single
 * listener once the order's stake numbers are complete. A first request fetches the order. If the
 * order holds fewer stake numbers than its total, requestRemainingStakes fetches further pages
 * through StakeNumbersListener, which appends them to the same order until the counts match. One
 * shared instance keeps the listener and the order between calls.
 */
package com.netease.caipiao.jjc.order;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.ShareOrderDetailRequest;
import com.netease.caipiao.common.request.StakeNumberSharedOrderRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryOrderResponse;
import com.netease.caipiao.common.types.order.LotteryOrder;

public class OrderSubmitter implements RequestCallback {
    /**
     * volatile lets the double-checked lazy initialization in getInstance publish a fully
     * constructed instance.
     */
    private static volatile OrderSubmitter instance;
    OrderResultListener listener;
    LotteryOrder order;
    private ShareOrderDetailRequest requester = new ShareOrderDetailRequest();
    public static OrderSubmitter getInstance(){
        if(instance == null){
            synchronized(OrderSubmitter.class){
                if(instance == null){
                    instance = new OrderSubmitter();
                }
            }
        }
        return instance;
    }

    public void submit(String content){
        // The same requester object is reused for every submit, and its listener is set after the
        // load call.
        requester.loadShareOrderDetail(content);
        requester.setListener(this);
    }
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response!=null && response.isSuccessful()) {
            // With no listener, a successful response is dropped and order is not updated.
            if(listener!=null){
                LotteryOrderResponse res = (LotteryOrderResponse)response;
                order = res.lotteryOrder;
                if(order!=null){
                    // Fewer stake numbers than the total means more pages follow; the listener
                    // hears back only after the last page arrives.
                    if (order.getStakeNumbers().size() < order.getTotalStakeNum()) {
                        requestRemainingStakes();
                    } else {
                        listener.onResult(response.getResult());
                    }
                }else{
                    listener.onResult(response.getResult());
                }
            }
        } else{
            // Failures are reported with the response's result code; a null response reports
            // nothing.
            if (listener != null && response != null)
                listener.onResult(response.getResult());
        }
    }

    public LotteryOrder getOrder() {
        return order;
    }

    public void setListener(OrderResultListener l) {
        listener = l;
    }

    // Loads the next page of stake numbers (100 per page)
    final void requestRemainingStakes(){
        // The page requested is count / 100 + 1, so holding 250 stake numbers requests page 3.
        StakeNumberSharedOrderRequest request = new StakeNumberSharedOrderRequest(order.getId(),order.getStakeNumbers().size() / 100 + 1);
        request.setListener(new StakeNumbersListener(this));
        request.loadPage();
    }    
}
