/*
 * Receives coupon push messages and decides whether to show the coupon popup now or mark it as
 * pending. onEvent accepts only type-2 messages and logs each one. It then requires a logged-in
 * user, non-empty JSON content and a parsed coupon whose account matches that user. The coupon is
 * stored; if LotteryState is not active, the popup is launched when the main screen is resumed and
 * pendingCouponShow is set otherwise. A single eagerly created instance holds this state for the
 * whole app.
 */
package com.netease.caipiao.luckybuy.coupon;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.luckybuy.activities.LuckyBuyCouponActivity;
import com.netease.caipiao.luckybuy.types.LuckyBuyCouponInfo;
import com.netease.caipiao.publicservice.nettypush.NettyPushMessage;

public class LuckyBuyManager {
    public static String TAG = "coupon";
    static private LuckyBuyManager instance= new LuckyBuyManager() ;
    /**
     * Set by onEvent when the popup cannot be shown yet, and read and cleared through isPending
     * and setPending.
     */
    private boolean pendingCouponShow = false;
    /**
     * True from launchCouponActivity until LuckyBuyCouponActivity's onStop clears it.
     */
    private boolean shown = false;

    private LuckyBuyCouponInfo couponInfo;

    static public LuckyBuyManager getInstance(){
        return instance;
    }

    private  LuckyBuyManager(){

    }

    public void onEvent(NettyPushMessage nettyMessage) {
        AppLogger.logDebug(TAG, "LuckyBuyCouponReceiver:onEvent");
        if (nettyMessage != null && nettyMessage.getMsgType() == 2) {
            // Builds the log context as the current context's simple class name, plus a comma and
            // the user when one is set, for example "SomeActivity,12345".
            String contextStr = "";
            if(AppState.getInstance().getContext()!=null){
                contextStr = contextStr + AppState.getInstance().getContext().getClass().getSimpleName();
            }
            if(!TextUtils.isEmpty(AppState.getInstance().getUserSession().getUser())){
                contextStr = contextStr + "," + AppState.getInstance().getUserSession().getUser();
            }
            AppState.getInstance().getDataHelper().addEvent("socket_receive", AppState.getInstance().getAppContext().getString(R.string.event_coupon_animation),contextStr);
            if (AppState.getInstance().getUserSession().isLoggedIn()){
                if(TextUtils.isEmpty(nettyMessage.getContent())){
                    return;
                }
                LuckyBuyCouponInfo couponInfo =  JsonMapper.getInstance().fromJson(nettyMessage.getContent(),LuckyBuyCouponInfo.class);
                if(couponInfo!=null){
                    AppLogger.logDebug(TAG, "LuckyBuyCouponReceiver:onEvent;couponInfo=" + couponInfo.getAccountId() + "," + couponInfo.getCouponId());
                    // Checks the session user for null first, so a missing user skips the coupon
                    // instead of throwing.
                    if(AppState.getInstance().getUserSession().getUser()!=null && AppState.getInstance().getUserSession().getUser().equals(couponInfo.getAccountId())){
                        this.couponInfo = couponInfo;
                        // When LotteryState is active, the coupon is still stored but neither
                        // launched nor marked pending.
                        if (!LotteryState.getInstance().isActive()) {
                            if(LotteryState.getInstance().isMainResumed()){
                                launchCouponActivity(couponInfo.getAccountId(), couponInfo.getCouponId());
                            }else{
                                this.pendingCouponShow = true;
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns without doing anything if either id is null or empty. NEW_TASK is needed because the
     * activity is started from the application context, and shown is set before the start so it is
     * already true when the popup comes up.
     */
    public  void launchCouponActivity(String accoundId, String Couponid){
        if(TextUtils.isEmpty(accoundId)||TextUtils.isEmpty(Couponid)){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(AppState.getInstance().getAppContext(), LuckyBuyCouponActivity.class);
        intent.putExtra("accoundId",accoundId);
        intent.putExtra("couponId",Couponid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setShown(true);
        AppState.getInstance().getAppContext().startActivity(intent);
    }

    public LuckyBuyCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public boolean isPending() {
        return pendingCouponShow;
    }

    public void setPending(boolean pendingCouponShow) {
        this.pendingCouponShow = pendingCouponShow;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
