/*
 * Implements the host-side LotteryService used by plugins. It reads game periods from
 * PeriodManager, starts login, logout and web navigation, refreshes account balances, changes the
 * nickname and drives the CS50 activity popup. It is itself the RequestCallback for
 * refreshAccount's balance request. A single stored listener is notified when that request
 * completes. The nickname and activity requests use separate callback objects
 * (AccountNicknameCallback, ActivityInfoCallback, PopImageTarget). Those call back into
 * saveUserSession, showActivityWindow and pendingImageTarget, which is why these members are
 * package-private.
 */
package com.netease.caipiao.publicserviceimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.cs50.ActivityRequest;
import com.netease.caipiao.common.cs50.CS50HomeActivity;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.AmountWithRedEnvRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserPartModifyRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.DuobaoResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.publicservice.ActionDoneListener;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.pushcenter.host.PushCenter;

public class PublicServiceImpl implements RequestCallback, LotteryService {

    @Override
    public GameInfo getGameInfo(String gameEn) {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        // Info is returned only when the game exists and either has a current period or does not
        // need one. For a periodless game, the period name, remaining seconds and next time are
        // left unset.
        if (game != null && (game.getCurPeriod() != null || !LotteryGame.needPeriod(gameEn))) {
            GameInfo gameInfo = new GameInfo();
            if (game.getCurPeriod() != null) {
                gameInfo.setPeriodName(game.getCurPeriodName());
                gameInfo.setSecsRemaining(game.getCurPeriod().getSecsRemaining());
                gameInfo.setNextPeriodTime(game.getCurPeriod().getNextPeriodTime());
            }
            gameInfo.setStatus(PeriodManager.getInstance().getGameStatus(gameEn));
            gameInfo.setMaxTimes(game.getMaxTimes());
            return gameInfo;
        }
        return null;
    }

    @Override
    public void setSource(String source) {
        // The source is stored through AppState.setCurrentPeriod, and getSource reads it back from
        // the same place.
        AppState.getInstance().setCurrentPeriod(source);
    }

    @Override
    public void startWebView(Activity context, String uri, Bundle bundle) {
        AppState.getInstance().getUiBus().openUri(uri, bundle);
    }

