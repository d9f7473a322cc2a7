/*
 * Handles the response to the login request sent by BaseLoginManager.loadUserInfo. On success it
 * stamps the account onto the returned session and broadcasts the coupon-expiry action at most
 * once per calendar day. It marks the session state 1, stores the session in settings and
 * AppState, and broadcasts the logged-in action with the session as JSON. It then registers push
 * and chains a UserInfoRequest handled by UserInfoCallback. On failure it only shows a toast.
 */
package com.netease.caipiao.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PushNotifier;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserSessionResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.Date;

/**
 * 登录之后的请求回调，判断成功与否
 */
class LoginResultCallback implements RequestCallback {
    /**
     * UserInfoCallback reaches the manager through this field to call saveSession.
     */
    final BaseLoginManager owner;
    final String account;

    LoginResultCallback(BaseLoginManager owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        final Context context = AppState.getInstance().getAppContext();
        if (response != null && response.isSuccessful()) {
            final UserSessionResponse userSessionResponse = (UserSessionResponse) response;
            final Intent intent = new Intent();
            intent.setAction(NotificationHelper.loggedInAction);
            final UserSession userSession = userSessionResponse.getUserSession();
            // The account from the URS success callback is copied onto the fresh session before it
            // replaces the stored one.
            userSession.setAccount(account);

            if (userSessionResponse.getLoggedIn()) {
                long nowTime = System.currentTimeMillis();
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();

                // coupon_expire_time holds when the coupon broadcast was last sent, and 0 (absent)
                // sends it at once. Otherwise it is sent only when the stored date and now differ
                // in day, month or year, in local time. For example, a stored 23:50 and a login at
                // 00:10 the next day trigger it, while two logins on the same day send it once.
                long time = preferences.getLong("coupon_expire_time", 0);
                Intent i = new Intent();
                i.setAction(NotificationHelper.couponOutOfDateAction);
                i.setPackage(context.getPackageName());
                if (time > 0) {
                    Date lastLoginDate = new Date(time);
                    Date nowDate = new Date(nowTime);
                    if (lastLoginDate.getDate() != nowDate.getDate()
                            || lastLoginDate.getMonth() != nowDate.getMonth()
                            || lastLoginDate.getYear() != nowDate.getYear()) {
                        editor.putLong("coupon_expire_time", nowTime);
                        context.sendBroadcast(i);
                    }
                } else {
                    editor.putLong("coupon_expire_time", nowTime);
                    context.sendBroadcast(i);
                }

                editor.commit();
            }

            final UserSession oldUserSession = AppState.getInstance().getUserSession();
            userSession.setState(1);
            // An empty originalUser keeps the user name from the session being replaced.
            if (StringUtils.isEmpty(userSession.originalUser())) {
                userSession.setUser(oldUserSession.getUser());
            }
            // Snapshots the coupon total, e.g. 3 coupons plus 2 waiting gives 5.
            userSession.setOldCouponNum(userSession.getCoupon() + userSession.getWaitingCouponNum());
            Lottery app = (Lottery) context.getApplicationContext();
            app.getSettings().setUserSession(userSession);
            AppState.getInstance().setUserSession(userSession);
            intent.putExtra("userSession", JsonMapper.getInstance().toJson(userSession));
            intent.putExtra("isLoginSuccess", true);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            PushNotifier.registerPush(context.getApplicationContext(), null);
            final UserInfoRequest userInfoRequest = new UserInfoRequest();
            userInfoRequest.setShowErrorToast(false);
            userInfoRequest.setListener(new UserInfoCallback(this, context));
            userInfoRequest.loadUserInfo();
        } else {
            if (response != null) {
                // Result -18 is shown as code 1000, giving the login_failed text followed by
                // ":(2,1000)". Any other result appears as is, e.g. -5 gives ":(2,-5)". A null
                // response shows nothing.
                if (response.getResult() == -18) {
                    ToastUtils.showToast(context, context.getString(R.string.login_failed)
                            + ":(2,1000)");
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.login_failed)
                            + ":(2," + response.getResult() + ")");
                }
            }
        }
    }
}
