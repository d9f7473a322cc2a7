/*
 * Gives the plugin a LotteryService of its own when it runs without the host's service. Most
 * members do nothing or return fixed values. autoLogin and startWebView hand their work to other
 * activities by intent. getGameInfo answers every game with the same period name.
 */
package com.netease.plugin.calculate.prize.bundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.netease.caipiao.publicservice.ActionDoneListener;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AccountInfo;

class LotteryServiceImpl implements LotteryService {

    Context context;
    SharedPreferences preferences;
    AccountInfo accountInfo = new AccountInfo();
    GameInfo gameInfo = new GameInfo();

    LotteryServiceImpl(Context context) {
        this.context = context;
        // Opens the private preferences file named num once, at construction.
        this.preferences = context.getSharedPreferences("num", Context.MODE_PRIVATE);

    }

    @Override
    public void autoLogin() {

        // Depends on PluginInitializer.init having set appContext. FLAG_ACTIVITY_NEW_TASK is
        // required because that is not an Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("ntescaipiao://login"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PluginInitializer.appContext.startActivity(intent);
    }

    public String getCoinNum() {
        return null;
    }

    @Override
    public GameInfo getGameInfo(String gameEn) {

        // Builds a new GameInfo on each call with a fixed period name, whatever gameEn is passed.
        GameInfo gameInfo = new GameInfo();
        gameInfo.setPeriodName("15059");
        return gameInfo;
    }

    public void refreshAccount(ActionDoneListener listener) {

    }

    public void setSource(String src) {

    }

    public void startWebView(Activity activity, String url, Bundle bundle) {

        // bundle is not used. Any failure to start the web page, including no handler for the
        // action, is swallowed.
        Intent intent = new Intent();
        intent.setAction("com.netease.caipiao.WEB_ACTION");
        intent.putExtra("url", url);
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    public void updateNickName(String nickName, ActionDoneListener listener) {

    }

    // Members the host's LotteryService gained later; alone the plug-in has no such host features.

    public boolean isUseHttpDns() {
        return false;
    }

    /**
     * Ignores the URI and sends the plain login request.
     */
    public void autoLogin(Uri url) {
        autoLogin();
    }

    public String getSource() {
        return null;
    }

    public void showCS50Window() {
    }

    /**
     * A new empty Bundle on each call, never null.
     */
    public Bundle getExtraInfo() {
        return new Bundle();
    }

    /**
     * An empty array rather than null, so callers can iterate it directly.
     */
    public String[] getMoreBonusRules(String gameEn) {
        return new String[0];
    }

    public String getGameStrByGameEn(String gameEn) {
        return gameEn;
    }

    public void logoutForPlugin() {
    }

}