    @Override
    public void autoLogin() {
        Context context = AppState.getInstance().getAppContext().getApplicationContext();
        // The login screen is started only if one is not already showing. handleUri(null) runs in
        // both cases and relies on the application context being a Lottery instance; any other
        // class would throw ClassCastException.
        if (!AppState.loginShowing) {
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
        ((Lottery) context).handleUri(null);
    }

    @Override
    public void autoLogin(Uri uri) {
        Context context = AppState.getInstance().getAppContext().getApplicationContext();
        if (!AppState.loginShowing) {
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The uri must not be null. It travels as a string extra so the login screen can
            // return to it.
            i.putExtra("backUri", uri.toString());
            context.startActivity(i);
        }
        ((Lottery) context).handleUri(null);
    }

    @Override
    public void logoutForPlugin() {
        Context context = AppState.getInstance().getAppContext().getApplicationContext();
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.loggedOutAction);
        // Limited to this app's package so only its own receivers react to the logout.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Holds one listener at a time. A later refreshAccount call replaces the earlier listener
     * before its reply arrives.
     */
    private ActionDoneListener actionDoneListener;

    @Override
    public void refreshAccount(ActionDoneListener listener) {
        UserSession userSession = AppState.getInstance().getUserSession();
        if (userSession != null) {
            // Records the coupon baseline (coupon + waiting) before the request.
            // onLotteryRequestCompleted uses it to count newly arrived coupons.
            userSession.setOldCouponNum(userSession.getCoupon() + userSession.getWaitingCouponNum());
        }
        AmountWithRedEnvRequest request = new AmountWithRedEnvRequest();
        request.setShowErrorToast(false);
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
        request.loadAmountWithRedEnv();
        this.actionDoneListener = listener;
    }

    @Override
    public String getCoinNum() {
        UserSession userSession = AppState.getInstance().getUserSession();
        if (userSession != null) {
            return userSession.getCoinNum();
        } else {
            // With no session, the coin count is reported as the string "0".
            return "0";
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response != null) {
            UserSession userSession = AppState.getInstance().getUserSession();
            if (response.isSuccessful() && userSession != null) {
                // This object is registered only on the AmountWithRedEnvRequest, so the reply is
                // cast to DuobaoResponse.
                DuobaoResponse duobaoResponse = (DuobaoResponse) response;
                userSession = AppState.getInstance().getUserSession();
                userSession.setAvailableMoney(duobaoResponse.getBalance());
                userSession.setDelayAmount(duobaoResponse.getDelayAmount());
                userSession.setRedEnv(duobaoResponse.getRedEnvAmount());
                userSession.setCredits(duobaoResponse.getCredits());
                userSession.setEpayServerDown(duobaoResponse.getEpayServerDown());
                userSession.setWaitingCouponNum(duobaoResponse.getWaitingCouponNum());
                userSession.setCoinNum(duobaoResponse.getCoinNum());
                if(duobaoResponse.getDuobaoInfo() != null) {
                    // For the nested info, counts below zero and empty strings leave the session's
                    // existing values in place. Only values actually supplied overwrite them.
                    if(duobaoResponse.getDuobaoInfo().getDbCoinCount() >= 0) {
                        userSession.getDuobaoInfo().setDbCoinCount(duobaoResponse.getDuobaoInfo().getDbCoinCount());
                    }
                    if(duobaoResponse.getDuobaoInfo().getDbUsableCouponCount() >= 0) {
                        userSession.getDuobaoInfo().setDbUsableCouponCount(duobaoResponse.getDuobaoInfo().getDbUsableCouponCount());
                    }
                    if(duobaoResponse.getDuobaoInfo().getDbUnActivateCouponCount() >= 0) {
                        userSession.getDuobaoInfo().setDbUnActivateCouponCount(duobaoResponse.getDuobaoInfo().getDbUnActivateCouponCount());
                    }
                    if(!TextUtils.isEmpty(duobaoResponse.getDuobaoInfo().getDbNickname())) {
                        userSession.getDuobaoInfo().setDbNickname(duobaoResponse.getDuobaoInfo().getDbNickname());
                    }
                    if(!TextUtils.isEmpty(duobaoResponse.getDuobaoInfo().getDbPhotoUrl())) {
                        userSession.getDuobaoInfo().setDbPhotoUrl(duobaoResponse.getDuobaoInfo().getDbPhotoUrl());
                    }
                    if(!TextUtils.isEmpty(duobaoResponse.getDuobaoInfo().getDbUserId())) {
                        userSession.getDuobaoInfo().setDbUserId(duobaoResponse.getDuobaoInfo().getDbUserId());
                    }
                    if(!TextUtils.isEmpty(duobaoResponse.getDuobaoInfo().getDbWhiteList())) {
                        userSession.getDuobaoInfo().setDbWhiteList(duobaoResponse.getDuobaoInfo().getDbWhiteList());
                    }
                    if (duobaoResponse.getDuobaoInfo().getHasRechargeAwardQualification() >= 0) {
                        userSession.getDuobaoInfo().setHasRechargeAwardQualification(duobaoResponse.getDuobaoInfo().getHasRechargeAwardQualification());
                    }
                }
                if (duobaoResponse.getCouponNum() != null) {
                    userSession.setCoupon(duobaoResponse.getCouponNum());
                }
                // The e-pay flag is only ever set to true here, never cleared.
                if (duobaoResponse.getEpayActive())
                    userSession.setEpayActive(true);
                // Adds the coupon delta since the baseline. Example: the baseline is 3 (coupon 2 +
                // waiting 1) and the reply brings coupon 4 + waiting 1, so 2 is added. The
                // baseline then moves to 5, so a repeated identical reply adds 0.
                AppState.getInstance().addRefreshCount(userSession.getCoupon() + userSession.getWaitingCouponNum() - userSession.getOldCouponNum());
                userSession.setOldCouponNum(userSession.getCoupon() + userSession.getWaitingCouponNum());
            }
            // The listener receives a null Bundle for both success and failure, but is not called
            // when the response itself is null.
            if (actionDoneListener != null) {
                actionDoneListener.onActionDone(null);
            }
        }
    }

    @Override
    public void updateNickName(final String nickName, ActionDoneListener listener) {
        UserPartModifyRequest request = new UserPartModifyRequest();
        // The nickname travels with the callback, so the session is changed only once the server
        // reports success.
        request.setListener(new AccountNicknameCallback(this, nickName, listener));
        request.setShowErrorToast(false);
        request.modifyUserPart(null, nickName, null, null,true);
    }

    /**
     * Stores the session as JSON under "lottery_user" in the default shared preferences. A null
     * session writes null, which Android treats as removing the key. commit writes synchronously.
     */
    void saveUserSession(UserSession session) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppState.getInstance().getAppContext());
        SharedPreferences.Editor editor = pref.edit();
        if (session == null) {
            editor.putString("lottery_user", null);
        } else {
            editor.putString("lottery_user", JsonMapper.getInstance().toJson(session));
        }
        editor.commit();
    }

    @Override
    public String[] getMoreBonusRules(String gameEn) {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        // Null when the game is unknown to PeriodManager.
        return game == null ? null : game.getMoreAwards();
    }

    @Override
    public String getSource() {
        return AppState.getInstance().getCurrentPeriod();
    }

    @Override
    public Bundle getExtraInfo() {
        // Always returns a Bundle. deviceId is added only with a settings cache, deviceToken only
        // when the push token is non-empty, and address/port only when a proxy is enabled. The
        // port is stored as a string, for example 8080 becomes "8080".
        Bundle bundle = new Bundle();
        NetworkConfig config = AppState.getInstance().getSettingsCache();
        if (config != null) {
            bundle.putString("deviceId", config.getDeviceId());
        }
        String token = PushCenter.getInstance().getOrCreateAppToken(AppState.getInstance().getAppContext(),AppState.getInstance().getAppContext().getPackageName());
        if (!TextUtils.isEmpty(token)) {
            bundle.putString("deviceToken", token);
        }
        if(config != null && config.isProxyEnabled()) {
            bundle.putString("address", config.getProxyConfig().getProxyServer().getAddress());
            bundle.putString("port", ""+config.getProxyConfig().getProxyServer().getPort());
        }

        return bundle;
    }

    @Override
    public String getGameStrByGameEn(String gameEn) {
        return LotteryType.getGameStrByGameEn(AppState.getInstance().getAppContext(), gameEn);
    }

    void showActivityWindow(ActivityInfoResponse response) {
        // The pending-sync flag is set even when the class check below prevents the activity from
        // starting.
        AppState.getInstance().setPendingSync(true);
        Intent intent = new Intent(AppState.getInstance().getAppContext(), CS50HomeActivity.class);
        intent.putExtra("wapmode", response.isWapMode());
        intent.putExtra("isFromMyLuckbuy", true);
        intent.putExtra("popImgUrl", response.getPopImgUrl());
        intent.putExtra("linkUrl", response.getLinkUrl());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = AppState.getInstance().getContext();
        // The window opens only while AppState's current context is an Activity whose simple class
        // name is "HYGPayActivity".
        if (context instanceof Activity && context.getClass().getSimpleName().equals("HYGPayActivity")) {
            AppState.getInstance().getAppContext().startActivity(intent);
        }
    }

    @Override
    public void showCS50Window() {
        // Starts the popup chain: ActivityRequest → ActivityInfoCallback → showActivityWindow,
        // directly or after PopImageTarget loads the image.
        ActivityRequest request = new ActivityRequest();
        request.setShowErrorToast(false);
        request.setListener(new ActivityInfoCallback(this));
        request.requestActivityInfo();
    }

    /**
     * The in-flight popup image target. ActivityInfoCallback sets it and PopImageTarget nulls it
     * when loading finishes.
     */
    ImageLoadCallback pendingImageTarget;

    @Override
    public boolean isUseHttpDns() {
        return AppState.getInstance().isHttpDnsEnabled();
    }
}
