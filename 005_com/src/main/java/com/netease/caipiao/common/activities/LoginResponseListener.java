/*
 * Completes an auto-login request for AutoLoginManager. On success it merges the new session with
 * the stored one, then saves and broadcasts it. When the reply reports a logged-in user, it checks
 * coupon expiry at most once per calendar day. It then registers for push and starts a user-info
 * load handled by UserInfoResponseListener. On failure it sets the current session's state to 0
 * and broadcasts a failed login.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PushNotifier;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserSessionResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Date;

class LoginResponseListener implements RequestCallback {

	public LoginResponseListener(AutoLoginManager own, String account) {
		this.owner = own;
		this.account = account;
	}
	
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
        // Cleared before any other step, so the flag is reset on both branches, even if a later
        // step throws.
        owner.loginInProgress = false;
		if (response.isSuccessful() && response instanceof UserSessionResponse) {
            UserSession session = ((UserSessionResponse) response).getUserSession();

            UserSession oldSession = AppState.getInstance().getUserSession();
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.loggedInAction);
            // The fresh session takes the account from the old one, and the user too when
            // originalUser() is empty, so the identity carries over.
            session.setAccount(oldSession.getAccount());
            if(StringUtils.isEmpty(session.originalUser())) {
                session.setUser(oldSession.getUser());
            }
            session.setState(1);
            // The old coupon count is set to available plus waiting coupons; e.g. 3 and 2 give 5.
            session.setOldCouponNum(session.getCoupon() + session.getWaitingCouponNum());
            AppState.getInstance().setUserSession(session);
            owner.lottery.getSettings().saveUserSession(session);

            // setPackage limits the broadcast to this app's own package, and the session travels
            // in it as JSON.
            intent.putExtra("userSession", JsonMapper.getInstance().toJson(session));
            intent.putExtra("isLoginSuccess", true);
            intent.setPackage(owner.lottery.getPackageName());
            owner.lottery.sendBroadcast(intent);

            if (((UserSessionResponse) response).getLoggedIn()) {
                long time= System.currentTimeMillis();
                Context cxt= owner.lottery;
                SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(cxt);
                SharedPreferences.Editor editor = settings.edit();
                // The stored stamp is 0 when the key is absent, which takes the else branch: the
                // stamp is set to now and the broadcast is sent.
                long lastExpireTime= settings.getLong("coupon_expire_time", 0);
                Intent couponIntent = new Intent(); 
                couponIntent.setAction(NotificationHelper.couponOutOfDateAction); 
                couponIntent.setPackage(owner.lottery.getPackageName());
                if (lastExpireTime>0) { //检查过期红包
                    Date thisDate = new Date(lastExpireTime);
                    Date lastDate = new Date(time);
                    // The calendar dates are compared in local time. The broadcast and restamp
                    // happen only when they differ.
                    if (thisDate.getDate() != lastDate.getDate() || thisDate.getMonth() != lastDate.getMonth()
                            || thisDate.getYear() != lastDate.getYear()) {
                        editor.putLong("coupon_expire_time", time);
                        owner.lottery.sendBroadcast(couponIntent);
                    }
                } else {
                    editor.putLong("coupon_expire_time", time);
                    owner.lottery.sendBroadcast(couponIntent);
                }
                // When the dates match, nothing was put, so this commits an empty edit.
                editor.commit();
            }

            // Push registration runs with no callback, so its result is not observed here.
            PushNotifier.registerPush((Context) owner.lottery, (RequestCallback) null);

            UserInfoRequest userInfoRequest = new UserInfoRequest();
            userInfoRequest.setShowErrorToast(false);

            // The user-info reply is handled by UserInfoResponseListener, which is given this
            // listener.
            userInfoRequest.setListener(new UserInfoResponseListener(this));
            userInfoRequest.loadUserInfo();
		} else {
            // The existing session object is kept, but its state is set to 0, the counterpart of
            // the 1 set on success.
            AppState.getInstance().getUserSession().setState(0);
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.loggedInAction);
            intent.putExtra("isLoginSuccess", false);
            intent.setPackage(owner.lottery.getPackageName());
            owner.lottery.sendBroadcast(intent);
		}
	}

	final AutoLoginManager owner;
	String account;
}
