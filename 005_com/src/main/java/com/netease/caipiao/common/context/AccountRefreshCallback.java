package com.netease.caipiao.common.context;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.DuobaoResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.publicservice.EventBusMessage.AccountRefreshMessage;

import de.greenrobot.event.EventBus;

/**
 * 账户刷新请求回调
 * 
 */
class AccountRefreshCallback implements RequestCallback {
    final EventBroadcastReceiver receiver;

    AccountRefreshCallback(EventBroadcastReceiver r) {
        receiver = r;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Only type 9 responses are handled; the cast below relies on them being DuobaoResponse.
        if (response.getResponseType() != 9) {
            return;
        }

        AccountRefreshMessage eventBusMsg = new AccountRefreshMessage();

        if (response.isSuccessful()) {
            // A success restores nothing but clears the retry budget used by the network-error
            // branch.
            receiver.pendingRetries = 0;
            DuobaoResponse r = (DuobaoResponse) response;

            UserSession session = AppState.getInstance().getUserSession();
            session.setCanExchangeDuobaoCoins(r.getCanExchangeDuobaoCoins() == 1 ? true : false);
            session.setAvailableMoney(r.getBalance());
            session.setDelayAmount(r.getDelayAmount());
            session.setRedEnv(r.getRedEnvAmount());
            session.setCredits(r.getCredits());
            session.setEpayServerDown(r.getEpayServerDown());
            session.setWaitingCouponNum(r.getWaitingCouponNum());
            session.setCoinNum(r.getCoinNum());
            // Negative counts and empty strings from the server leave the stored values unchanged.
            if (r.getDuobaoInfo() != null) {
                if (r.getDuobaoInfo().getDbCoinCount() >= 0) {
                    session.getDuobaoInfo().setDbCoinCount(r.getDuobaoInfo().getDbCoinCount());
                }
                if (r.getDuobaoInfo().getDbUsableCouponCount() >= 0) {
                    session.getDuobaoInfo().setDbUsableCouponCount(r.getDuobaoInfo().getDbUsableCouponCount());
                }
                if (r.getDuobaoInfo().getDbUnActivateCouponCount() >= 0) {
                    session.getDuobaoInfo().setDbUnActivateCouponCount(
                        r.getDuobaoInfo().getDbUnActivateCouponCount());
                }
                if (!TextUtils.isEmpty(r.getDuobaoInfo().getDbNickname())) {
                    session.getDuobaoInfo().setDbNickname(r.getDuobaoInfo().getDbNickname());
                }
                if (!TextUtils.isEmpty(r.getDuobaoInfo().getDbPhotoUrl())) {
                    session.getDuobaoInfo().setDbPhotoUrl(r.getDuobaoInfo().getDbPhotoUrl());
                }
                if (!TextUtils.isEmpty(r.getDuobaoInfo().getDbUserId())) {
                    session.getDuobaoInfo().setDbUserId(r.getDuobaoInfo().getDbUserId());
                }
                if (!TextUtils.isEmpty(r.getDuobaoInfo().getDbWhiteList())) {
                    session.getDuobaoInfo().setDbWhiteList(r.getDuobaoInfo().getDbWhiteList());
                }
                if (r.getDuobaoInfo().getHasRechargeAwardQualification() >= 0) {
                    session.getDuobaoInfo().setHasRechargeAwardQualification(
                        r.getDuobaoInfo().getHasRechargeAwardQualification());
                }
            }

            if (r.getCouponNum() != null) {
                session.setCoupon(r.getCouponNum());
            }

            // This flag is only ever set here, never cleared.
            if (r.getEpayActive()) {
                session.setEpayActive(true);
            }

            // Adds the change in coupon total since the last refresh, e.g. coupon 3 + waiting 2 -
            // old 4 adds 1, and old becomes 5.
            AppState.getInstance().addRefreshCount(
                session.getCoupon() + session.getWaitingCouponNum() - session.getOldCouponNum());
            session.setOldCouponNum(session.getCoupon() + session.getWaitingCouponNum());

            Intent intent = new Intent();
            intent.setAction(NotificationHelper.accountRefreshSuccessAction);
            // setPackage limits the broadcast to this app's own receivers.
            intent.setPackage(receiver.lottery.getPackageName());
            receiver.lottery.sendBroadcast(intent);

            receiver.lottery.saveSession();

            eventBusMsg.setRefreshSuccess(true);
            EventBus.getDefault().post(eventBusMsg);
        } else if (response.isNetworkError()) {
            // Re-sends the request while retries remain; the failure message and broadcast go out
            // only once they are used up.
            if (receiver.pendingRetries > 0) {
                receiver.fetchCoupons();
                receiver.pendingRetries--;
            } else {
                eventBusMsg.setRefreshSuccess(false);
                EventBus.getDefault().post(eventBusMsg);

                Intent intent = new Intent();
                intent.setAction(NotificationHelper.accountRefreshFailedAction);
                intent.setPackage(receiver.lottery.getPackageName());
                receiver.lottery.sendBroadcast(intent);
            }
        } else {
            // Once AppState.loginShowing is set here, later expired responses skip the state reset
            // and jump broadcast.
            if (response.isSessionExpired() && !AppState.loginShowing) {
                AppState.loginShowing = true;
                UserSession session = AppState.getInstance().getUserSession();
                if (session != null) {
                    session.setState(0);
                }
                Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                intent.setPackage(receiver.lottery.getPackageName());
                AppState.getInstance().getAppContext().sendBroadcast(intent);
            }

            // Every non-network failure, expired session or not, reports failure.
            eventBusMsg.setRefreshSuccess(false);
            EventBus.getDefault().post(eventBusMsg);

            Intent intentRefreshFailed = new Intent();
            intentRefreshFailed.setAction(NotificationHelper.accountRefreshFailedAction);
            intentRefreshFailed.setPackage(receiver.lottery.getPackageName());
            receiver.lottery.sendBroadcast(intentRefreshFailed);
        }
    }
}
